/*
 * Robolectric tests for the gallery screens: the main tabs, the home fragment's banner and grids,
 * the typed list screen, and the image detail screen's download and setting buttons. A stub HTTP
 * server, started once per class, serves the images. setUp switches ads off, adds an external
 * storage directory and grants the all-files app-op, so downloads can reach the app's pictures
 * directory. The helpers run the main looper after clicks and while polling, so posted and
 * background results land before each assertion. Tests that stop the stub server restart it in
 * finally, so later tests still reach it.
 */
package com.raltaria.qfive;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.raltaria.qfive.activty.DoodleActivity;
import com.raltaria.qfive.activty.ImgDetailsActivity;
import com.raltaria.qfive.activty.TxListActivity;
import com.raltaria.qfive.ad.AdActivity;
import com.raltaria.qfive.ad.AdConfig;
import com.raltaria.qfive.entity.TxModel;
import com.raltaria.qfive.fragment.HomeFrament;
import com.raltaria.qfive.fragment.SettingFragment;
import com.raltaria.qfive.fragment.Tab2Frament;
import com.raltaria.qfive.fragment.Tab3Frament;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Index i of these titles matches list type i + 4 and entry i of lists(). For example, the
     * second title belongs to type 5 and the popular avatars.
     */
    private static final List<String> TITLES = Arrays.asList("最近更新", "人气头像", "情侣头像");
    private Application app;
    /**
     * Pictures directory that downloads are expected to land in. It is read only after the storage
     * setup in setUp.
     */
    private File dir;

    @BeforeClass
    public static void server() throws Exception {
        // The stub server must be up before any activity requests its images or config.
        TestServer.start();
    }

    @Before
    public void setUp() {
        // Both values are static, so they are reset here to keep one test's ad state from reaching
        // the next.
        AdConfig.adsDisabled = true;
        AdActivity.lastAdClassName = null;
        app = RuntimeEnvironment.getApplication();
        // Without an external directory the pictures path would have no storage behind it.
        ShadowEnvironment.addExternalDir("sdcard");
        // Granted by default so download and setting go straight to work; the permission test
        // switches it to MODE_ERRORED.
        allFiles(AppOpsManager.MODE_ALLOWED);
        dir = new File(App.getInstance().getPicturesPath());
    }

    /**
     * Sets the app-op by its string name for this app's uid and package. MODE_ALLOWED grants
     * all-files access and MODE_ERRORED refuses it.
     */
    private void allFiles(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /**
     * Clicks download, checks that a loading dialog appeared, then waits for it to hide. The
     * dialog is returned because await does not fail on a timeout: the caller's isShowing check is
     * what catches a download that never ends.
     */
    private static Dialog download(Activity a) throws InterruptedException {
        assertTrue(a.findViewById(R.id.ivDownload).performClick());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> !loading.isShowing());
        return loading;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void click(View v) {
        assertTrue(v.performClick());
        idle();
    }

    /**
     * Stops at the first true result or after 100 rounds of 50 ms, about five seconds. It returns
     * silently either way, so callers must assert the outcome themselves.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * Same order as TITLES, so lists().get(i) is the data for type i + 4.
     */
    private static List<ArrayList<String>> lists() {
        return Arrays.asList(TxModel.getRecentAvatars(), TxModel.getPopularAvatars(), TxModel.getCoupleAvatars());
    }

    /**
     * getNextStartedActivity consumes the intent, so successive calls see successive starts. With
     * nothing started, the getComponent call throws.
     */
    private static Intent next(Activity a, Class<?> cls) {
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), in.getComponent().getClassName());
        return in;
    }

    /**
     * Checks the two extras the detail screen is launched with: the tapped position and the whole
     * list.
     */
    private static void assertDetails(Activity a, int position, List<String> list) {
        Intent in = next(a, ImgDetailsActivity.class);
        assertEquals(position, in.getIntExtra("position", -1));
        assertEquals(list, in.getStringArrayListExtra("imgList"));
    }

    /**
     * Only rows that are already laid out have a view holder; any other position makes this throw
     * NullPointerException.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Starts the detail screen directly with the same extras the lists send. The copy is needed
     * because putStringArrayListExtra takes an ArrayList.
     */
    private ImgDetailsActivity details(int position, List<String> list) {
        Intent in = new Intent(app, ImgDetailsActivity.class).putExtra("position", position)
                .putStringArrayListExtra("imgList", new ArrayList<>(list));
        return Robolectric.buildActivity(ImgDetailsActivity.class, in).setup().get();
    }

    @Test
    public void mainTabsSwitchPagesAndHighlight() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView[] tabs = {a.tv1, a.tv2, a.tv3, a.tv4};
        Class<?>[] pages = {Tab2Frament.class, Tab3Frament.class, HomeFrament.class, SettingFragment.class};
        // The pager opens on page 0, so visiting 1, 2, 3 and then 0 makes every click a real page
        // change, including the return to the first page.
        for (int i : new int[]{1, 2, 3, 0}) {
            click(tabs[i]);
            assertEquals(i, a.viewPager.getCurrentItem());
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which
            // lets the test fetch the fragment at page i.
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertTrue(pages[i].isInstance(f));
            // The page's left edge equals the pager's scroll offset only when that page is the one
            // on screen.
            assertEquals(a.viewPager.getScrollX(), f.requireView().getLeft());
            for (int j = 0; j < 4; j++) {
                // Only the selected tab is white; each other tab must show the fixed inactive
                // color.
                assertEquals(j == i ? Color.WHITE : 0xFFA9DFBF, tabs[j].getCurrentTextColor());
            }
        }
        click(a.qibhh);
        assertEquals(0, next(a, DoodleActivity.class).getIntExtra("position", -1));
    }

    @Test
    public void homeTabOpensListsAndDetails() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 0 is the home fragment, and it is already created after setup.
        View home = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").requireView();
        // Banner wraps a ViewPager2 whose first child is its RecyclerView; the banner items laid
        // out there are that RecyclerView's children.
        RecyclerView banner = (RecyclerView) ((Banner) home.findViewById(R.id.banner1)).getViewPager2().getChildAt(0);
        Set<Integer> seen = new HashSet<>();
        for (int c = 0; c < banner.getChildCount(); c++) {
            View item = banner.getChildAt(c);
            // The expected type comes from the shown title. For example, the third title gives 2 +
            // 4 = 6, while an unknown title gives -1 + 4 = 3 and fails the next assertion.
            int type = TITLES.indexOf(((TextView) item.findViewById(R.id.bannerTitle)).getText().toString()) + 4;
            click(item);
            assertEquals(type, next(a, TxListActivity.class).getIntExtra("type", -1));
            seen.add(type);
        }
        // Every one of types 4, 5 and 6 must appear among the laid-out banner items.
        assertEquals(new HashSet<>(Arrays.asList(4, 5, 6)), seen);
        // The "more" buttons and the grids are parallel arrays: entry i opens type i + 4 and shows
        // lists().get(i).
        int[] more = {R.id.qib1, R.id.qib2, R.id.qib3};
        int[] grids = {R.id.rv1, R.id.rv2, R.id.rv3};
        for (int i = 0; i < 3; i++) {
            click(home.findViewById(more[i]));
            assertEquals(i + 4, next(a, TxListActivity.class).getIntExtra("type", -1));
            RecyclerView rv = home.findViewById(grids[i]);
            // The last row is tapped, so it must be laid out. For example, with six items position
            // 5 must be sent along with the full list, not a slice of it.
            int last = rv.getAdapter().getItemCount() - 1;
            click(row(rv, last));
            assertDetails(a, last, lists().get(i));
        }
    }

    @Test
    public void txListShowsTitledListAndOpensDetails() {
        // Covers types 4 to 6 directly, without going through the home screen.
        for (int i = 0; i < 3; i++) {
            Intent in = new Intent(app, TxListActivity.class).putExtra("type", i + 4);
            TxListActivity a = Robolectric.buildActivity(TxListActivity.class, in).setup().get();
            assertEquals(TITLES.get(i), ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTitleView().getText().toString());
            RecyclerView list = a.findViewById(R.id.list);
            // The adapter must hold exactly the model list for that type, in the same order.
            assertEquals(lists().get(i), ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
            click(row(list, 1));
            assertDetails(a, 1, lists().get(i));
        }
    }

    @Test
    public void swipeThenDownloadSavesShownImage() throws Exception {
        // Starts on position 1 of the recent avatars, so after the swipe the page shown is a
        // different image from the opening one.
        ImgDetailsActivity a = details(1, TxModel.getRecentAvatars());
        View pager = a.findViewById(R.id.rvImage);
        long t = SystemClock.uptimeMillis();
        // The gesture starts at 90% of the width and moves in five 10 ms steps to 75%, 60%, 45%,
        // 30% and 15%, ending at 60 ms. This fast leftward drag pages forward one image.
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, ACTION_DOWN, w * 0.9f, y, 0));
        for (int k = 1; k <= 5; k++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, ACTION_MOVE, w * (0.9f - k * 0.15f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, ACTION_UP, w * 0.15f, y, 0));
        // Lets the page-settle animation finish before the download button reads the current
        // image.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(download(a).isShowing());
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The directory must hold exactly one file, named after the image on screen.
        assertArrayEquals(new String[]{"tx3.png"}, dir.list());
        // The saved bytes must equal the stub's resource byte for byte.
        assertArrayEquals(getClass().getResourceAsStream("/stubserver/img/tx3.png").readAllBytes(),
                Files.readAllBytes(new File(dir, "tx3.png").toPath()));
    }

    @Test
    public void failedDownloadClosesDialogAndSavesNothing() throws Exception {
        try {
            // Two failures in turn: first a path the stub does not serve, then a real avatar URL
            // after the stub has been stopped at the end of the first round. Both times the
            // loading dialog must close.
            for (String url : new String[]{TestServer.start() + "img/none.png", TxModel.getRecentAvatars().get(0)}) {
                assertFalse(download(details(0, Arrays.asList(url))).isShowing());
                StubServer.stop();
            }
        } finally {
            // Restarted even if an assertion fails, because other tests need the stub.
            TestServer.restart();
        }
        // Neither failure may raise a toast, the success toast included.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The directory may not exist yet; it must be either missing or empty.
        assertFalse(dir.exists() && dir.list().length > 0);
    }

    @Test
    public void withoutPermissionButtonsAskAndSettingNeverDownloads() throws Exception {
        // Refuse all-files access before the screen opens.
        allFiles(AppOpsManager.MODE_ERRORED);
        ImgDetailsActivity a = details(0, TxModel.getRecentAvatars());
        // With access refused, both buttons ask for it by starting the all-files settings screen
        // for a result with request code 1025.
        for (int id : new int[]{R.id.ivDownload, R.id.ivSetting}) {
            click(a.findViewById(id));
            ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(1025, r.requestCode);
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, r.intent.getAction());
        }
        // Access is granted again and setting is clicked once more.
        allFiles(AppOpsManager.MODE_ALLOWED);
        click(a.findViewById(R.id.ivSetting));
        // The sleep and idle give any background work time to post back before the checks. None of
        // it may start a screen, open a dialog or write a file.
        Thread.sleep(300);
        idle();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(dir.exists() && dir.list().length > 0);
    }
}
