/*
 * Gates the app behind consent. Agreeing opens LauncherActivity and closes this screen,
 * disagreeing just closes it, and when ConsentHelper shows nothing the launcher opens immediately.
 * This screen always finishes, so it never stays in the back stack.
 */
package com.raltaria.qfive.activty;

import android.content.Intent;

import com.raltaria.qfive.R;
import com.raltaria.qfive.base.BaseActivity;
import com.raltaria.qfive.view.ConsentHelper;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return com.raltaria.qfive.R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {
        // Returns false when no consent dialog is shown; then continue directly
        if (!ConsentHelper.showIfNeeded(this, new ConsentHelper.ConsentListener() {
            @Override
            public void onAgree() {
                // Inside the anonymous listener, the activity field inherited from BaseActivity
                // supplies the Context.
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
            }

        })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
