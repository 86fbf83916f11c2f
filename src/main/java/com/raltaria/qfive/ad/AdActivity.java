/*
 * Base activity that gates ad display. showAdsWithInterval throttles interstitial and banner loads
 * through a shared static timestamp. showAdIfNeeded either runs onAdFinished at once or, in mode
 * 2, asks AdManager to open the watch-ad prompt. Completion returns as an AdCloseEvent on the
 * EventBus, which reaches the activity only while it is registered (onCreate to onDestroy) and
 * whose class name matches lastAdClassName.
 */
package com.raltaria.qfive.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.raltaria.qfive.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带广告展示逻辑的 Activity 基类
 */
public abstract class AdActivity extends BaseActivity {
    // 广告对话框是否展示
    protected boolean adLoading = false;
    // 是否展示观看广告提示
    public static boolean showAdPrompt = true;
    /**
     * Class name of the screen that last requested an ad; adClose compares against it and clears
     * it, so a second close event does not re-run the callback.
     */
    public static String lastAdClassName;
    // 广告展示间隔时间，默认1小时(单位：毫秒)
    public static long adIntervalMs = 60 * 60 * 1000;
    public static long lastAdRequestTime;
    public static long lastAdShowTime; // 记录上次展示广告时间

    /**
     * 预加载插屏广告
     */
    private void preloadInterstitialAd() {
        // 广告模式为0时不加载插屏广告
        if (AdConfig.adMode == 0)
            return;

        adLoading = true;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.loadInterstitialAd();
    }

    /**
     * 加载横幅广告
     */
    private void loadBannerAd(ViewGroup container) {
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showBannerAd(container);
    }

    /**
     * 广告播放完成回调，子类可重写
     */
    protected void onAdFinished() {

    }

    /**
     * 按间隔时间展示插屏广告和横幅广告
     * @param ad 广告容器
     * @param bannerAd banner广告容器
     */
    protected void showAdsWithInterval(ViewGroup ad, ViewGroup bannerAd) {
        // 如果adsDisabled开启就不显示广告
        if (AdConfig.adsDisabled) return;

        // 检查上次展示广告时间与现在是否超过间隔
        if (System.currentTimeMillis() - lastAdShowTime < adIntervalMs)
            return;

        // 更新上次广告展示的时间戳
        lastAdShowTime = System.currentTimeMillis();
        // Runs after the timestamp update, so a second call within the interval returns early even
        // if this load fails. Example: last show at 1,000,000 ms, call at 3,000,000 ms gives
        // 2,000,000 < 3,600,000, so nothing loads.
        preloadInterstitialAd();
        // 广告模式不为0时，才加载bannerAd布局
        if (AdConfig.adMode != 0)
            this.loadBannerAd(bannerAd);

        // This container gets a banner in every mode, while bannerAd gets one only when adMode is
        // not 0.
        this.loadBannerAd(ad);
    }

    /**
     * 根据广告模式,展示广告
     */
    protected void showAdIfNeeded() {
        // 如果adsDisabled开启就不显示广告
        if (AdConfig.adsDisabled) {
            onAdFinished();
            return;
        }
        // 针对各模式有不同的展示
        lastAdClassName = this.getClass().getName(); // 赋值当前Activity的名称
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.showWatchAdDialog();
        }
        else
            onAdFinished();
    }

    /**
     * 广告播放完成事件
     * 对广告的关闭做监听
     * @param event 广告关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Any registered instance of the same class reacts; clearing the name first stops repeats.
        if (this.getClass().getName().equals(lastAdClassName)) {
            lastAdClassName = null;
            onAdFinished();
        }
    }

    /**
     * 广告对话框关闭事件
     * @param event 广告关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adLoading) {
            adLoading = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the @Subscribe methods to receive close events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
