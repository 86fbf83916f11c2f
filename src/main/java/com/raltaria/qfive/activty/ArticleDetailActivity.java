/*
 * Shows one article. initViews reads an ArticleModel from the intent extra "model". loadArticle
 * fetches its URL on a worker thread, trims the page with Jsoup, and hands the resulting HTML back
 * to the WebView on the main thread. Banners run alongside. A loading dialog stays up from the
 * start of the fetch until the result or the failure is posted back.
 */
package com.raltaria.qfive.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.raltaria.qfive.R;
import com.raltaria.qfive.ad.AdActivity;
import com.raltaria.qfive.entity.ArticleModel;
import com.raltaria.qfive.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;


    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }


    @Override
    protected void initViews() {
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // The extra must be an ArticleModel stored under "model", and its url field is the page
        // that gets fetched.
        ArticleModel m = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadArticle(m.url);
        showAdsWithInterval(bannerView, findViewById(R.id.bannerView2));
    }


    private void loadArticle(final String url) {
        showLoadingDialog("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The network access runs here on a new thread. Jsoup throws IOException on
                    // connection or HTTP errors, and the catch below turns that into a warning
                    // tip.
                    Document doc = Jsoup.connect(url).get();

                    Elements dataView = doc.getElementsByClass("single-content");

                    // These edits change the whole document before the content HTML is read.
                    // dataView holds elements of the same document, so the edits show up in it.
                    // Images lose their inline style and fill the view width.
                    for (Element img : doc.getElementsByTag("img")) {
                        img.removeAttr("style");
                        img.attr("width", "100%").attr("height", "auto");
                    }

                    for (Element a : doc.getElementsByTag("a")) {
                        // Links lose their target, so tapping them inside the WebView does not
                        // navigate.
                        a.removeAttr("href");
                    }

                    Elements extra = doc.getElementsByClass("reply-read");
                    if (extra != null)
                        extra.remove();

                    // This is the combined inner HTML of every single-content element. With no
                    // match it is empty and the WebView shows a blank page.
                    final String content = dataView.html();

                    // Views may be touched only on the main thread, so the result is posted
                    // through topBar.
                    ArticleDetailActivity.this.topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // A null base URL makes the WebView use about:blank, so relative image
                            // paths in the content do not resolve.
                            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    ArticleDetailActivity.this.topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showWarningTip(ArticleDetailActivity.this.topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }
}
