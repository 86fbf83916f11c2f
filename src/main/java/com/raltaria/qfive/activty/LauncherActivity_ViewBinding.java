/*
 * Binds LauncherActivity's splash container: the constructor looks up splash_container in the
 * source view and assigns it, and Utils.findRequiredViewAsType makes the view required and of type
 * FrameLayout. unbind clears the field and drops the target, and a second call returns early.
 */
package com.raltaria.qfive.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltaria.qfive.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;
    target.mSplashContainer = null;
  }
}
