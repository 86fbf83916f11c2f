/*
 * Shows the drawable resource IDs returned by ColorData.getColors as swatches and marks the chosen
 * row with a check view.
 */
package com.raltaria.qfive.adapter;

import com.raltaria.qfive.R;
import com.raltaria.qfive.util.ColorData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 颜色列表的适配器
 */
public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no check mark shows until a position is set.
     */
    private int selectedPosition = -1;

    public ColorAdapter() {
        super(R.layout.item_color, ColorData.getColors());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, because the old checked row must hide its mark and the new one must
        // show it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv, item);
        helper.setVisible(R.id.checked, helper.getAdapterPosition() == selectedPosition);
    }
}
