/*
 * Singleton front end to the ad SDK loader. It builds ad slot requests from AdConfig and shows
 * interstitial, banner and full-screen video ads on whichever Activity was set last. It reports
 * outcomes by posting AdCloseEvent or AdDialogCloseEvent on the EventBus. The watch-ad prompt
 * leads to showFullScreenAd, which either plays a cached video or loads one to play at once, and
 * each close preloads the next video into the cache.
 */
package com.raltaria.qfive.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.raltaria.qfive.App;
import com.raltaria.qfive.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdManager {
    private static AdManager instance;
    /**
     * Overwritten by each setActivity call; load results arrive later and read this field then, so
     * they use the most recently set screen.
     */
    private Activity activity;
    private TTAdNative adLoader;
    /**
     * Preloaded video waiting to be shown; null means showFullScreenAd must load and play in one
     * step.
     */
    private TTFullScreenVideoAd fullScreenAd;

    private AdManager() {
        adLoader = AdSdk.getAdManager().createAdNative(App.getInstance());
    }

    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();

        // Rechecked on every call, so a loader that was null when the singleton was built is
        // created again later.
        if (instance.adLoader == null)
            instance.adLoader = AdSdk.getAdManager().createAdNative(App.getInstance());

        return instance;
    }

    /**
     * 加载插屏广告，加载完成后直接展示
     */
    public void loadInterstitialAd() {
        // The early exit posts AdDialogCloseEvent so screens that set adLoading reset it.
        if (adLoader == null || !AdConfig.adsEnabled || AdConfig.adsDisabled) {
            notifyAdDialogClosed();
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        adLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("广告TAG", "插屏广告，" + i + " : " + s);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Shown as soon as it loads, with no interaction listener attached.
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * 加载全屏广告
     * @param showOnLoad 是否开启广告自动展示模式
     */
    public void loadFullScreenAd(boolean showOnLoad) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .build();
        adLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("广告TAG", "全屏视频广告，" + i + " : " + s);
                // Only an auto-show request posts AdCloseEvent on failure, letting the waiting
                // screen continue; a failed preload is just logged.
                if (showOnLoad) {
                    notifyAdClosed();
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //保存Ad对象，在需要的时机通过showFullScreenVideoAd来展示广告
                if (!showOnLoad) {
                    // Preload path: the ad is kept for the next showFullScreenAd call instead of
                    // being shown.
                    fullScreenAd = ad;
                }
                else {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            // Posting the close lets the requesting screen run its completion
                            // callback, and loading with false refills the cache for the next
                            // prompt.
                            notifyAdClosed();
                            loadFullScreenAd(false);
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    //该方法直接展示广告
                    ad.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * 设置广告展示者
     */
    public AdManager setActivity(Activity activity) {
        // Returns this so calls can be chained.
        this.activity = activity;
        return this;
    }

    /**
     * 展示横幅广告
     * @param container 横幅广告的容器
     */
    public void showBannerAd(ViewGroup container) {
        if (!AdConfig.adsEnabled || AdConfig.adsDisabled) {
            return;
        }

        // Three ads are requested at an accepted size of 600 by 90, but only the first is used
        // below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600, 90) //期望模板广告view的尺寸
                .build();
        adLoader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null list, an empty list or a null first element ends quietly with nothing
                // shown.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    return;
                }
                TTNativeExpressAd mTTBannerAd = ads.get(0);
                // Carousel slides every 3 * 1000 = 3000 ms.
                mTTBannerAd.setSlideIntervalTime(3 * 1000);
                mTTBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view replaces anything already in the container, so
                        // repeated calls do not stack banners.
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                });

                // 有不感兴趣选项时设置自定义dislike弹窗
                DislikeInfo dislikeInfo = mTTBannerAd.getDislikeInfo();
                if (dislikeInfo != null) {
                    List<FilterWord> filterWords = dislikeInfo.getFilterWords();
                    // The custom dislike dialog is attached only when there is at least one filter
                    // word to list; picking any word empties the container, hiding the banner.
                    if (filterWords != null && !filterWords.isEmpty()) {
                        DislikeDialog mDislikeDialog = new DislikeDialog(activity, dislikeInfo);
                        mDislikeDialog.setFilterCallback(new DislikeDialog.FilterListener() {
                            @Override
                            public void onFilterSelected(FilterWord filterWord) {
                                container.removeAllViews();
                            }
                        });
                        mDislikeDialog.setDismissCallback(new DislikeDialog.DislikeDismissListener() {
                        });
                        mTTBannerAd.setDislikeDialog(mDislikeDialog);
                    }
                }
                // Rendering starts after the listener and dislike dialog are set, so
                // onRenderSuccess and the dislike options reach them.
                mTTBannerAd.render();
            }
        });
    }

    /**
     * 展示全屏广告
     */
    private void showFullScreenAd() {
        if (fullScreenAd == null) {
            loadFullScreenAd(true);
        }
        else {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Clearing the cache before preloading means a show requested before the
                    // preload finishes loads and plays afresh.
                    fullScreenAd = null;
                    notifyAdClosed();
                    loadFullScreenAd(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * 开启观看广告对话框
     */
    public void showWatchAdDialog() {
        // Any unmet condition, including a prompt already accepted once, posts AdCloseEvent at
        // once so the caller proceeds without a dialog.
        if (adLoader == null || !AdConfig.adsEnabled || AdConfig.adsDisabled || !AdActivity.showAdPrompt) {
            notifyAdClosed();
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("观看广告可以解锁所有功能哦！")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("观看广告", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // showAdPrompt is static, so later calls skip straight to AdCloseEvent
                        // unless something sets it back to true.
                        AdActivity.showAdPrompt = false;
                        // 展示全屏视频广告
                        showFullScreenAd();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling posts no event, so the requesting screen's completion
                        // callback does not run for this request.
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * 广告关闭事件
     */
    private void notifyAdClosed() {
        // Every registered AdActivity and AdFragment receives this; each decides by
        // lastAdClassName whether to react.
        EventBus.getDefault().post(new AdCloseEvent());
    }

    /**
     * 广告对话框关闭事件
     */
    private void notifyAdDialogClosed() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }
}
