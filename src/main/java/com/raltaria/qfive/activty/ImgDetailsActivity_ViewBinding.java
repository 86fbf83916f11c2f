/*
 * Binds ImgDetailsActivity's image list, two action buttons, banner container and top bar for
 * ButterKnife. Both buttons are routed to onViewClick through debouncing listeners. unbind clears
 * all five fields and the target, and refuses a second call.
 */
package com.raltaria.qfive.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.raltaria.qfive.R;
import com.raltaria.qfive.view.SlidingRecyclerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImgDetailsActivity_ViewBinding implements Unbinder {

    private ImgDetailsActivity target;

    public ImgDetailsActivity_ViewBinding(ImgDetailsActivity target, View source) {
        this.target = target;

        target.rvImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", SlidingRecyclerView.class);
        // Each button's view is found once, cast into its field and given the listener, so the
        // field and the click target are the same object.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClick'");


        target.ivSetting = butterknife.internal.Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", QMUIAlphaImageButton.class);
        // Both listeners call the same onViewClick, which tells the buttons apart by view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ivDownload, "field 'ivDownload' and method 'onViewClick'");


        target.ivDownload = butterknife.internal.Utils.castView(view, R.id.ivDownload, "field 'ivDownload'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.bannerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        // This screen looks up R.id.topBar, which differs in case from the R.id.topbar used by the
        // other screens, so its layout must define that exact id. A missing id or wrong type makes
        // the lookup throw.
        target.topBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {

        ImgDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rvImage = null;
        target.ivSetting = null;
        target.ivDownload = null;
        target.bannerView = null;
        target.topBar = null;

    }
}
