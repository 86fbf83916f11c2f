/*
 * Shows a list of image addresses as rows of the item_tx layout, each loaded by Glide into the
 * row's image view using the adapter's context.
 */
package com.raltaria.qfive.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.raltaria.qfive.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageAdapter(List<String> data) {
        super(R.layout.item_tx, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String address) {
        Glide.with(getContext()).load(address).into((ImageView) baseViewHolder.getView(R.id.iv));
    }
}
