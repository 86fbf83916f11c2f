/*
 * Shows model images from drawable resource IDs and reveals a marker view on the one row that
 * matches the selection kept by SelectableAdapter; it starts with nothing selected.
 */
package com.raltaria.qfive.adapter;

import com.raltaria.qfive.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 模型选择的适配器
 */
public class ModelAdapter extends SelectableAdapter<Integer, BaseViewHolder> {

    public ModelAdapter(List<Integer> data) {
        super(R.layout.item_model, data);
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
        // The row's index is looked up from the item value, not from the holder.
        helper.setVisible(R.id.v_item, getItemPosition(item) == selectedPosition);
    }
}
