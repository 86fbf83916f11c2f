/*
 * Binds each Integer in the list as a drawable resource onto the image view of the item_home
 * layout, one image per row.
 */
package com.raltaria.qfive.adapter;

import com.raltaria.qfive.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 首页的适配器
 */
public class HomeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public HomeAdapter(List<Integer> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
