package com.raltaria.qfive.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.raltaria.qfive.util.ItemClickListener;

/**
 * Base for plain RecyclerView adapters that must also implement ItemClickListener.
 */
public abstract class BaseListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements ItemClickListener {

    public BaseListAdapter() {
    }
}
