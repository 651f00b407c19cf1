package com.velvevo.pub

import android.app.Activity

/**
 * Base of the presenters that hand their results to lambdas instead of a view: [activity] hosts
 * their dialogs (null: none, errors as toasts).
 */
open class BasePresenter2 {

    var activity: Activity? = null
}
