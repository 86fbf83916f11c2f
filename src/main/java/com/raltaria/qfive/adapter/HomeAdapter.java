package com.raltaria.qfive.adapter;

import com.raltaria.qfive.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import h.a.a.a.a.a;

/**
 * 首页的适配器
 */
public class HomeAdapter extends a<Integer, BaseViewHolder> {

    public HomeAdapter(List<Integer> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void g(BaseViewHolder helper, Integer item) {
        // Each item is a drawable resource id, set directly on the row image.
        helper.setImageResource(R.id.iv_item, item);
    }
}
