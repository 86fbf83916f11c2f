/*
 * Robolectric tests, run with native graphics so saved pixels can be read, of the two doodle
 * editors: the avatar tab, Tab3Frament, and DoodleActivity. Tests drive the UI with clicks and
 * synthetic touch strokes, then check button visibility, dialogs, toasts and the one PNG written
 * under App.getPicturesPath(). Saving finishes off the main thread, so results are awaited by
 * polling while the looper idles. Ads are disabled before each test so no prompt gets in the way.
 */
package com.raltaria.qfive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raltaria.qfive.activty.DoodleActivity;
import com.raltaria.qfive.ad.AdConfig;
import com.raltaria.qfive.adapter.SelectableAdapter;
import com.raltaria.qfive.fragment.HomeFrament;
import com.raltaria.qfive.fragment.Tab3Frament;
import com.raltaria.qfive.util.ThisUtils;
import com.raltaria.qfive.view.CustomDoodleView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoodleTest {
    /**
     * Opaque red in ARGB, the value at index 2 of ThisUtils.getColors(), which the first test
     * picks.
     */
    private static final int RED = 0xFFFF0000;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() {
        AdConfig.adsDisabled = true;
        ShadowEnvironment.addExternalDir("ext");
    }

    @Test
    public void avatarTabSavesStrokeInChosenColourAndSize() throws Exception {
        Tab3Frament tab = tab(Tab3Frament.class, R.id.tv2);
        View root = tab.getView();
        ViewGroup fl = root.findViewById(R.id.fl_doodle);
        click(root.findViewById(R.id.rv1), 1);
        CustomDoodleView view = doodle(fl, null);
        root = away(tab);
        root.findViewById(R.id.qib_tab1).performClick();
        click(root.findViewById(R.id.rv), 2);
        ((SeekBar) root.findViewById(R.id.sb_paint)).setProgress(30);
        root.findViewById(R.id.qib_tab1).performClick();
        idle();
        View sure = root.findViewById(R.id.qib_sure);
        // The confirm button must be hidden while the finger is still down, so the check runs
        // inside the stroke.
        stroke(view, () -> assertEquals(View.GONE, sure.getVisibility()));
        assertEquals(View.VISIBLE, sure.getVisibility());
        sure.performClick();
        assertEquals("保存成功~", await(ShadowToast::getTextOfLatestToast));
        Bitmap png = saved();
        // The stroke runs along template y = 150 from x 100 to 200, so (150,150) is on it;
        // (150,165) checks the thickness set by the size bar, and (150,200), off the stroke, keeps
        // template 1's pixel.
        assertEquals(RED, png.getPixel(150, 150));
        assertEquals(RED, png.getPixel(150, 165));
        assertEquals(template(1).getPixel(150, 200), png.getPixel(150, 200));
    }

    @Test
    public void avatarTabEraserSwitchConfirmAndNothingDrawn() throws Exception {
        Tab3Frament tab = tab(Tab3Frament.class, R.id.tv2);
        View root = tab.getView();
        ViewGroup fl = root.findViewById(R.id.fl_doodle);
        root.findViewById(R.id.qib_sure).performClick();
        idle();
        // Confirming before any template is chosen shows a tip and creates no doodle view.
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先选择模板！"));
        assertEquals(0, fl.getChildCount());
        click(root.findViewById(R.id.rv1), 0);
        CustomDoodleView view = doodle(fl, null);
        stroke(view, null);
        root = away(tab);
        // The tab round trip keeps the same doodle view, and its stroke is still painted.
        assertSame(view, ((ViewGroup) root.findViewById(R.id.fl_doodle)).getChildAt(0));
        assertNotEquals(0, view.getStrokeLayer().getPixel(150, 150));
        click(root.findViewById(R.id.rv1), 2);
        tap("当前有正在编辑的模板，是否确定切换？", "取消");
        // Cancelling the switch keeps the old selection and the old doodle view.
        assertNotEquals(2, ((SelectableAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.rv1)).getAdapter()).getSelectedPosition());
        assertSame(view, fl.getChildAt(0));
        // qib_tab3 switches to erasing, so stroking the same line clears the pixel again.
        root.findViewById(R.id.qib_tab3).performClick();
        stroke(view, null);
        assertEquals(0, view.getStrokeLayer().getPixel(150, 150));
        click(root.findViewById(R.id.rv1), 2);
        tap("当前有正在编辑的模板，是否确定切换？", "确定");
        // Confirming the switch replaces the doodle view with a new one for template 2.
        doodle(fl, view);
        root.findViewById(R.id.qib_sure).performClick();
        idle();
        // The fresh template has no strokes yet, so confirming shows the not-drawn tip.
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还未开始绘制！"));
    }

    @Test
    public void animeTabOpensDoodleScreenOnTappedTemplate() throws Exception {
        HomeFrament home = tab(HomeFrament.class, R.id.tv3);
        click(home.getView().findViewById(R.id.rv), 3);
        Intent next = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(DoodleActivity.class.getName(), next.getComponent().getClassName());
        // The home grid passes the tapped position to DoodleActivity as the position extra.
        assertEquals(3, next.getIntExtra("position", -1));
    }

    @Test
    public void doodleScreenSwitchesTemplateSavesAndCloses() throws Exception {
        Activity act = Robolectric.buildActivity(DoodleActivity.class,
                new Intent().putExtra("position", 2)).setup().get();
        ViewGroup fl = act.findViewById(R.id.fl_content);
        CustomDoodleView view = doodle(fl, null);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        float[] p = at(view, 150, 200);
        // Before any stroke the view shows template 2 fitted and centred: template point
        // (150,200), mapped through at(), has the same colour on screen.
        assertEquals(template(2).getPixel(150, 200), shown.getPixel((int) p[0], (int) p[1]));
        act.findViewById(R.id.qib_template).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_model), 5);
        view = doodle(fl, view);
        View back = act.findViewById(R.id.qib_back), sure = act.findViewById(R.id.qib_sure);
        // 8 is View.GONE and 0 is View.VISIBLE: back and confirm are hidden during the stroke and
        // shown after it.
        stroke(view, () -> assertEquals("8 8", back.getVisibility() + " " + sure.getVisibility()));
        assertEquals("0 0", back.getVisibility() + " " + sure.getVisibility());
        sure.performClick();
        // Mapping false to null keeps await polling until the activity finishes after saving.
        await(() -> act.isFinishing() ? true : null);
        Bitmap png = saved();
        // No colour was picked in this editor, so the stroke is black.
        assertEquals(0xFF000000, png.getPixel(150, 150));
        assertEquals(template(5).getPixel(150, 200), png.getPixel(150, 200));

        Activity none = Robolectric.buildActivity(DoodleActivity.class).setup().get();
        none.findViewById(R.id.qib_tab1).performClick();
        idle();
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先选择模板！"));
        // Without a position extra no template is loaded, so the paint button shows the tip and
        // the paint panel stays hidden.
        assertEquals(View.GONE, none.findViewById(R.id.ll_paint).getVisibility());
    }

    @Test
    public void failedSaveShowsTipInBothEditors() throws Exception {
        File blocked = new File(App.getInstance().getPicturesPath());
        blocked.getParentFile().mkdirs();
        // A plain file at the pictures path means no directory can be made there, so every save in
        // this test fails.
        assertTrue(blocked.createNewFile());
        Tab3Frament tab = tab(Tab3Frament.class, R.id.tv2);
        View root = tab.getView();
        click(root.findViewById(R.id.rv1), 0);
        stroke(doodle(root.findViewById(R.id.fl_doodle), null), null);
        root.findViewById(R.id.qib_sure).performClick();
        failTip();

        Activity act = Robolectric.buildActivity(DoodleActivity.class,
                new Intent().putExtra("position", 2)).setup().get();
        stroke(doodle(act.findViewById(R.id.fl_content), null), null);
        act.findViewById(R.id.qib_sure).performClick();
        failTip();
        // DoodleActivity stays open when saving fails.
        assertFalse(act.isFinishing());
    }

    /** Waits for the 保存失败！ tip, with the loading dialog gone. */
    private static void failTip() throws InterruptedException {
        idle();
        await(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存失败！"));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Every shown dialog is checked, since the loading dialog and the tip are separate
            // dialogs.
            assertFalse(d.isShowing() && text(d.getWindow().getDecorView(), "正在保存...") != null);
        }
    }

    private static <T extends Fragment> T tab(Class<T> type, int tabId) {
        // Each call starts a fresh MainActivity and returns the first attached fragment of the
        // requested type; the test fails if there is none.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    /** Goes to 我的 and 动漫模板, then back to 头像制作; returns the tab's view. */
    private static View away(Fragment tab) {
        for (int id : new int[] {R.id.tv4, R.id.tv3, R.id.tv2}) {
            tab.requireActivity().findViewById(id).performClick();
            // Idling after each click lets the fragment switch run before the next click.
            idle();
        }
        return tab.getView();
    }

    private static void idle() {
        // Advances 50 ms of looper time; tasks posted further ahead need repeated calls.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Makes up to 300 tries, sleeping 10 ms of real time between them for background threads,
        // so a wait lasts about 3 s of wall time and 15 s of looper time; the first non-null value
        // is returned.
        for (int i = 0; i < 300; i++) {
            T t = value.get();
            if (t != null) {
                return t;
            }
            idle();
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for a laid-out doodle view in fl other than old. */
    private static CustomDoodleView doodle(ViewGroup fl, View old) throws InterruptedException {
        return await(() -> {
            View v = fl.getChildAt(0);
            // A width above zero shows layout is done, so at() works with real sizes.
            return v != null && v != old && v.getWidth() > 0 ? (CustomDoodleView) v : null;
        });
    }

    /** View point of a template point (template fitted and centred). */
    private static float[] at(CustomDoodleView v, float x, float y) {
        Bitmap t = v.getStrokeLayer();
        // The stroke layer's size is taken as the template's. A 1080×1500 view with a 500×500
        // layer gives s = min(2.16, 3.0) = 2.16, so template (150,200) maps to (324, 210 + 432) =
        // (324, 642).
        float s = Math.min(v.getWidth() / (float) t.getWidth(), v.getHeight() / (float) t.getHeight());
        return new float[] {(v.getWidth() - t.getWidth() * s) / 2 + x * s, (v.getHeight() - t.getHeight() * s) / 2 + y * s};
    }

    /** Strokes from template point (100,150) to (200,150); during runs before the finger lifts. */
    private static void stroke(CustomDoodleView v, Runnable during) {
        float[] a = at(v, 100, 150), b = at(v, 200, 150);
        // All three events share one time; only their coordinates differ.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, b[0], b[1], 0));
        if (during != null) {
            during.run();
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, b[0], b[1], 0));
        idle();
    }

    private static void click(RecyclerView rv, int position) {
        idle();
        // The position must be laid out, since a missing holder is null; idling before and after
        // lets pending layout and the click's effects run.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Checks the latest dialog asks message and taps its action. */
    private static void tap(String message, String action) {
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(text(dialog, message));
        text(dialog, action).performClick();
        idle();
    }

    private static TextView text(View view, String s) {
        // Depth-first search for a TextView whose whole text equals s; returns null when none
        // matches.
        if (view instanceof TextView && s.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = text(((ViewGroup) view).getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static Bitmap template(int index) {
        return BitmapFactory.decodeResource(App.getInstance().getResources(), ThisUtils.getModels().get(index));
    }

    private static Bitmap saved() throws Exception {
        File[] files = new File(App.getInstance().getPicturesPath()).listFiles((d, n) -> n.endsWith(".png"));
        // Exactly one PNG must be in the pictures directory, which the saving tests meet by saving
        // once.
        assertEquals(1, files.length);
        byte[] png = Files.readAllBytes(files[0].toPath());
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
