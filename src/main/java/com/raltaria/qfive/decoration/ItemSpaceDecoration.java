/*
 * Sets each grid item's offsets from its adapter position: the column fixes the left and right
 * insets, and every item past the first row gets the vertical gap on top.
 */
package com.raltaria.qfive.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: horizontal px between columns, vertical px between rows, none at the outer edges.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontal;
    private final int vertical;

    public ItemSpaceDecoration(int spanCount, int horizontal, int vertical) {
        this.spanCount = spanCount;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // With 3 columns and horizontal 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20,
        // 10, 0, so each inner gap is 30 and the outer edges get none.
        outRect.left = column * horizontal / spanCount;
        outRect.right = horizontal - (column + 1) * horizontal / spanCount;
        if (position >= spanCount) {
            outRect.top = vertical;
        }
    }
}
