/*
 * Shows a two-column grid built by HomeAdapter from ThisUtils.getModels(). Tapping an item stores
 * its position in selectedIndex and calls showAdIfNeeded from AdFragment. onAdComplete then opens
 * DoodleActivity with that stored position.
 */
package com.raltaria.qfive.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltaria.qfive.R;
import com.raltaria.qfive.activty.DoodleActivity;
import com.raltaria.qfive.ad.AdFragment;
import com.raltaria.qfive.adapter.HomeAdapter;
import com.raltaria.qfive.util.ThisUtils;
import com.raltaria.qfive.decoration.ItemSpaceDecoration;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class HomeFrament extends AdFragment {
    /**
     * Stays -1 until an item is tapped, and onAdComplete passes the stored value on unchanged.
     */
    private int selectedIndex = -1;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("动漫模板");

        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new HomeAdapter(ThisUtils.getModels());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedIndex = position;
                // The position is saved first because onAdComplete takes no arguments and reads it
                // from the field.
                showAdIfNeeded();
            }
        });

        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        // The spacings of 15 and 10 are given in dp and converted to pixels for the current
        // display.
        rv.addItemDecoration(new ItemSpaceDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 15), QMUIDisplayHelper.dp2px(getContext(), 10)));
        rv.setAdapter(adapter);
    }

    @Override
    protected void onAdComplete() {
        // Posts the launch to rv's message queue, so it runs on the UI thread after the current
        // callback returns.
        rv.post(new Runnable() {
            @Override
            public void run() {
                DoodleActivity.Companion.start(activity, selectedIndex);
            }
        });
    }
}
