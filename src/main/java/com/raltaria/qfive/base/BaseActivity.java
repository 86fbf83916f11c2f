/*
 * Gives every activity the same start-up order, enter and exit animations, status-bar setup, and
 * short-lived QMUI tip and loading dialogs. onCreate runs the subclass hooks in a fixed order:
 * beforeSetContentView, then the layout from getLayoutId, then view binding, and finally
 * initViews. Tip dialogs share one field and close themselves after a second, while the loading
 * dialog stays until dismissLoadingDialog is called. onDestroy unregisters the activity from the
 * default EventBus if it was registered and cancels any dialog still held.
 */
package com.raltaria.qfive.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.raltaria.qfive.R;
import com.qmuiteam.qmui.arch.b;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 所有activity的基类
 */
public abstract class BaseActivity extends b {
    /**
     * activity and context both refer to this activity itself. They are assigned in onCreate
     * before beforeSetContentView, so every subclass hook can use them.
     */
    protected BaseActivity activity;
    protected Context context;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId(); //获取布局Id

    protected abstract void initViews(); //初始化视图

    protected boolean useImmersion() {
        return true;
    }

    protected void beforeSetContentView() {

    }

    /**
     * 关闭提示框
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * 显示警告
     */
    protected void showWarningTip(View view, String tip) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        // Each kind of tip passes a different icon type to the builder; the warning, success and
        // fail tips differ only in this number.
        builder.setIconType(4);
        builder.setTipWord(tip);
        tipDialog = builder.create();
        tipDialog.show();
        // Auto-closes after 1000 ms; each timer closes the tip it was set for, even once a newer
        // tip has replaced tipDialog.
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    /**
     * 显示正在载入
     */
    protected void showLoadingDialog(String tip) {
        // Closing the previous loading dialog first keeps only one on screen, and the new one
        // stays until dismissLoadingDialog or onDestroy.
        dismissLoadingDialog();
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(1);
        builder.setTipWord(tip);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * 关闭载入框
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示成功
     */
    protected void showSuccessTip(View view, String tip) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(2);
        builder.setTipWord(tip);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    /**
     * 显示失败
     */
    protected void showFailTip(View view, String tip) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(3);
        builder.setTipWord(tip);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    /**
     * 处理从系统权限页面的返回
     */
    protected void handleSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    /**
     * 关闭Activity时使用返回动画
     */
    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the back animation applies to this closing transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 reaches handleSystemPermissionBack, and every result goes to the
        // superclass first.
        if (requestCode == 1025) {
            handleSystemPermissionBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses override useImmersion to choose the other status-bar call.
        if (useImmersion()) {
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); //入左出左
        beforeSetContentView();
        // The layout must be set before ButterKnife.bind, which looks up views in it, and binding
        // must come before initViews so the bound fields are already filled.
        setContentView(getLayoutId());
        ButterKnife.bind(this); //控件绑定
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (org.greenrobot.eventbus.EventBus.getDefault()
                .isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault()
                    .unregister(this);
        }
        super.onDestroy();
        // Dialogs are cancelled after super.onDestroy and their fields cleared, so no dialog is
        // left attached to the destroyed activity.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
