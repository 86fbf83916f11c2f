/*
 * Robolectric tests for the settings tab, feedback, the privacy and agreement WebView pages, the
 * about screen and the article screen. Two servers are used: the shared stub, and a local JDK
 * HttpServer that serves PAGE at /page and 404 for any other path to the article screen. await
 * polls a supplier with main-looper idles until it returns non-null. texts and dialogText flatten
 * a dialog's text so tip messages can be compared as strings. find, icon and tipIconIs identify
 * the tip icon by its resource id.
 */
package com.raltaria.qfive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.raltaria.qfive.activty.*;
import com.raltaria.qfive.ad.AdConfig;
import com.raltaria.qfive.ad.AdSdk;
import com.raltaria.qfive.entity.ArticleModel;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * The page holds text outside single-content, an img with a style, a link with an href and a
     * reply-read block; the article test checks that each is dropped or rewritten.
     */
    static final String PAGE = "<html><body><p>outside</p><div class=\"single-content\"><p>hello</p>"
            + "<img src=\"a.png\" style=\"width:10px\"><a href=\"http://x/\">link</a><div class=\"reply-read\">rr</div></div></body></html>";
    static HttpServer http;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        // Port 0 picks a free port; article() reads the real port back from the server.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] b = ex.getRequestURI().getPath().equals("/page") ? PAGE.getBytes(StandardCharsets.UTF_8) : new byte[0];
            // For 404 a length of -1 tells HttpServer there is no body, so nothing is written.
            ex.sendResponseHeaders(b.length > 0 ? 200 : 404, b.length > 0 ? b.length : -1);
            if (b.length > 0) ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
    }

    @AfterClass
    public static void stop() {
        // stop(0) closes at once without waiting for open exchanges.
        http.stop(0);
    }

    @Before
    public void setUp() {
        AdConfig.adsDisabled = true;
    }

    /**
     * Tries up to 200 times with 50 ms sleeps, about ten seconds, and returns null on timeout, so
     * callers still assert the value.
     */
    static <T> T await(Supplier<T> s) throws Exception {
        T v = null;
        for (int i = 0; i < 200 && (v = s.get()) == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return v;
    }

    /**
     * Each TextView, EditText and Button included, adds its text plus "|", depth first. For
     * example, a tip holding one message gives "message|".
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog exists or the latest one is hidden.
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    /**
     * Returns the first match in depth-first order, starting with v itself, or null.
     */
    static View find(View v, Class<?> c) {
        if (c.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Resolves a theme attribute to its drawable resource and compares it with the first ImageView
     * in the latest dialog, which is the tip's icon.
     */
    static boolean tipIconIs(Activity a, int attr) {
        TypedValue t = new TypedValue();
        a.getTheme().resolveAttribute(attr, t, true);
        return t.resourceId == icon((ImageView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class));
    }

    static int icon(ImageView v) {
        // Robolectric records which resource id a drawable was created from.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView));
    }

    /**
     * Unlike the gallery helper, this does not assert that the click was handled.
     */
    void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void settingsTabSwitchAndRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fourth tab holds the settings page.
        click(main.findViewById(R.id.tv4));
        ImageView sw = main.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, sw.getVisibility());
        // The switch starts in the open state unless a preference was stored.
        assertEquals(R.mipmap.icon_set_notice_open, icon(sw));
        click(sw);
        assertEquals(R.mipmap.icon_set_notice_close, icon(sw));
        assertFalse(AdSdk.isAdNoticeOpen());
        // The SDK config data carries personal_ads_type 0 when the switch is off and 1 when it is
        // on.
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.getAdConfig().getData());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        click(sw);
        assertEquals(R.mipmap.icon_set_notice_open, icon(sw));
        assertTrue(AdSdk.isAdNoticeOpen());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", TTAdSdk.getAdConfig().getData());
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());

        click(main.findViewById(R.id.feedback));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The array holds pairs of row id and expected type: policy opens type 1 and layoutPrivacy
        // type 0. The loop steps by two.
        int[] rows = {R.id.policy, 1, R.id.layoutPrivacy, 0};
        for (int i = 0; i < 4; i += 2) {
            click(main.findViewById(rows[i]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(rows[i + 1], next.getIntExtra("type", -1));
        }
    }

    @Test
    public void settingsIconFollowsStoredPreference() {
        // The preference is stored before the activity exists, so the icon has to come from
        // storage.
        AdSdk.setAdNoticeOpen(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv4));
        assertEquals(R.mipmap.icon_set_notice_close, icon(main.findViewById(R.id.qib_user_notice)));
    }

    @Test
    public void feedbackNeedsBothFields() {
        FeedbackActivity a = start(FeedbackActivity.class, new Intent());
        EditText content = a.findViewById(R.id.etContent), phone = a.findViewById(R.id.etphonenum);
        View submit = a.findViewById(R.id.btnSubmit);
        // Content alone is refused with an error tip.
        content.setText("建议");
        click(submit);
        assertEquals("请先填写意见或者联系方式|", dialogText());
        assertTrue(tipIconIs(a, com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_icon_error_src));
        assertFalse(a.isFinishing());
        // A phone number alone is refused as well.
        content.setText("");
        phone.setText("123");
        click(submit);
        assertFalse(a.isFinishing());
        // With both fields filled, the content is cleared, a success tip is shown and the screen
        // finishes.
        content.setText("建议");
        click(submit);
        assertEquals("", content.getText().toString());
        assertEquals("提交成功|", dialogText());
        assertTrue(tipIconIs(a, com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_icon_success_src));
        assertTrue(a.isFinishing());
    }

    @Test
    public void privacyShowsServerPolicyAndFillsNames() throws Exception {
        // Type 0 shows the privacy text fetched from the stub as HTML data; no URL is loaded.
        PrivacyActivity a = start(PrivacyActivity.class, new Intent().putExtra("type", 0));
        ShadowWebView w = web(a);
        ShadowWebView.LoadDataWithBaseURL d = await(w::getLastLoadDataWithBaseURL);
        assertTrue(d.data, d.data.startsWith("<h1>隐私政策</h1><p>本应用重视您的隐私。"));
        assertEquals("text/html", d.mimeType);
        assertNull(w.getLastLoadedUrl());
        // Simulates the page finishing, which must run textModify with the app's name.
        w.getWebViewClient().onPageFinished((WebView) a.findViewById(R.id.webView), null);
        assertEquals("textModify('头像制作')", w.getLastEvaluatedJavascript());
    }

    @Test
    public void privacyFallsBackToBundledPage() throws Exception {
        // Keeps the stub's port so the replacement server answers the same URL.
        int port = URI.create(TestServer.start()).getPort();
        // First case: the request fails, and the bundled page is loaded instead.
        StubServer.stop();
        HttpServer empty = null;
        try {
            assertEquals("file:///android_asset/privacy_policy.html",
                    await(web(start(PrivacyActivity.class, new Intent()))::getLastLoadedUrl));
            // Second case: a server on the same port answers with empty privContent, which must
            // also fall back to the bundled page.
            empty = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            empty.createContext("/", ex -> {
                byte[] b = "{\"code\":200,\"obj\":{\"privContent\":\"\"}}".getBytes();
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            empty.start();
            ShadowWebView w = web(start(PrivacyActivity.class, new Intent()));
            assertEquals("file:///android_asset/privacy_policy.html", await(w::getLastLoadedUrl));
            assertNull(w.getLastLoadDataWithBaseURL());
        } finally {
            // The replacement server is stopped before the stub restarts on the same port.
            if (empty != null) empty.stop(0);
            TestServer.restart();
        }
    }

    @Test
    public void agreementShowsBundledPageAndPagesDefineFillers() throws Exception {
        PrivacyActivity a = start(PrivacyActivity.class, new Intent().putExtra("type", 1));
        // Type 1 loads the bundled agreement during setup, so no await is needed.
        assertEquals("file:///android_asset/user_agreement.html", web(a).getLastLoadedUrl());
        // Both bundled pages must define the setCompany and textModify functions that the screen's
        // script calls.
        for (String f : new String[]{"privacy_policy.html", "user_agreement.html"}) {
            String html = new String(a.getAssets().open(f).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(f, html.contains("function setCompany(") && html.contains("function textModify("));
        }
    }

    @Test
    public void aboutShowsVersion() {
        AboutActivity a = start(AboutActivity.class, new Intent());
        assertEquals("V1.1", ((TextView) a.findViewById(R.id.version)).getText().toString());
        // The right top-bar button closes the screen.
        a.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(a.isFinishing());
    }

    ArticleDetailActivity article(String path) {
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + path;
        // The URL is the third ArticleModel argument and points at the local page server.
        return start(ArticleDetailActivity.class, new Intent().putExtra("model", new ArticleModel("t", "i", url)));
    }

    @Test
    public void articleShowsSingleContent() throws Exception {
        ShadowWebView.LoadDataWithBaseURL d = await(web(article("/page"))::getLastLoadDataWithBaseURL);
        String h = d.data;
        // Kept: the single-content paragraph, the image with its width rewritten to 100%, and the
        // link without its href. Dropped: the outside text, the href, the style and the reply-read
        // block.
        assertTrue(h, h.contains("<p>hello</p>") && h.contains("width=\"100%\"") && h.contains("<a>link</a>"));
        assertFalse(h, h.contains("outside") || h.contains("href") || h.contains("style") || h.contains("rr"));
    }

    @Test
    public void articleFailureShowsTip() throws Exception {
        // The 404 from the page server must lead to a failure tip.
        ArticleDetailActivity a = article("/missing");
        // Returns null, and so keeps polling, until the shown dialog starts with the failure
        // prefix.
        assertEquals("加载失败，请重试！|", await(() -> dialogText().startsWith("加载失败") ? dialogText() : null));
        // On failure nothing is loaded into the WebView.
        assertNull(web(a).getLastLoadDataWithBaseURL());
    }
}
