/*
 * A RecyclerView holder that finds each child view by id once and caches it. It offers chained
 * setters for text, visibility, colors, backgrounds, images and clicks. Image URLs go through the
 * optional ImageLoader with the holder's context, and without a loader only placeholders are set.
 */
package com.velvevo.application.base.view.recycler.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.velvevo.pub.ImageLoader;

/**
 * One row: finds its views once and sets them by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final ImageLoader imageLoader;

    public ViewHolder(View itemView, Context context, ImageLoader imageLoader) {
        super(itemView);
        // A null context falls back to the row view's context.
        this.context = context != null ? context : itemView.getContext();
        this.imageLoader = imageLoader;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a view of a different class than the caller expects fails
        // where the caller uses it, not here.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views become GONE, so they take no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // colorRes is a resource id resolved against the holder's context, not a color value.
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setItemOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    public void initImageData(int viewId, String url) {
        ImageView view = getView(viewId);
        // Without a loader the image view is left unchanged.
        if (imageLoader != null) imageLoader.showImage(context, view, url);
    }

    public void setImageByUrl(int viewId, String url) {
        initImageData(viewId, url);
    }

    public void loadImageAnytime(int viewId, String url, boolean always) {
        initImageData(viewId, url);
    }

    public void loadImageAnytime(int viewId, String url, boolean always, int placeholderRes) {
        ImageView view = getView(viewId);
        // The placeholder is set first so that a reused row drops the previous item's image. A
        // null or empty url keeps only the placeholder.
        view.setImageResource(placeholderRes);
        if (url != null && !url.isEmpty()) initImageData(viewId, url);
    }
}
