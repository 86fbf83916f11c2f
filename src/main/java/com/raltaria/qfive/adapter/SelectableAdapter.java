/*
 * Adds a single-selection index to a BaseQuickAdapter; subclasses read selectedPosition while
 * binding to draw the chosen row.
 */
package com.raltaria.qfive.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class SelectableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    protected int selectedPosition;

    public SelectableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean selectPosition(int position) {
        // Out-of-range indices and the current selection are refused with false and no rebind. For
        // example, with 2 selected, selectPosition(5) rebinds rows 2 and 5 and returns true, and
        // calling it again with 5 returns false.
        if (position >= getItemCount() || position < 0 || selectedPosition == position) {
            return false;
        }
        int lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }

}
