/*
 * Binds Tab2Frament's banner, three image views, three buttons, three grids and top bar by id. It
 * also attaches debouncing click listeners to qib1, qib2 and qib3 that call onClick. Each lookup
 * throws if the view is missing or has the wrong type, so the layout must contain every id. unbind
 * nulls all eleven fields and throws if called a second time.
 */
package com.raltaria.qfive.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltaria.qfive.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.Banner;

public class Tab2Frament_ViewBinding implements Unbinder {
  private Tab2Frament target;

  public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
    this.target = target;
    target.mBanner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'mBanner1'", Banner.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    View view;
    // The found view is kept in view, so its click listener is attached to the same instance
    // stored in qib1. The same pattern repeats for qib2 and qib3.
    target.qib1 = Utils.castView(view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'"), R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.qib2 = Utils.castView(view = Utils.findRequiredView(source, R.id.qib2, "field 'qib2' and method 'onClick'"), R.id.qib2, "field 'qib2'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.qib3 = Utils.castView(view = Utils.findRequiredView(source, R.id.qib3, "field 'qib3' and method 'onClick'"), R.id.qib3, "field 'qib3'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv3, "field 'rv3'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    Tab2Frament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the null check above and throw.
    this.target = null;
    target.mBanner1 = null;
    target.iv1 = null;
    target.qib1 = null;
    target.rv1 = null;
    target.iv2 = null;
    target.qib2 = null;
    target.rv2 = null;
    target.iv3 = null;
    target.qib3 = null;
    target.rv3 = null;
    target.topBar = null;
  }
}
