/*
 * Two one-second click guards: a time check shared by all views, and a listener that disables its
 * view briefly.
 */
package com.ralmelin.android.ui.ext

import android.view.View

/**
 * Top-level, so one timestamp covers every view: taps on two different views within 1000 ms count
 * as fast.
 */
private var lastClickTime: Long = 0

fun View.isFastDoubleClick(): Boolean {
    val currentTime = System.currentTimeMillis()
    val isFastClick = currentTime - lastClickTime < 1000
    lastClickTime = currentTime
    return isFastClick
}

fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    setOnClickListener { btn ->
        isClickable = false
        onClick(btn)
        postDelayed({ isClickable = true }, 1000)
    }
}
