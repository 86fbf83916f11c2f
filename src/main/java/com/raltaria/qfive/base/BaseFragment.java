/*
 * Gives fragments a shared view-creation path, a one-time lazy load, EventBus cleanup on destroy,
 * and the same QMUI tip and loading dialogs as the activity base. Q builds the root view: it
 * inflates getLayoutId, binds views with ButterKnife, then calls initViews. b0 calls lazyInit only
 * the first time it runs for this instance. Tips close themselves after a second, while the
 * loading dialog stays until it is dismissed.
 */
package com.raltaria.qfive.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 所有fragment的基类
 */
public abstract class BaseFragment extends QMUIFragment {
    protected FragmentActivity activity;
    protected Context context;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    @Override
    protected View Q() {
        // activity and context are captured here, so they are set only once Q has run.
        activity = getActivity();
        context = getContext();
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied here.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    protected void b0(View rootView) {
        super.b0(rootView);
        // firstLoad belongs to the instance: repeated b0 calls on the same fragment skip lazyInit,
        // but a new instance runs it again.
        if (firstLoad) {
            lazyInit();
            firstLoad = false;//之后不再加载
        }
    }

    private boolean firstLoad = true;

    /**
     * 此处进行懒加载，只在第一次时才会被调用
     */
    protected void lazyInit() {

    }

    protected abstract int getLayoutId(); //获取布局文件

    protected void initViews() {

    }//初始化控件

    @Override
    public void onDestroy() {
        if (org.greenrobot.eventbus.EventBus.getDefault()
                .isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault()
                    .unregister(this);
        }
        super.onDestroy();
        // Dialogs are cancelled and cleared after super.onDestroy, so none outlives the fragment.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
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
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this.getActivity());
        builder.setIconType(4);
        builder.setTipWord(tip);
        tipDialog = builder.create();
        tipDialog.show();
        // The tip closes itself after 1000 ms. Each timer closes its own tip, even once a newer
        // call has overwritten tipDialog.
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    /**
     * 显示正在载入
     */
    protected void showLoadingDialog(String tip) {
        // Any earlier loading dialog is closed first, so only one shows at a time.
        dismissLoadingDialog();
        loadingDialog = null;
        // Built from getActivity, so the fragment must be attached to an activity when this is
        // called.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this.getActivity());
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
     * 显示失败
     */
    protected void showFailTip(View view, String tip) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this.getActivity());
        builder.setIconType(3);
        builder.setTipWord(tip);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1025 is routed to handleSystemPermissionBack after the superclass has
        // handled the result.
        if (requestCode == 1025) {
            handleSystemPermissionBack();
        }
    }

    /**
     * 处理从系统权限页面的返回
     */
    protected void handleSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }
}
