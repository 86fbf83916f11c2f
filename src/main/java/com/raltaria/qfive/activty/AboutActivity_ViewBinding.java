/*
 * Binds the about screen's top bar and version label into AboutActivity for ButterKnife. unbind
 * clears both fields and the target, and throws if it is called twice.
 */
package com.raltaria.qfive.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.raltaria.qfive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity_ViewBinding implements Unbinder {

    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // contain both views.
        target.topBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.version = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    }

    @Override
    public void unbind() {

        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.topBar = null;
        target.version = null;

    }
}
