// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): no ads are fetched.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.Arrays;

/**
 * A stand-in banner ad. render reports its box; tapping the box opens the dislike dialog set with
 * setDislikeDialog.
 */
public class TTNativeExpressAd {
    private final View view;
    private final float width;
    private final float height;
    /**
     * These reasons are fixed in this stub; in the ad SDK they come with the loaded ad.
     */
    private final DislikeInfo dislikeInfo = new DislikeInfo(Arrays.asList(
            new FilterWord("不感兴趣", null),
            new FilterWord("内容重复", null),
            new FilterWord("屏蔽", Arrays.asList(new FilterWord("屏蔽此广告主", null), new FilterWord("屏蔽此类广告", null)))));
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(View view, float width, float height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Ignored in this stub; in the ad SDK it sets how often a carousel banner switches.
     */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        this.dislikeDialog = dialog;
    }

    public void render() {
        view.setOnClickListener(v -> {
            if (dislikeDialog != null) dislikeDialog.show();
        });
        if (listener != null) listener.onRenderSuccess(view, width, height);
    }
}
