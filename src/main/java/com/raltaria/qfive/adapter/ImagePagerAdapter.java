/*
 * Shows a list of image addresses as full item pages, loading each one with Glide behind a default
 * placeholder. The adapter keeps its own list, filled through setImages, and that list also sets
 * the item count. Clicks reported through onItemClick are passed on as a page position to the
 * OnPageSelectedListener given to the constructor.
 */
package com.raltaria.qfive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltaria.qfive.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends BaseListAdapter<ImagePagerAdapter.ImageViewHolder> {

    private Context context;
    private OnPageSelectedListener listener;
    public List<String> images;

    public ImagePagerAdapter(Context context, OnPageSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        images = new ArrayList<>();
    }

    @Override
    public void onItemClick(int position, View view) {
        // The listener may be null, in which case clicks are ignored.
        if (null != listener) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        // Only the downloaded source data is cached on disk, and trim strips surrounding
        // whitespace from the stored address before it is loaded.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        RequestBuilder<Drawable> request = Glide.with(context).load(images.get(position).trim()).placeholder(R.mipmap.img_default);
        request.apply(options).into(holder.imageView);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_details, parent, false);
        return new ImageViewHolder(view);
    }

    public void setImages(List<String> images) {

        // Replaces the contents rather than appending. Old entries are cleared and the new ones
        // are copied into the adapter's own list, so later edits to the caller's list don't reach
        // the adapter. The argument must not be null.
        if (this.images != null && this.images.size() > 0) {
            this.images.clear();
        }

        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
        }
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
