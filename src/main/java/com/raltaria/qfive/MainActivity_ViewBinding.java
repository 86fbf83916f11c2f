/*
 * Binds MainActivity's views for ButterKnife. The constructor looks up each required view in the
 * source hierarchy and casts it into the matching field. For the four tabs and the qibhh button,
 * it also installs a debouncing click listener that forwards to onClick. unbind clears the target
 * and every field so the activity no longer holds the views, and it may be called only once.
 */
package com.raltaria.qfive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind and serves as the guard against a second unbind.
     */
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class. The quoted text names the field in that error.
        target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
        target.bannerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.tabs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", ImageView.class);
        // A single lookup serves both the field and its click listener, so the same view object is
        // cast and wired.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.qibhh, "field 'qibhh' and method 'onClick'");


        target.qibhh = butterknife.internal.Utils.castView(view, R.id.qibhh, "field 'qibhh'", QMUIAlphaImageButton.class);
        // The debouncing listener drops a repeat tap that arrives before the previous tap's posted
        // reset has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // view is reused for each remaining tab, and tv1 to tv4 follow the same find, cast and
        // listen steps.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");


        target.tv1 = butterknife.internal.Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");


        target.tv2 = butterknife.internal.Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onClick'");


        target.tv3 = butterknife.internal.Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onClick'");


        target.tv4 = butterknife.internal.Utils.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {

        MainActivity target = this.target;
        // A second unbind fails at once instead of silently nulling fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before its fields, so this binding stops referencing the activity
        // while the fields are reset through the local copy.
        this.target = null;

        target.viewPager = null;
        target.bannerView = null;
        target.tabs = null;
        target.qibhh = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;

    }
}
