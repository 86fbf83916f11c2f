/*
 * Binds the top bar, the progress WebView and the banner container into ArticleDetailActivity for
 * ButterKnife. unbind releases them and the target, and rejects a second call.
 */
package com.raltaria.qfive.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.raltaria.qfive.R;
import com.raltaria.qfive.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ArticleDetailActivity_ViewBinding implements Unbinder {

    private ArticleDetailActivity target;

    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
        this.target = target;

        target.topBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.webView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        // bannerView is bound as a plain ViewGroup, so the layout may use any container type under
        // that id.
        target.bannerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {

        ArticleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target first makes any further unbind throw.
        this.target = null;

        target.topBar = null;
        target.webView = null;
        target.bannerView = null;

    }
}
