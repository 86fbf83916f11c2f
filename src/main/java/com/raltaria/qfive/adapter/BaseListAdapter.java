package com.raltaria.qfive.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.raltaria.qfive.util.Recolorable;

/**
 * Base for plain RecyclerView adapters that must also implement Recolorable.
 */
public abstract class BaseListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements Recolorable {

    public BaseListAdapter() {
    }
}
