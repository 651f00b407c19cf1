package com.velvevo.application.base.view.popup;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Keeps the popup's context for its subclasses. A Java getter, so that Kotlin subclasses read it
 * as {@code context} and may still declare a private {@code context} of their own.
 */
public abstract class ContextPopupWindow extends PopupWindow {

    private final Context context;

    protected ContextPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
