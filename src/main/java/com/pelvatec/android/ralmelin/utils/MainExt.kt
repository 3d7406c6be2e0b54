/*
 * Pops a view in: scaleX and scaleY grow from 0.6 to 1.0 over 500 ms, and the 1.2 overshoot
 * briefly pushes them past full size.
 */
package com.pelvatec.android.ralmelin.utils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.OvershootInterpolator

fun View.playScaleAnimation(){
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1.0f),
        PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1.0f)
    )
    animator.duration = 500
    animator.interpolator = OvershootInterpolator(1.2f)
    animator.start()
    postInvalidate()
}
