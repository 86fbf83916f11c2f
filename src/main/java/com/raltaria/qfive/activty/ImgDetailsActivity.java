/*
 * Full-screen image pager with a download button. start passes a URL list and a start index,
 * initViews fills the pager and scrolls to that index, and onPageSelected keeps position on the
 * visible image. A download or setting tap records the tapped id and asks for storage permission,
 * then for an ad. onAdFinished downloads the current image only when the recorded id was the
 * download button.
 */
package com.raltaria.qfive.activty;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltaria.qfive.R;
import com.raltaria.qfive.ad.AdActivity;
import com.raltaria.qfive.adapter.ImagePagerAdapter;
import com.raltaria.qfive.util.DownloadCallback;
import com.raltaria.qfive.util.ImageDownloader;
import com.raltaria.qfive.util.PermissionHelper;
import com.raltaria.qfive.view.SlidingRecyclerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

public class ImgDetailsActivity extends AdActivity implements ImagePagerAdapter.OnPageSelectedListener {

    @BindView(R.id.rvImage)
    SlidingRecyclerView rvImage;
    @BindView(R.id.ivSetting)
    QMUIAlphaImageButton ivSetting;
    @BindView(R.id.ivDownload)
    QMUIAlphaImageButton ivDownload;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private ImagePagerAdapter mImagePagerAdapter;

    /**
     * Index into imgList of the image on screen. downloadImage reads it, so it must track the
     * pager.
     */
    private int position = 0;
    private ArrayList<String> imgList = new ArrayList<>();

    private void onBackClick(View v) {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("详情");
        topBar.addLeftBackImageButton().setOnClickListener(v -> {
            onBackClick(v);
        });
        position = getIntent().getIntExtra("position", 0);
        mImagePagerAdapter = new ImagePagerAdapter(this, this);
        rvImage.setAdapter(mImagePagerAdapter);
        // The extra's URLs are added to imgList, the same list that onPageSelected and
        // downloadImage index by position.
        imgList.addAll(getIntent().getStringArrayListExtra("imgList"));
        mImagePagerAdapter.setImages(imgList);
        // Scrolling after setImages means the adapter already has items at the start index. For
        // example, start with position 2 and five URLs shows the third image first.
        rvImage.scrollToPosition(position);
        showAdsWithInterval(bannerView, findViewById(R.id.bannerView2));
    }

    /**
     * position should be a valid index into imgList, because imgList is later read at that index.
     */
    public static void start(Context context, int position, ArrayList<String> imgList) {
        Intent intent = new Intent(context, ImgDetailsActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgList", imgList);
        context.startActivity(intent);
    }


    @Override
    public void onPageSelected(int position) {
        this.position = position;
        Log.i("ImgDetailActivity", "currImgUrl = " + imgList.get(this.position));
    }


    /**
     * Starts at 0 before any tap and then holds the id of the last tapped button, so onAdFinished
     * can tell whether the ad came from a download tap.
     */
    private int clickedId;

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        // The setting button goes through the same permission and ad steps but starts nothing
        // here.
        if (clickedId == R.id.ivDownload) {
            downloadImage();
        }
    }

    //下载图片
    private void downloadImage() {
        showLoadingDialog("");
        // Downloads the URL at the current position. The loading dialog is dismissed on both
        // success and failure, and a toast shows only on success.
        ImageDownloader.INSTANCE.download(this, imgList.get(position), new DownloadCallback() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(activity, "下载成功", Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }
        });
    }

    @OnClick({R.id.ivDownload, R.id.ivSetting})
    public void onViewClick(View v) {

        // Recorded before the permission request because onAdFinished runs later and needs to know
        // which button started the chain.
        clickedId = v.getId();
        switch (v.getId()) {
            case R.id.ivDownload:
            case R.id.ivSetting:
                // showAdIfNeeded runs only after the permission is granted, so a refusal stops the
                // flow before any ad or download.
                PermissionHelper.request(activity, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        showAdIfNeeded();
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                break;
        }

    }
}
