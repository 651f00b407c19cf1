package com.velvevo.pub

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Base of the presenters: holds the attached view and the activity that hosts its dialogs.
 * Responses that arrive after [detachView] are dropped by the network manager.
 */
open class BasePresenter<V : Any> {

    lateinit var mvpView: V

    var isAttached = false
        private set

    val activity: Activity?
        get() = when (val view = if (isAttached) mvpView else null) {
            is Activity -> view
            is Fragment -> view.activity
            else -> null
        }

    fun attachView(view: V) {
        mvpView = view
        isAttached = true
    }

    fun detachView() {
        isAttached = false
    }
}
