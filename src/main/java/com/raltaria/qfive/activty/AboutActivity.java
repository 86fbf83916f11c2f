/*
 * Static about screen: initViews titles the top bar, adds a right-side back-icon button that
 * finishes the activity, and writes the version label.
 */
package com.raltaria.qfive.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.raltaria.qfive.R;
import com.raltaria.qfive.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;


    private void onBackClick(View v) {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initViews() {

        topBar.setTitle("关于我们");
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(v -> {
                    onBackClick(v);
                });
        // Concatenating the double 1.1 onto "V" gives the label V1.1.
        version.setText("V" + 1.1);
    }
}
