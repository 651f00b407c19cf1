package com.velvevo.application.base.view.wheel.listener;

import com.velvevo.application.base.view.wheel.WheelView;

/**
 * Told which item of a wheel was chosen.
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
