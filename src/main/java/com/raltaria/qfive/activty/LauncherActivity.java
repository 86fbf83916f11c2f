/*
 * Runs the splash flow: it fetches remote ad settings, stores them in static fields of AdConfig
 * and AdActivity, then either shows a splash ad or goes straight to MainActivity. initViews resets
 * AdActivity's timing fields and picks one of two requests to "api/queryConfigByKey". Each
 * response handler sets AdConfig.adsDisabled and AdConfig.adMode and then calls scheduleAdInit,
 * which runs initAdSdk after 500 ms. A disabled config, a failed SDK init, a failed ad load or
 * render, and the ad's close all lead to navigateToMain. Network errors are retried through one
 * shared counter before the flow goes on with whatever AdConfig already holds.
 */
package com.raltaria.qfive.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.raltaria.qfive.MainActivity;
import com.raltaria.qfive.R;
import com.raltaria.qfive.ad.AdActivity;
import com.raltaria.qfive.ad.AdConfig;
import com.raltaria.qfive.ad.AdSdk;
import com.raltaria.qfive.ad.ScreenUtils;
import com.raltaria.qfive.base.BaseActivity;
import com.raltaria.qfive.entity.AdConfigModel;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.h_2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import m.f.i.p;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Counts requests for both config methods, starting at 1. Each error while the count is 2 or
     * less bumps it and retries. Trace: the count goes 1→2 and then 2→3, and the third error sees
     * 3 > 2 and proceeds, so there are at most three requests.
     */
    private int retryCount = 1;

    /**
     * Starts MainActivity before finishing this screen. The container is null-checked because the
     * view binding's unbind sets that field to null. Clearing it detaches any splash ad view shown
     * inside it.
     */
    private void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Queries the config by the app id already stored in AdConfig. This path runs only when that
     * id is not "1" and an express code id exists.
     */
    private void requestAdConfig() {
        p request = p.n("api/queryConfigByKey");
        request.d("key", AdConfig.getAppId());

        request.b(AdConfigModel.class).to(h_2.c(this)).a(new io.reactivex.rxjava3.observers.DefaultObserver<AdConfigModel>() {@Override
        public void onNext(AdConfigModel model) {
            // A non-200 code or a missing obj map skips all map-based rules, and only closeAd == 1
            // decides whether ads are off.
            if (model.getCode() == 200) {
                Map<String, String> obj = model.getObj();
                if (obj != null) {
                    String status = obj.get("status");
                    // When status is "0" and the map value keyed by this build's channel name
                    // equals "1.1" (ignoring case), ads are turned off outright. In that case
                    // closeAd is not consulted.
                    if ("0".equals(status) && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                        AdConfig.adsDisabled = true;
                    } else {
                        boolean closeAd;
                        String channel = getString(R.string.channel);
                        // Only the huawei and vivo channels obey closeAd directly, and only while
                        // closeAd is not -1. Every other case uses the "1.1" channel-value test.
                        // Example: channel "vivo" with closeAd 0 gives ads on, even if obj["vivo"]
                        // is "1.1". Channel "xiaomi" with closeAd 1 and no "xiaomi" key gives
                        // false, so ads are on.
                        if (model.getCloseAd() == -1) {
                            closeAd = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                        } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                            closeAd = (model.getCloseAd() == 1);

                        } else {
                            closeAd = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                        }
                        AdConfig.adsDisabled = closeAd;
                    }
                    // adMode is set in three steps, and the last one that applies wins. It starts
                    // as vacation, becomes 0 when status is "0", and is then overridden to 1 or 2
                    // by the "meizu" value. Any other "meizu" value keeps the earlier result.
                    AdConfig.adMode = model.getVacation();
                    if ("0".equals(status)) {
                        AdConfig.adMode = 0;
                    }
                    String modeOverride = obj.get("meizu");
                    if ("1".equals(modeOverride))
                        AdConfig.adMode = 1;
                    else if ("2".equals(modeOverride))
                        AdConfig.adMode = 2;
                    // The "baidu" value is read as minutes and stored in milliseconds. For
                    // example, "5" gives 5 × 60 × 1000 = 300000. An empty or non-numeric value
                    // leaves AdActivity.adIntervalMs unchanged.
                    String intervalMinutes = obj.get("baidu");
                    if (!TextUtils.isEmpty(intervalMinutes)) {
                        try {
                            int val = Integer.parseInt(intervalMinutes);
                            AdActivity.adIntervalMs = val * 60 * 1000;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AdConfig.adsDisabled = (model.getCloseAd() == 1);
                }
            } else {
                AdConfig.adsDisabled = (model.getCloseAd() == 1);
            }
            // Every successful response, whichever branch it took, continues into scheduleAdInit.
            scheduleAdInit();
        }

            @Override
            public void onError(Throwable throwable) {

                // After the retries run out, the flow goes on with the AdConfig values that were
                // in place before this request.
                if (retryCount > 2) {
                    scheduleAdInit();
                } else {
                    retryCount++;
                    requestAdConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Umeng analytics is set up with the build's channel string. It is reached only on the path
     * where ads are enabled.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.appKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Disabled ads skip both analytics and the ad SDK and go straight to MainActivity.
     */
    private void initAdSdk() {
        if (!AdConfig.adsDisabled) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            // If the ad SDK reports an earlier successful init, initialisation is skipped and the
            // splash ad loads at once.
            if (TTAdSdk.isInitSuccess()) {

                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();

            } else {
                AdSdk.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        // An init failure also marks ads as disabled in the static AdConfig, so
                        // later readers of that flag treat ads as off.
                        AdConfig.adsDisabled = true;
                        navigateToMain();
                    }
                });
            }
        } else {
            navigateToMain();
        }
    }

    /**
     * The express view size is given in dp, taken from the screen width and the height converted
     * from pixels. The image size is given in raw pixels.
     */
    private void loadSplashAd() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int widthPixels, heightPixels;
        widthPixels = ScreenUtils.getScreenWidth(this);
        heightPixels = ScreenUtils.getScreenHeight(this);
        float widthMax = ScreenUtils.getScreenWidthDp(this);
        float heightMax = ScreenUtils.pxToDp(this, heightPixels);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getExpressCodeId())
                .setExpressViewAcceptedSize(widthMax, heightMax)
                .setImageAcceptedSize(widthPixels, heightPixels)
                .build();
        AdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                navigateToMain();
            }

            @Override

            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before the ad renders into it. From here, leaving
                // the screen waits for onSplashAdClose.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {

                        navigateToMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                navigateToMain();
            }
        }, 3500);
    }

    /**
     * Used when no usable app id or express code id is stored yet. It queries by the package name
     * and fills every AdConfig code id from the response map before applying the ad rules. Unlike
     * requestAdConfig, it has no status "0" shortcut: adsDisabled always comes from the closeAd
     * and channel rules.
     */
    private void requestFallbackConfig() {
        p request = p.n("api/queryConfigByKey");
        request.d("key", "com.raltaria.qfive");
        request.b(AdConfigModel.class).to(h_2.c(this)).a(new io.reactivex.rxjava3.observers.DefaultObserver<AdConfigModel>() {@Override
        public void onNext(AdConfigModel model) {
            if (model.getCode() == 200) {
                Map<String, String> obj = model.getObj();
                if (obj != null) {
                    // Each code id comes from a fixed map key, and a missing key passes null to
                    // its setter. The express id set here is what scheduleAdInit checks next.
                    AdConfig.setAppId(obj.get("appName"));
                    AdConfig.setExpressCodeId(obj.get("huawei"));
                    AdConfig.setFullScreenCodeId(obj.get("vivo"));
                    AdConfig.setInterstitialCodeId(obj.get("xiaomi"));
                    AdConfig.setBannerCodeId(obj.get("oppo"));
                    AdConfig.setReservedCodeId(obj.get("three"));
                    boolean closeAd;
                    String channel = getString(R.string.channel);
                    if (model.getCloseAd() == -1) {
                        closeAd = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                    } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                        closeAd = (model.getCloseAd() == 1);

                    } else {
                        closeAd = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                    }
                    AdConfig.adsDisabled = closeAd;
                    AdConfig.adMode = model.getVacation();
                    String status = obj.get("status");
                    if ("0".equals(status)) {
                        AdConfig.adMode = 0;
                    }
                    String modeOverride = obj.get("meizu");
                    if ("1".equals(modeOverride))
                        AdConfig.adMode = 1;
                    else if ("2".equals(modeOverride))
                        AdConfig.adMode = 2;
                    String intervalMinutes = obj.get("baidu");
                    if (!TextUtils.isEmpty(intervalMinutes)) {
                        try {
                            int val = Integer.parseInt(intervalMinutes);
                            AdActivity.adIntervalMs = val * 60 * 1000;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AdConfig.adsDisabled = (model.getCloseAd() == 1);
                }
            } else {
                AdConfig.adsDisabled = (model.getCloseAd() == 1);
            }
            scheduleAdInit();
        }

            @Override
            public void onError(Throwable throwable) {

                // Retries call this same fallback request again and share retryCount with
                // requestAdConfig.
                if (retryCount > 2) {
                    scheduleAdInit();
                } else {
                    retryCount++;
                    requestFallbackConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Without an express code id a splash slot cannot be built, so ads are forced off. The new
     * Handler posts initAdSdk on the calling thread's looper after a 500 ms delay.
     */
    private void scheduleAdInit() {
        if (TextUtils.isEmpty(AdConfig.getExpressCodeId())) {
            AdConfig.adsDisabled = true;
        }
        new Handler().postDelayed(this::initAdSdk, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // A launch that only brings an existing task to the front finishes at once, so the splash
        // and config flow does not run a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Resets AdActivity's shared request time, show time and prompt flag, so ad pacing starts
        // fresh on each cold launch.
        AdActivity.lastAdRequestTime = 0;
        AdActivity.lastAdShowTime = 0;
        AdActivity.showAdPrompt = true;
        // An app id of "1" or an empty express code id sends the flow through the fallback
        // request, which fills those ids.
        if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getExpressCodeId())) {
            requestFallbackConfig();
        } else {
            requestAdConfig();
        }
    }

    /**
     * The finish override turns off the exit animation for every path out of this screen,
     * including navigateToMain.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and fullscreen flags are set before super.onCreate, because
        // requestWindowFeature must come before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
