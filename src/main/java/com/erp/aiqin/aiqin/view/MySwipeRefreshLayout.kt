/*
 * A SwipeRefreshLayout that adds no behavior of its own and takes a context and optional layout
 * attributes.
 */
package com.erp.aiqin.aiqin.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MySwipeRefreshLayout(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs)
