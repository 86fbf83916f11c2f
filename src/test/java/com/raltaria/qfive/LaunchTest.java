/*
 * Robolectric tests for app launch. StartActivity's consent dialog must be answered before
 * anything starts, and an agreement is remembered by the next instance. LauncherActivity fetches
 * ad config from the stub server, writes it into AdConfig and AdActivity, shows a splash, and then
 * starts MainActivity. reset() puts the static ad values back to known baselines, so each test can
 * see exactly what the config changed. runConfig uses the appId as the stub's lookup key, and the
 * retry test swaps the io scheduler so each request runs only when the test allows it.
 */
package com.raltaria.qfive;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.raltaria.qfive.activty.LauncherActivity;
import com.raltaria.qfive.activty.StartActivity;
import com.raltaria.qfive.ad.AdActivity;
import com.raltaria.qfive.ad.AdConfig;
import com.raltaria.qfive.ad.AdSdk;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Consent (StartActivity) and splash + remote config (LauncherActivity); channel is vivo. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Shared main looper; idle runs every task posted to the main thread so far.
     */
    private final ShadowLooper looper = shadowOf(getMainLooper());

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void reset() {
        // "1" also serves as a sentinel: the launcher test polls until the appId stops being "1".
        AdConfig.setAppId("1");
        // An empty express code id is the baseline that the retry test expects to switch ads off.
        AdConfig.setExpressCodeId("");
        AdConfig.adsDisabled = false;
        AdConfig.adMode = 0;
        // Baseline interval, so a config that sets 60000 is visible and one that leaves it can be
        // told apart.
        AdActivity.adIntervalMs = 3600000;
    }

    @Test
    public void consentAgreeOpensLauncherAndIsRemembered() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Nothing may start while the dialog waits for an answer.
        assertNull(shadowOf(first).peekNextStartedActivity());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        // The start triggered by the button is posted, so it runs only after idle.
        looper.idle();
        assertStarted(first, LauncherActivity.class);
        assertTrue(first.isFinishing());

        // Clears the recorded dialog, so a null result below means the second instance showed no
        // dialog at all.
        ShadowAlertDialog.reset();
        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The second instance goes straight on, which shows the agreement was stored.
        assertStarted(later, LauncherActivity.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void consentDisagreeClosesAndAsksAgainNextTime() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        looper.idle();
        assertTrue(first.isFinishing());
        // Disagreeing finishes the screen without starting anything.
        assertNull(shadowOf(first).getNextStartedActivity());

        ShadowAlertDialog.reset();
        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A refusal is not remembered, so the next instance shows the dialog again.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void launcherAppliesServerConfigShowsSplashThenMain() throws Exception {
        set(AdSdk.class, "initialized", false);
        set(TTAdSdk.class, "initSuccess", false);
        set(TTAdSdk.class, "adConfig", null);
        // The three reflective resets above clear the SDK's static init state, so initialization
        // runs again with the server's config.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Polls for up to 100 rounds of 50 ms, until the server's appId replaces the sentinel.
        for (int i = 0; i < 100 && "1".equals(AdConfig.getAppId()); i++) {
            Thread.sleep(50);
            looper.idle();
        }
        assertEquals("5001234", AdConfig.getAppId());
        assertEquals("887001001", AdConfig.getExpressCodeId());
        assertEquals("947001002", AdConfig.getFullScreenCodeId());
        assertEquals("947001003", AdConfig.getInterstitialCodeId());
        assertEquals("947001004", AdConfig.getBannerCodeId());
        assertFalse(AdConfig.adsDisabled);
        assertEquals(2, AdConfig.adMode);
        assertEquals(60000, AdActivity.adIntervalMs);

        // Gives SDK initialization and the splash load 500 ms of looper time.
        looper.idleFor(Duration.ofMillis(500));
        assertEquals("5001234", TTAdSdk.getAdConfig().getAppId());
        FrameLayout splash = launcher.findViewById(R.id.splash_container);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The splash container holds a single view once the splash has loaded.
        assertEquals(1, splash.getChildCount());
        assertNull(shadowOf(launcher).peekNextStartedActivity());

        // After another second the splash ends and MainActivity starts.
        looper.idleFor(Duration.ofSeconds(1));
        assertStarted(launcher, MainActivity.class);
        assertTrue(launcher.isFinishing());
    }

    /** requestAdConfig path: appId set and an express code id, so the key is the appId. */
    @Test
    public void configRulesAsCodedForChannel() throws Exception {
        // A non-empty express id sends the launcher down the requestAdConfig path.
        AdConfig.setExpressCodeId("x");
        // closeAd -1: the channel's "1.1" decides, though vivo otherwise obeys closeAd
        runConfig("rule-closeAd-1", false);
        assertTrue(AdConfig.adsDisabled);
        // The mode went from runConfig's preset 9 to 0, so the config wrote it.
        assertEquals(0, AdConfig.adMode);
        // status "0" with the channel's "1.1": ads off whatever closeAd says; mode 0 over vacation 2
        runConfig("rule-status0", false);
        assertTrue(AdConfig.adsDisabled);
        assertEquals(0, AdConfig.adMode);
        // meizu "1" overrides status "0"; vivo obeys closeAd 1; non-numeric baidu keeps the interval
        runConfig("rule-meizu", false);
        assertTrue(AdConfig.adsDisabled);
        assertEquals(1, AdConfig.adMode);
        // 3600000 is reset()'s value, so the interval was left untouched.
        assertEquals(3600000, AdActivity.adIntervalMs);
        // unknown key: code 0, only closeAd (absent: 0) decides
        runConfig("rule-unknown", true);
        assertFalse(AdConfig.adsDisabled);
        // Ads go from disabled to enabled, while the mode keeps runConfig's preset 9.
        assertEquals(9, AdConfig.adMode);
    }

    /** The stub's requests run on Schedulers.io(): a TestScheduler lets each refused one run in turn. */
    @Test
    public void serverDownRetriesTwiceThenMainWithoutSplash() throws Exception {
        // Requests scheduled on io wait until triggerActions runs them, which lets the test step
        // through the retries.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        // With the stub down every request is refused.
        StubServer.stop();
        try {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // Each round runs one queued request, whose failure posts work to the main looper, and
            // idle then handles it and queues the next attempt. Three rounds are the first request
            // and two retries.
            for (int request = 1; request <= 3; request++) {
                io.triggerActions();
                assertFalse("request " + request + " refused", looper.isIdle());
                looper.idle();
            }
            // A fourth trigger posts nothing, so there is no third retry.
            io.triggerActions();
            assertTrue("no fourth request", looper.isIdle());
            looper.idleFor(Duration.ofMillis(500));
            assertStarted(launcher, MainActivity.class);
            // The appId keeps reset()'s value, so no config was applied.
            assertEquals("1", AdConfig.getAppId());
            // empty express code id: ads forced off, no splash
            assertTrue(AdConfig.adsDisabled);
            assertEquals(0, ((FrameLayout) launcher.findViewById(R.id.splash_container)).getChildCount());
        } finally {
            // Cleanup runs even on failure, so later tests get the real io scheduler and a running
            // stub.
            RxJavaPlugins.reset();
            TestServer.restart();
        }
    }

    /**
     * The appId doubles as the stub's key for which rule to return. adsDisabled is preset to the
     * opposite of the expected result and adMode to 9, so the assertions prove the config wrote
     * both values.
     */
    private void runConfig(String key, boolean adsDisabledBefore) throws Exception {
        AdConfig.setAppId(key);
        AdConfig.adsDisabled = adsDisabledBefore;
        AdConfig.adMode = 9;
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = null;
        // Each round sleeps 50 ms and then advances 600 ms of looper time, stopping once
        // MainActivity has started or after 100 rounds.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            looper.idleFor(Duration.ofMillis(600));
            next = shadowOf(launcher).getNextStartedActivity();
        }
        // The key is used as the message, so a failure names the rule that broke.
        assertEquals(key, MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // Consumes the started intent, so the next call sees the following start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    /**
     * Writes a static field by name; the null target works only for static fields, and
     * setAccessible lets it reach private ones.
     */
    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
