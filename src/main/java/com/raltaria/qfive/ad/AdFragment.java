/*
 * Fragment counterpart of AdActivity. showAdIfNeeded records the fragment's class name in
 * AdActivity.lastAdClassName and, in mode 2, opens the watch-ad prompt on the host activity;
 * otherwise onAdComplete runs at once. While registered between onCreate and onDestroy, adClose
 * runs onAdComplete when a matching close event arrives.
 */
package com.raltaria.qfive.ad;

import android.os.Bundle;

import com.raltaria.qfive.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带广告展示逻辑的 Fragment 基类
 */
public abstract class AdFragment extends BaseFragment {
    private boolean adDialogShowing = false;

    /**
     * 广告播放完成回调，子类可重写
     */
    protected void onAdComplete() {
        
    }
    
    /**
     * 广告播放完成事件
     * 对广告的关闭做监听
     * @param event 广告关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // The name slot is shared with AdActivity, so whichever screen requested last is the one
        // that completes.
        if (this.getClass().getName().equals(AdActivity.lastAdClassName)) {
            AdActivity.lastAdClassName = null;
            onAdComplete();
        }
    }

    /**
     * 广告对话框关闭事件
     * @param event 广告关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogShowing) {
            adDialogShowing = false;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据广告模式展示观看广告对话框
     */
    protected void showAdIfNeeded() {
        // 如果adsDisabled开启就不显示广告
        if (AdConfig.adsDisabled) {
            onAdComplete();
            return;
        }
        // 针对各模式有不同的展示
        AdActivity.lastAdClassName = this.getClass().getName(); // 记录当前类名，用于匹配广告关闭事件
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            // AdManager needs an Activity to host the dialog and the video ad, hence the host
            // activity.
            adManager.setActivity(requireActivity());
            adManager.showWatchAdDialog();
        }
        else
            onAdComplete();
    }
}
