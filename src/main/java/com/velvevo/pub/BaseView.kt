package com.velvevo.pub

/**
 * Marker of every view (screen or fragment) a presenter can be attached to.
 */
interface BaseView
