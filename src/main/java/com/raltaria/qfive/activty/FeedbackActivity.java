/*
 * Feedback form with a content field and a contact field. The submit button is accepted only when
 * both fields are non-empty. It then shows a success tip, clears the content and closes the
 * screen.
 */
package com.raltaria.qfive.activty;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltaria.qfive.R;
import com.raltaria.qfive.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etphonenum)
    EditText etphonenum;

    private void onBackClick(View v) {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("建议反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> {
            onBackClick(v);
        });
    }


    @OnClick(R.id.btnSubmit)
    public void onViewClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // TextUtils.isEmpty is true only for null or zero length, so a field of spaces counts
            // as filled. If either field is empty, the fail tip shows and the screen stays open.
            if (TextUtils.isEmpty(etphonenum.getText()) || TextUtils.isEmpty(etContent.getText())) {
                showFailTip(etContent, "请先填写意见或者联系方式");
            } else {
                showSuccessTip(etContent, "提交成功");
                etContent.setText("");
                finish();
            }
        }
    }
}
