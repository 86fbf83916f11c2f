/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra
 * passed to start. For type 0 the policy text is fetched from "api/getPolicy", and the bundled
 * privacy asset is loaded instead on error, non-200 code, null obj or empty content. Any other
 * type loads the bundled agreement asset directly. After any page finishes loading, the
 * WebViewClient calls the page's setCompany and textModify functions with the company and app
 * names.
 */
package com.raltaria.qfive.activty;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.raltaria.qfive.R;
import com.raltaria.qfive.base.BaseActivity;
import com.raltaria.qfive.entity.PolicyModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.h_2;

import m.f.i.p;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * A loading dialog stays up until the first of onNext, onError or onComplete dismisses it.
     * Dismissing more than once happens on the normal path.
     */
    private void loadPolicy() {
        showLoadingDialog("加载中...");
        p request = p.n("api/getPolicy");
        request.d("umengid", "com.raltaria.qfive");

        request.b(PolicyModel.class)
                .to(h_2.c(this))
                .a(new io.reactivex.rxjava3.observers.DefaultObserver<PolicyModel>() {
                    @Override
                    public void onNext(PolicyModel policyModel) {
                        dismissLoadingDialog();
                        // Only a 200 code with non-empty privContent returns early. Every other
                        // outcome reaches the asset fallback below.
                        if (policyModel.code == 200 && policyModel.obj != null) {
                            String privContent = policyModel.obj.privContent;
                            if (!TextUtils.isEmpty(privContent)) {
                                String htmlContent = Html.fromHtml(privContent).toString();
                                webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
                                return;
                            }
                        }
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadingDialog();
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The type is 0 for the privacy policy; any other value shows the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        int type = getIntent().getIntExtra("type", 0);

        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // These calls run after every page load, including the local fallback assets, so
                // each loaded page has to define both functions. The returned values are ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });

                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
            }
        });
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPolicy();
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }

        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }
}
