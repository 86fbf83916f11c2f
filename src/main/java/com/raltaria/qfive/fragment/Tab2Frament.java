/*
 * Home tab with a banner, three shortcut buttons and three three-column image grids backed by
 * TxModel lists. Each tap records a destination in jumpTarget, and grid taps also record the
 * tapped position in selectedIndex, then call showAdIfNeeded. onAdComplete reads both fields and
 * opens either ImgDetailsActivity with the full list for that grid or TxListActivity with a value
 * from 4 to 6. jumpTarget returns to -1 after each launch.
 */
package com.raltaria.qfive.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltaria.qfive.R;
import com.raltaria.qfive.activty.ImgDetailsActivity;
import com.raltaria.qfive.activty.TxListActivity;
import com.raltaria.qfive.ad.AdFragment;
import com.raltaria.qfive.adapter.BannerImageAdapter;
import com.raltaria.qfive.adapter.ImageAdapter;
import com.raltaria.qfive.decoration.ItemSpaceDecoration;
import com.raltaria.qfive.entity.DataBean;
import com.raltaria.qfive.entity.TxModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class Tab2Frament extends AdFragment {

    @BindView(R.id.banner1)
    Banner mBanner1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.qib2)
    QMUIAlphaImageButton qib2;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.qib3)
    QMUIAlphaImageButton qib3;
    @BindView(R.id.rv3)
    RecyclerView rv3;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    // 1-3: image details of the matching list, 4-6: list page
    private int jumpTarget = -1;
    /**
     * Position inside the tapped grid. It is read only for targets 1 to 3 and is not reset after a
     * launch.
     */
    private int selectedIndex = -1;

    ImageAdapter rv1Adapter, rv2Adapter, rv3Adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {

        topBar.setTitle("首页");

        mBanner1.setAdapter(new BannerImageAdapter(DataBean.getBannerData()));
        mBanner1.setBannerGalleryEffect(50, 10);
        mBanner1.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Banner positions map 0 to 4, 1 to 5 and 2 to 6, the same values that qib1 to
                // qib3 set, so a banner tap opens the same list as the matching button. Higher
                // positions give values that onAdComplete does not match.
                jumpTarget = position + 4;
                showAdIfNeeded();
            }
        });

        rv1.setLayoutManager(new GridLayoutManager(activity, 3));
        rv1.addItemDecoration(new ItemSpaceDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 10)));
        rv2.setLayoutManager(new GridLayoutManager(activity, 3));
        rv2.addItemDecoration(new ItemSpaceDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 10)));
        rv3.setLayoutManager(new GridLayoutManager(activity, 3));
        rv3.addItemDecoration(new ItemSpaceDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 10)));

        // subList needs at least 3 items in the first two lists and 6 in the third, or it throws
        // IndexOutOfBoundsException. The grids show only these leading items.
        rv1Adapter = new ImageAdapter(TxModel.getRecentAvatars().subList(0, 3));
        rv2Adapter = new ImageAdapter(TxModel.getPopularAvatars().subList(0, 3));
        rv3Adapter = new ImageAdapter(TxModel.getCoupleAvatars().subList(0, 6));

        rv1.setAdapter(rv1Adapter);
        rv2.setAdapter(rv2Adapter);
        rv3.setAdapter(rv3Adapter);

        // Each grid's listener sets a different jumpTarget, 3 for rv3, 1 for rv1 and 2 for rv2, so
        // onAdComplete knows which full list to open.
        rv3Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Each sublist starts at index 0, so a grid position is also the index in the full
                // list. For example, the second tile in rv1 is item 1 of getRecentAvatars().
                selectedIndex = position;
                jumpTarget = 3;
                showAdIfNeeded();
            }
        });
        rv1Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedIndex = position;
                jumpTarget = 1;
                showAdIfNeeded();
            }
        });
        rv2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedIndex = position;
                jumpTarget = 2;
                showAdIfNeeded();
            }
        });
    }

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qib1:
                jumpTarget = 4;
                break;
            case R.id.qib2:
                jumpTarget = 5;
                break;
            case R.id.qib3:
                jumpTarget = 6;
                break;
            // Any other id returns before showAdIfNeeded, so only the three buttons lead to an ad.
            default:
                return;
        }

        showAdIfNeeded();
    }

    @Override
    protected void onAdComplete() {
        // Posting through rv1 only uses its message queue to run on the UI thread after the
        // current callback. The launch does not depend on rv1's contents.
        rv1.post(new Runnable() {
            @Override
            public void run() {
                switch (jumpTarget) {
                    case 1:
                        ImgDetailsActivity.start(activity, selectedIndex, TxModel.getRecentAvatars());
                        break;
                    case 2:
                        ImgDetailsActivity.start(activity, selectedIndex, TxModel.getPopularAvatars());
                        break;
                    case 3:
                        ImgDetailsActivity.start(activity, selectedIndex, TxModel.getCoupleAvatars());
                        break;
                    case 4:
                    case 5:
                    case 6:
                        // jumpTarget itself, 4 to 6, is passed on to select the list.
                        TxListActivity.Companion.start(activity, jumpTarget);
                        break;
                }

                // Reset, so a later completion with no new tap matches no case and opens nothing.
                jumpTarget = -1;
            }
        });
    }
}
