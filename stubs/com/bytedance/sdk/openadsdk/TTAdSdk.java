// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): no ads are fetched.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Entry point of the stand-in. init always succeeds; the last config given is kept for reading.
 */
public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();
    private static boolean initSuccess;
    private static TTAdConfig adConfig;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Keeps the config and reports success on the main looper.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        adConfig = config;
        initSuccess = true;
        if (callback != null) {
            TTAdNative.post(callback::success, 0);
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    /**
     * Replaces the kept config (the app pushes only its personalisation data here).
     */
    public static void updateAdConfig(TTAdConfig config) {
        adConfig = config;
    }

    /**
     * The config given last to init or updateAdConfig, or null before either.
     */
    public static TTAdConfig getAdConfig() {
        return adConfig;
    }
}
