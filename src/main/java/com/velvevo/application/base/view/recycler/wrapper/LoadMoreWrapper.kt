/*
 * Wraps an adapter and adds one footer row after its items whenever it has any, relaying the inner
 * adapter's change notifications. The owner sets hasMore, loading, footerText and
 * footerBackground. Binding the footer with hasMore set and loading clear sets loading and posts
 * one load request. The owner clears loading once the page arrives.
 */
package com.velvevo.application.base.view.recycler.wrapper

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a footer row to [inner]: while more pages are there, showing the footer asks for the next
 * page once; otherwise it says that nothing more is there.
 */
class LoadMoreWrapper(private val inner: RecyclerView.Adapter<RecyclerView.ViewHolder>, private val listener: OnLoadMoreListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnLoadMoreListener {
        fun onLoadMoreRequested()
    }

    var hasMore = false
    var loading = false
    var footerText = ""
    var footerBackground = 0

    init {
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Inner rows keep the same positions in the wrapper because the footer comes last, so
            // ranges pass through unchanged.
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)
        })
    }

    /**
     * The footer sits one position past the last inner row.
     */
    private fun isFooter(position: Int) = position == inner.itemCount

    override fun getItemViewType(position: Int) = if (isFooter(position)) FOOTER else inner.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != FOOTER) return inner.onCreateViewHolder(parent, viewType)
        val footer = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return object : RecyclerView.ViewHolder(footer) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!isFooter(position)) return inner.onBindViewHolder(holder, position)
        val footer = holder.itemView as TextView
        if (footerBackground != 0) footer.setBackgroundResource(footerBackground)
        if (hasMore) {
            footer.text = "正在加载..."
            if (!loading) {
                loading = true
                // Posting delays the request until after binding, because RecyclerView rejects
                // adapter changes made during a layout pass.
                footer.post { listener.onLoadMoreRequested() }
            }
        } else {
            footer.text = footerText
        }
    }

    /**
     * An empty inner list shows no footer, so no load is requested until the first page arrives.
     */
    override fun getItemCount() = if (inner.itemCount == 0) 0 else inner.itemCount + 1

    companion object {
        /**
         * A high value, chosen to stay clear of the inner adapter's own view types.
         */
        private const val FOOTER = Int.MAX_VALUE - 1
    }
}
