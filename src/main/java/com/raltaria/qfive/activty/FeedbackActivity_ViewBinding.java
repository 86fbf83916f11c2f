/*
 * Binds FeedbackActivity's top bar and its two text fields for ButterKnife, and wires the submit
 * button to onViewClick. unbind clears the fields and the target, and fails on a second call.
 */
package com.raltaria.qfive.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.raltaria.qfive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {

    private FeedbackActivity target;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.topBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.etphonenum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etphonenum, "field 'etphonenum'", EditText.class);
        // The submit button has no field, so its view is looked up only to attach the listener and
        // is not cleared in unbind.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");

        // Debouncing keeps a quick double tap from running the submit check twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {

        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.topBar = null;
        target.etContent = null;
        target.etphonenum = null;

    }
}
