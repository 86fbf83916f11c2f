/*
 * Holds the image and title views of one banner slide, found once by ID when the holder is built
 * so that binding never searches the view tree again.
 */
package com.raltaria.qfive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltaria.qfive.R;

//自定义的ViewHolder，持有轮播图item的view
public class BannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;

    public BannerViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.image);
        titleView = view.findViewById(R.id.bannerTitle);
    }
}
