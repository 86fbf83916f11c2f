package com.raltaria.qfive.util;

import android.view.View;

/**
 * An adapter told which item was picked (SlidingRecyclerView reports each settled page here).
 */
public interface ItemClickListener {
    void onItemClick(int position, View view);
}
