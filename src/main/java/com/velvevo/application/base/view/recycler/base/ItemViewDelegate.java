package com.velvevo.application.base.view.recycler.base;

/**
 * One kind of row of a {@link com.velvevo.application.base.view.recycler.adapter.MultiItemTypeAdapter}.
 */
public interface ItemViewDelegate<T> {

    int getItemViewType();

    boolean isForViewType(T item, int position);

    int getItemViewLayoutId();

    void convert(ViewHolder holder, T t, int position);
}
