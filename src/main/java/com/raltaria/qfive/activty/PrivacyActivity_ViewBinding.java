/*
 * Binds PrivacyActivity's WebView and top bar by id: the constructor assigns both, and
 * Utils.findRequiredViewAsType makes each required and of its declared type. unbind nulls both
 * fields and the target, and returns early if called again.
 */
package com.raltaria.qfive.activty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltaria.qfive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;
    target.webView = null;
    target.topBar = null;
  }
}
