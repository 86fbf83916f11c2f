package com.raltaria.qfive.view;

import android.content.Context;
import android.graphics.Bitmap;

import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;

/**
 * Doodle view that reports stroke state to one listener: tools are hidden while a stroke is
 * drawn, and the drawing counts as modified once a stroke has ended.
 */
public class CustomDoodleView extends DoodleView {
    private OnDoodleStateListener listener;

    public CustomDoodleView(Context context, Bitmap bitmap, IDoodleListener doodleListener) {
        super(context, bitmap, doodleListener);
    }

    public void setListener(OnDoodleStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStrokeStart() {
        if (listener != null) {
            listener.onToolsVisibilityChanged(true);
            listener.onDrawingChanged(true);
        }
    }

    @Override
    protected void onStrokeEnd() {
        if (listener != null) {
            listener.onToolsVisibilityChanged(false);
            listener.onDrawingChanged(false);
            listener.onModifiedChanged(true);
        }
    }

    public interface OnDoodleStateListener {
        /**
         * true while a stroke is drawn (the tools are to be hidden), false after it.
         */
        void onToolsVisibilityChanged(boolean hide);

        /**
         * true while a stroke is under way.
         */
        void onDrawingChanged(boolean drawing);

        /**
         * true once something has been drawn.
         */
        void onModifiedChanged(boolean modified);
    }
}
