/*
 * A SwipeRefreshLayout holding a frame with a RecyclerView and a reload panel above it. Callers
 * set an adapter, optionally wrapped in LoadMoreWrapper for paging, and then report each load
 * through the notify methods or failure. Each report stops the refresh spinner and sets the
 * wrapper's hasMore, loading and footer text, which the footer reads the next time it is bound.
 * The reload panel appears only when a failure leaves the list empty.
 */
package com.velvevo.application.base.view.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper

/**
 * A list with pull-to-refresh (off until enabled), paging by a load-more footer, and a panel that
 * offers a reload after a failure.
 */
class VelveVoRecyclerView(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {

    val recyclerView = RecyclerView(context)
    val networkFail = NetworkFailView(context)
    private var wrapper: LoadMoreWrapper? = null

    init {
        val frame = FrameLayout(context)
        frame.addView(recyclerView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        frame.addView(networkFail, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isEnabled = false
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    @Suppress("UNCHECKED_CAST")
    fun setAdapter(adapter: RecyclerView.Adapter<*>, listener: LoadMoreWrapper.OnLoadMoreListener) {
        // The list shows the wrapper, which relays the given adapter's own notifications, so
        // either adapter may be notified.
        wrapper = LoadMoreWrapper(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>, listener)
        recyclerView.adapter = wrapper
    }

    /**
     * The background of the load-more footer.
     */
    fun changeLoadMoreViewBg(@ColorRes color: Int) {
        // Works only with the paging overload of setAdapter. The value is a color resource id,
        // applied the next time the footer is bound.
        wrapper?.footerBackground = color
    }

    /**
     * Shared end of a successful load. It clears loading, so the footer may ask for another page
     * while more is true.
     */
    private fun loaded(more: Boolean) {
        isRefreshing = false
        networkFail.visibility = View.GONE
        wrapper?.apply {
            hasMore = more
            loading = false
            footerText = "没有更多了"
        }
    }

    fun notifyDataSetChanged() {
        // Treats the list as complete, so the footer says there is nothing more.
        loaded(false)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun notifyDataSetChanged(totalPage: Int, pageIndex: Int) {
        // For example, page 2 of 3 keeps paging and page 3 of 3 ends it.
        loaded(pageIndex < totalPage)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun notifyItemRangeInserted(totalPage: Int, pageIndex: Int, positionStart: Int, itemCount: Int) {
        loaded(pageIndex < totalPage)
        recyclerView.adapter?.apply {
            notifyItemRangeInserted(positionStart, itemCount)
            // Rebinds the row just after the inserted ones, which is the footer when a wrapper is
            // present, so the footer shows the new paging state. For example, 10 rows inserted at
            // 10 rebind position 20.
            notifyItemChanged(positionStart + itemCount)
        }
    }

    /**
     * Redraws the current rows; the paging stays as it is.
     */
    fun updateData() {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Stops the refresh and the paging; an empty list shows the reload panel.
     */
    fun failure(b: Boolean) {
        isRefreshing = false
        wrapper?.apply {
            hasMore = false
            loading = false
            footerText = "加载失败"
        }
        // With a wrapper this is the wrapper's count, which is 0 whenever the inner list is empty.
        val empty = (recyclerView.adapter?.itemCount ?: 0) == 0
        networkFail.visibility = if (empty) View.VISIBLE else View.GONE
        // Rebinding lets the footer show the failure text.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * The reload panel shown after a failure.
     */
    class NetworkFailView(context: Context) : TextView(context) {
        init {
            text = "网络异常，点击重新加载"
            gravity = Gravity.CENTER
            visibility = View.GONE
        }

        fun setOnReloadListener(listener: View.OnClickListener) {
            setOnClickListener {
                visibility = View.GONE
                listener.onClick(it)
            }
        }
    }
}
