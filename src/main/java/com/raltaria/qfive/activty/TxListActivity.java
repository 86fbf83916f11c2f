/*
 * Lists avatar images in a three-column grid for one of three categories, chosen by the "type"
 * extra (4, 5 or 6, defaulting to 4), each with its own title and TxModel list. A tap records
 * selectedIndex and asks AdActivity to show an ad if one is due. Once onAdFinished fires,
 * ImgDetailsActivity opens at that index with the same category list, and the selection resets.
 * Views are looked up through a lazily built cache, and banner ads are set up through
 * showAdsWithInterval.
 */
package com.raltaria.qfive.activty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltaria.qfive.R;
import com.raltaria.qfive.ad.AdActivity;
import com.raltaria.qfive.adapter.ImageAdapter;
import com.raltaria.qfive.base.BaseActivity;
import com.raltaria.qfive.decoration.ItemSpaceDecoration;
import com.raltaria.qfive.entity.TxModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class TxListActivity extends AdActivity {
    /**
     * Companion.start opens this screen with the "type" extra and does nothing when the context is
     * null.
     */
    public static final Companion Companion = new Companion();
    private HashMap viewCache;
    /**
     * The value -1 means no tap is waiting for an ad to finish, and onAdFinished opens details
     * only when it is not -1.
     */
    private int selectedIndex = -1;

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, int type) {
            if (context != null) {
                org.jetbrains.anko.b.a.c(context, TxListActivity.class, new Pair[]{TuplesKt.to("type", type)});
            }
        }
    }

    private ImageAdapter adapter = new ImageAdapter(new ArrayList<>());

    /**
     * These static helpers give the anonymous inner classes access to the activity context and to
     * showAdIfNeeded.
     */
    public static final BaseActivity getContext(TxListActivity txListActivity) {
        return txListActivity.activity;
    }

    public static final void notifySelected(TxListActivity txListActivity) {
        txListActivity.showAdIfNeeded();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tx_list;
    }

    @Override
    protected void initViews() {

        ((QMUITopBarLayout) findCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Three columns, matching the grid span, with 10 dp spacing in both directions.
        recyclerView.addItemDecoration(new ItemSpaceDecoration(3, QMUIDisplayHelper.dp2px(activity, 10), QMUIDisplayHelper.dp2px(activity, 10)));
        recyclerView.setAdapter(adapter);
        // A type other than 4, 5 or 6 leaves the title unset and the list empty.
        int type = getIntent().getIntExtra("type", 4);
        switch (type) {
            case 4:
                ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("最近更新");
                adapter.setList(TxModel.getRecentAvatars());
                break;
            case 5:
                ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("人气头像");
                adapter.setList(TxModel.getPopularAvatars());
                break;
            case 6:
                ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("情侣头像");
                adapter.setList(TxModel.getCoupleAvatars());
                break;
            default:
                break;
        }
        // Tapping an item does not open it directly: the index is stored, and opening is left to
        // onAdFinished.
        adapter.setOnItemClickListener(new OnItemClickListener() {

            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int i) {
                setSelectedIndex(i);
                notifySelected(TxListActivity.this);
            }
        });
        // Of the two banner containers, only the first is looked up through the view cache.
        showAdsWithInterval((FrameLayout) findCachedView(R.id.bannerView),
                (ViewGroup) findViewById(R.id.bannerView2));
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).post(new Runnable() {

            @Override
            public final void run() {
                if (getSelectedIndex() != -1) {
                    switch (getIntent().getIntExtra("type", 4)) {
                        case 4:
                            ImgDetailsActivity.start(getContext(TxListActivity.this), getSelectedIndex(),
                                    TxModel.getRecentAvatars());
                            break;
                        case 5:
                            ImgDetailsActivity.start(getContext(TxListActivity.this), getSelectedIndex(),
                                    TxModel.getPopularAvatars());
                            break;
                        case 6:
                            ImgDetailsActivity.start(getContext(TxListActivity.this), getSelectedIndex(),
                                    TxModel.getCoupleAvatars());
                            break;
                    }
                }
                setSelectedIndex(-1);
            }
        });
    }

    /**
     * Views are cached by id in a map created on first use. A null lookup result is stored but
     * still misses on the next get, so the lookup for a missing id repeats.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int i) {
        selectedIndex = i;
    }
}
