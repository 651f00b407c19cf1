/*
 * Narrows the multi-type adapter to a single delegate. The delegate accepts every item, uses type
 * 0 and the given layout, and hands binding to the subclass's convert.
 */
package com.velvevo.application.base.view.recycler.adapter;

import android.content.Context;
import com.velvevo.application.base.view.recycler.base.ItemViewDelegate;
import com.velvevo.application.base.view.recycler.base.ViewHolder;
import com.velvevo.pub.ImageLoader;
import java.util.List;

/**
 * Rows of one layout; subclasses fill each row in {@link #convert}.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, ImageLoader imageLoader, List<T> datas) {
        super(context, imageLoader, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewType() {
                return 0;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because every item is accepted, any delegate added later is never chosen.
                return true;
            }

            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // CommonAdapter.this reaches the outer convert, since the delegate has its own
                // convert with the same signature.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * @param fixedSize whether the rows keep one size (only a hint)
     */
    public CommonAdapter(boolean fixedSize, Context context, int layoutId, ImageLoader imageLoader, List<T> datas) {
        // The fixedSize flag is neither stored nor passed on.
        this(context, layoutId, imageLoader, datas);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
