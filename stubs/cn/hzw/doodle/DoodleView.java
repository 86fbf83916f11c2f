// Stand-in for the doodle library's cn.hzw.doodle.DoodleView (the library is not served): a view that
// really draws finger strokes over a template bitmap.
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import cn.hzw.doodle.core.IDoodle;

/**
 * Shows the template fitted in the view. Strokes go on a separate layer of the template's size
 * (in template pixels), so the eraser (PorterDuff CLEAR) never touches the template.
 */
public class DoodleView extends View implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final Bitmap layer;
    private final Canvas layerCanvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Template to view coordinates, and back. */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private boolean ready;
    private float lastX;
    private float lastY;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10);
        paint.setColor(Color.BLACK);
    }

    /**
     * The stroke layer (transparent where nothing is drawn), in template pixels.
     */
    public Bitmap getStrokeLayer() {
        return layer;
    }

    @Override
    public void setPen(DoodlePen pen) {
        paint.setXfermode(pen == DoodlePen.ERASER ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    /**
     * Only HAND_WRITE exists.
     */
    @Override
    public void setShape(DoodleShape shape) {
    }

    /**
     * Stroke width in template pixels.
     */
    @Override
    public void setSize(float size) {
        paint.setStrokeWidth(size);
    }

    @Override
    public void setColor(DoodleColor color) {
        paint.setColor(color.getColor());
    }

    /**
     * Edit mode (selecting drawn items) is not modelled: drawing works either way.
     */
    public void setEditMode(boolean editMode) {
    }

    @Override
    public void g() {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(layer, 0, 0, null);
        listener.onSaved(this, out, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        matrix.invert(inverse);
        if (!ready) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.drawBitmap(layer, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layerCanvas.drawPoint(p[0], p[1], paint);
                onStrokeStart();
                break;
            case MotionEvent.ACTION_MOVE:
                layerCanvas.drawLine(lastX, lastY, p[0], p[1], paint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onStrokeEnd();
                break;
        }
        lastX = p[0];
        lastY = p[1];
        invalidate();
        return true;
    }

    /**
     * Called when a finger stroke starts; for subclasses.
     */
    protected void onStrokeStart() {
    }

    /**
     * Called when a finger stroke ends, after it was drawn; for subclasses.
     */
    protected void onStrokeEnd() {
    }
}
