// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): no ads are fetched.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * A stand-in splash ad: shown, then closed 1 s later, both reported on the main looper.
 */
public class CSJSplashAd {
    private final View view;
    private SplashAdListener listener;

    CSJSplashAd(View view) {
        this.view = view;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the ad's box to the container; the listener may be set after this call.
     */
    public void showSplashView(ViewGroup container) {
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TTAdNative.post(() -> {
            if (listener != null) listener.onSplashAdShow(this);
        }, 0);
        TTAdNative.post(() -> {
            if (listener != null) listener.onSplashAdClose(this, 1);
        }, 1000);
    }
}
