package com.raltaria.qfive.adapter;

import android.widget.ImageView;

import com.raltaria.qfive.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import h.a.a.a.a.a;

public class ImageAdapter extends a<String, BaseViewHolder> {
    public ImageAdapter(List<String> data) {
        super(R.layout.item_tx, data);
    }

    @Override
    protected void g(BaseViewHolder baseViewHolder, String address) {
        // Each item is an image address, loaded through Glide into the row's iv view.
        com.bumptech.glide.b.u(n()).s(address).p0((ImageView) baseViewHolder.getView(R.id.iv));
    }
}
