/*
 * Full-screen loading overlay that centres one ImageView playing a frame animation. The animation
 * starts when the view is attached to a window and stops when it is detached. showLoading can swap
 * in another animation and background colour.
 */
package com.ralmelin.android.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

/**
 * 全屏等待布局视图
 */
class FullscreenLoadingLayout : ConstraintLayout {

    /**
     * 加载动画视图
     */
    private var loadingImage: ImageView? = null
    /**
     * 帧动画
     */
    private var animationDrawable: AnimationDrawable? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        // As a clickable view it consumes touches that reach it, so views underneath do not
        // receive them.
        isClickable = true

        loadingImage = ImageView(context)
        // The cast throws if this resource is not an AnimationDrawable.
        animationDrawable = ContextCompat.getDrawable(context, R.drawable.ui_anim_loading_fullscreen) as AnimationDrawable
        loadingImage?.setImageDrawable(animationDrawable)
        addView(loadingImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // ConstraintLayout gives the child its own LayoutParams, so the cast holds; pinning all
        // four edges to the parent centres the image.
        val layoutParams = loadingImage?.layoutParams as LayoutParams?
        layoutParams?.topToTop = LayoutParams.PARENT_ID
        layoutParams?.bottomToBottom = LayoutParams.PARENT_ID
        layoutParams?.startToStart = LayoutParams.PARENT_ID
        layoutParams?.endToEnd = LayoutParams.PARENT_ID
    }

    /**
     * 停止动画
     */
    fun stopAnimation() {
        animationDrawable?.stop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping on detach keeps the animation from running while off screen.
        stopAnimation()
    }

    /**
     * 展示全效果页
     * @param loadingRes 动画资源
     * @param bgColor 背景颜色
     */
    fun showLoading(loadingRes: Int, bgColor: Int) {
        // If the resource is missing or is not an AnimationDrawable, nothing changes, including
        // the background colour.
        val drawable = ContextCompat.getDrawable(context, loadingRes)
        if (drawable != null) {
            if (drawable is AnimationDrawable) {
                animationDrawable = drawable
                loadingImage?.setImageDrawable(animationDrawable)
                setBackgroundColor(bgColor)
                startAnimation()
            }
        }
    }

    /**
     * 开始播放效果
     */
    fun startAnimation() {
        animationDrawable?.start()
    }
}
