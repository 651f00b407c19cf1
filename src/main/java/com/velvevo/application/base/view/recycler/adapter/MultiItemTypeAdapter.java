/*
 * A RecyclerView adapter that picks a row kind for each item from an ordered list of delegates.
 * getItemViewType asks each delegate in order and uses the view type of the first one that accepts
 * the item. Creating and binding then look the delegate up again by that type, so each delegate
 * needs its own type number.
 */
package com.velvevo.application.base.view.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.velvevo.application.base.view.recycler.base.ItemViewDelegate;
import com.velvevo.application.base.view.recycler.base.ViewHolder;
import com.velvevo.pub.ImageLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of several kinds: each item is shown by the first delegate that takes it. The list is the
 * caller's own, so changes to it show after a notify.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected final Context mContext;
    protected final ImageLoader mImageLoader;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, ImageLoader imageLoader, List<T> datas) {
        mContext = context;
        mImageLoader = imageLoader;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    private ItemViewDelegate<T> delegateFor(int viewType) {
        for (ItemViewDelegate<T> delegate : delegates) {
            if (delegate.getItemViewType() == viewType) return delegate;
        }
        throw new IllegalArgumentException("No ItemViewDelegate for view type " + viewType);
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (ItemViewDelegate<T> delegate : delegates) {
            // When two delegates accept the same item, the one added first wins.
            if (delegate.isForViewType(item, position)) return delegate.getItemViewType();
        }
        // An item that no delegate accepts fails here at once, instead of showing an empty row.
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null context falls back to the parent's, and that context is also passed to the
        // holder.
        Context context = mContext != null ? mContext : parent.getContext();
        View view = LayoutInflater.from(context).inflate(delegateFor(viewType).getItemViewLayoutId(), parent, false);
        return new ViewHolder(view, context, mImageLoader);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's type was fixed when it was created and picks the delegate, so binding never
        // calls isForViewType again.
        delegateFor(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so no position is ever asked about.
        return mDatas == null ? 0 : mDatas.size();
    }
}
