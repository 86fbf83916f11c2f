/*
 * Main screen: four fragments sit in a pager that cannot be swiped, four text tabs drive it,
 * banner ads run, and one extra button goes through an ad before the doodle screen opens.
 * initViews builds the pager first and then sets up ads. Each tab click restyles all tabs through
 * highlightTab and then jumps to its page. The qibhh button stores a pending action and asks for
 * an ad. onAdFinished then uses up that pending action by starting DoodleActivity.
 */
package com.raltaria.qfive;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltaria.qfive.activty.DoodleActivity;
import com.raltaria.qfive.ad.AdActivity;
import com.raltaria.qfive.ad.AdConfig;
import com.raltaria.qfive.ad.AdManager;
import com.raltaria.qfive.base.BaseFragment;
import com.raltaria.qfive.fragment.HomeFrament;
import com.raltaria.qfive.fragment.SettingFragment;
import com.raltaria.qfive.fragment.Tab2Frament;
import com.raltaria.qfive.fragment.Tab3Frament;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AdActivity {

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.qibhh)
    QMUIAlphaImageButton qibhh;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tabs)
    ImageView tabs;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    private HashMap<Integer, Fragment> tabFragmentMap = new HashMap<>();

    /**
     * The page order is fixed by initTabs, and indexes 0 to 3 match tv1 to tv4 in onClick.
     */
    private ArrayList<BaseFragment> tabFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initAd();
    }

    private void initTabs() {
        // List order is page order: tv1 opens Tab2Frament at index 0, tv2 opens Tab3Frament, tv3
        // opens HomeFrament and tv4 opens SettingFragment at index 3.
        tabFragments = new ArrayList<>();
        tabFragments.add(new Tab2Frament());
        tabFragments.add(new Tab3Frament());
        tabFragments.add(new HomeFrament());
        tabFragments.add(new SettingFragment());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabFragments));
        // With swiping off, pages change only through setCurrentItem in onClick, which keeps the
        // highlighted tab in step with the visible page.
        viewPager.setSwipeable(false);
    }

    /**
     * Resets all four tabs to their _nor icon and the #A9DFBF text colour, then gives the chosen
     * tab the passed icon and white text, so only the chosen tab looks selected.
     */
    private void highlightTab(TextView tab, Integer resId) {
        Drawable tab1Drawable = getResources().getDrawable(R.mipmap.tab1_nor);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so each icon
        // is first sized to its minimum width and height.
        tab1Drawable.setBounds(0, 0, tab1Drawable.getMinimumWidth(), tab1Drawable.getMinimumHeight());
        tv1.setCompoundDrawables(null, tab1Drawable, null, null);
        tv1.setTextColor(Color.parseColor("#A9DFBF"));

        Drawable tab2Drawable = getResources().getDrawable(R.mipmap.tab2_nor);
        tab2Drawable.setBounds(0, 0, tab2Drawable.getMinimumWidth(), tab2Drawable.getMinimumHeight());
        tv2.setCompoundDrawables(null, tab2Drawable, null, null);
        tv2.setTextColor(Color.parseColor("#A9DFBF"));

        Drawable tab3Drawable = getResources().getDrawable(R.mipmap.tab3_nor);
        tab3Drawable.setBounds(0, 0, tab3Drawable.getMinimumWidth(), tab3Drawable.getMinimumHeight());
        tv3.setCompoundDrawables(null, tab3Drawable, null, null);
        tv3.setTextColor(Color.parseColor("#A9DFBF"));

        Drawable tab4Drawable = getResources().getDrawable(R.mipmap.tab5_nor);
        tab4Drawable.setBounds(0, 0, tab4Drawable.getMinimumWidth(), tab4Drawable.getMinimumHeight());
        tv4.setCompoundDrawables(null, tab4Drawable, null, null);
        tv4.setTextColor(Color.parseColor("#A9DFBF"));

        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tab.setCompoundDrawables(null, drawable, null, null);
        tab.setTextColor(Color.parseColor("#FFFFFF"));
    }


    private void initAd() {
        // With ads disabled, neither the full-screen ad nor the banners are set up.
        if (AdConfig.adsDisabled)
            return;

        if (AdConfig.adMode == 2) {
            // In adMode 2 the full-screen ad is loaded ahead of time, with this activity attached
            // to the manager.
            AdManager am = AdManager.getInstance();
            am.setActivity(this);
            am.loadFullScreenAd(false);
        }
        // Banners use bannerView and a second container, bannerView2. The second one has no bound
        // field, so it is found directly by id.
        showAdsWithInterval(bannerView, findViewById(R.id.bannerView2));
    }


    /**
     * -1 means no action is waiting for an ad; a qibhh click sets it to 1.
     */
    private int pendingAction = -1;


    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        // Posting to tv1 runs the launch on the main thread after the current callback returns.
        // Resetting to -1 afterwards means a later onAdFinished opens nothing unless qibhh is
        // clicked again.
        tv1.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction != -1) {
                    DoodleActivity.Companion.start(activity, 0);
                }
                pendingAction = -1;
            }
        });
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.qibhh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                highlightTab(tv1, R.mipmap.tab1_sel);
                // Passing false switches the page without the scroll animation; the other tabs do
                // the same with their own index.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv2:
                highlightTab(tv2, R.mipmap.tab2_sel);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tv3:
                highlightTab(tv3, R.mipmap.tab3_sel);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.tv4:
                highlightTab(tv4, R.mipmap.tab5_sel);
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.qibhh:
                // Set before showAdIfNeeded, so the flag is already in place when onAdFinished is
                // reached.
                pendingAction = 1;
                showAdIfNeeded();
                break;
        }

    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        /**
         * The adapter keeps the caller's list, and getItem returns those same instances.
         * FragmentPagerAdapter asks getItem only for a position whose fragment is not already in
         * the manager.
         */
        public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }
}
