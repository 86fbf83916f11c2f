/*
 * Feeds banner slides from a list of DataBean. Each slide is inflated from the banner_image_title
 * layout into a BannerViewHolder. It is then bound by loading the bean's image URL with Glide and
 * setting its title text.
 */
package com.raltaria.qfive.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.raltaria.qfive.R;
import com.raltaria.qfive.entity.DataBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 轮播图的适配器
 */
public class BannerImageAdapter extends BannerAdapter<DataBean, BannerViewHolder> {
    public BannerImageAdapter(List<DataBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_image_title, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, DataBean data, int position, int size) {
        // Glide's memory cache is skipped but disk caching is kept, so each rebind reads the image
        // from disk or the network rather than from memory.
        Glide.with(holder.itemView)
                .load(data.imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
        holder.titleView.setText(data.title);
    }
}
