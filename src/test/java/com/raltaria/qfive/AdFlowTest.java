/*
 * Robolectric tests of the ad flow. A tap on a list or home-grid item shows a prompt, the item's
 * screen opens about a second after the ad is accepted, and cancelling opens nothing. Banners
 * appear according to the time since the last ad and the ad mode, and the dislike dialog removes
 * them. AdConfig and AdActivity keep their state in static fields, so setUp resets it before each
 * test, and activities made by start() are destroyed after each test.
 */
package com.raltaria.qfive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.raltaria.qfive.activty.*;
import com.raltaria.qfive.ad.*;
import com.raltaria.qfive.fragment.HomeFrament;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Clearing the EventBus default instance by reflection makes getDefault() build a new bus,
        // so registrations left by an earlier test's activities do not carry over.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AdConfig.adsDisabled = false;
        AdConfig.adsEnabled = true;
        AdConfig.adMode = 2;
        AdActivity.showAdPrompt = true;
        AdActivity.lastAdClassName = null;
        AdActivity.lastAdShowTime = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.destroy();
    }

    <T extends Activity> T start(Class<T> c, Intent i) {
        // setup() takes the activity to resumed and visible; idle(0) then runs tasks already
        // posted, so the list is laid out before a tap.
        ActivityController<T> ctl = Robolectric.buildActivity(c, i).setup();
        started.add(ctl);
        idle(0);
        return ctl.get();
    }

    TxListActivity list() {
        return start(TxListActivity.class, new Intent().putExtra("type", 4));
    }

    static void idle(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(Activity a, int position) {
        tap((RecyclerView) a.findViewById(R.id.list), position);
    }

    static void tap(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Gives the class name with the position extra appended, for instance ImgDetailsActivity1,
        // or -1 appended when the extra is absent; each call takes one started intent off the
        // queue.
        return i == null ? null : i.getComponent().getClassName() + i.getIntExtra("position", -1);
    }

    static AlertDialog prompt() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看广告可以解锁所有功能哦！", shadowOf(d).getMessage().toString());
        return d;
    }

    @Test
    public void watchAdThenActionGoesOnAndPromptOnlyOnce() {
        TxListActivity a = list();
        tap(a, 1);
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nothing has started 500 ms after accepting, but by 1100 ms the detail screen for
        // position 1 has, so the action waits on the ad for a time in between.
        idle(500);
        assertNull(next(a));
        idle(600);
        assertEquals(ImgDetailsActivity.class.getName() + 1, next(a));

        tap(a, 2);
        // Once an ad has been watched, the prompt stays the only dialog shown and the next tap
        // opens its screen at once.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertEquals(ImgDetailsActivity.class.getName() + 2, next(a));
    }

    @Test
    public void cancelStartsNothing() {
        TxListActivity a = list();
        tap(a, 0);
        AlertDialog d = prompt();
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(2000);
        assertFalse(d.isShowing());
        assertNull(next(a));
        // Cancelling leaves showAdPrompt set, so the next tap prompts again.
        assertTrue(AdActivity.showAdPrompt);
    }

    static RecyclerView homeGrid(MainActivity m) {
        // Clicking tv3 brings up HomeFrament, whose grid is found by id rv; the result is null if
        // no HomeFrament is attached.
        m.findViewById(R.id.tv3).performClick();
        idle(0);
        for (Fragment f : m.getSupportFragmentManager().getFragments())
            if (f instanceof HomeFrament) return f.getView().findViewById(R.id.rv);
        return null;
    }

    @Test
    public void fragmentGateWaitsForAd() {
        MainActivity m = start(MainActivity.class, new Intent());
        tap(homeGrid(m), 3);
        assertNull(next(m));
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1100);
        assertEquals(DoodleActivity.class.getName() + 3, next(m));
    }

    @Test
    public void noPromptWhenAdsDisabledOrOtherMode() {
        // With ads disabled, the list, the qibhh button and the home grid act at once; with ads
        // back on but adMode 0, the list still skips the prompt, and no dialog is shown at all.
        AdConfig.adsDisabled = true;
        TxListActivity a = list();
        tap(a, 0);
        assertEquals(ImgDetailsActivity.class.getName() + 0, next(a));
        MainActivity m = start(MainActivity.class, new Intent());
        m.findViewById(R.id.qibhh).performClick();
        idle(0);
        assertEquals(DoodleActivity.class.getName() + 0, next(m));
        tap(homeGrid(m), 1);
        assertEquals(DoodleActivity.class.getName() + 1, next(m));
        AdConfig.adsDisabled = false;
        AdConfig.adMode = 0;
        tap(a, 2);
        assertEquals(ImgDetailsActivity.class.getName() + 2, next(a));
        assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void bannerByIntervalAndDislikeRemovesIt() {
        AdActivity.lastAdShowTime = 0;
        TxListActivity a = list();
        ViewGroup banner = a.findViewById(R.id.bannerView);
        assertEquals(1, banner.getChildCount());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.bannerView2)).getChildCount());
        // A second list started right after the first shows no banner, so showing one restarts the
        // wait.
        assertEquals(0, ((ViewGroup) list().findViewById(R.id.bannerView)).getChildCount());

        banner.getChildAt(0).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DislikeDialog && d.isShowing());
        ListView lv = d.findViewById(R.id.lv_dislike_custom);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) names.add(((FilterWord) lv.getAdapter().getItem(i)).getName());
        assertEquals(List.of("不感兴趣", "内容重复", "屏蔽此广告主", "屏蔽此类广告"), names);
        // Choosing the third filter word closes the dialog and takes the banner out.
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
        assertFalse(d.isShowing());
        assertEquals(0, banner.getChildCount());

        AdActivity.lastAdShowTime = 0;
        // adMode 0 with the wait over fills only the first banner slot.
        AdConfig.adMode = 0;
        TxListActivity b = list();
        assertEquals(1, ((ViewGroup) b.findViewById(R.id.bannerView)).getChildCount());
        assertEquals(0, ((ViewGroup) b.findViewById(R.id.bannerView2)).getChildCount());
    }
}
