/*
 * Pull-to-refresh header for SmartRefreshLayout that shows one frame animation centered in a
 * vertical LinearLayout. The refresh layout drives it through the RefreshHeader callbacks:
 * onInitialized hands over the kernel, onStateChanged shows the image on pull-down and hides it
 * when idle, onStartAnimator starts the animation and onFinish stops it. The background colour is
 * kept in primaryColor, so it reaches the kernel whether setPrimaryColors runs before or after
 * onInitialized.
 */
package com.ralmelin.android.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.smart.android.utils.DisplayUtil;

public class DefaultPullRefreshHeader extends LinearLayout implements RefreshHeader {
    /**
     * Last colour set through setPrimaryColors; 0 means none was set, so onInitialized skips the
     * background request.
     */
    protected int primaryColor;
    /**
     * Null until onInitialized runs, which is why setPrimaryColors checks it before use.
     */
    protected RefreshKernel refreshKernel;
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;

    public DefaultPullRefreshHeader(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.setPadding(0, DisplayUtil.dp2px(context, 10), 0, DisplayUtil.dp2px(context, 10));
        // The cast requires the resource to be an animation-list; this one instance is both shown
        // by loadingView and started and stopped by the callbacks.
        this.loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.ui_anim_loading_pull);
        this.loadingView = new ImageView(context);
        this.loadingView.setImageDrawable(loadingAnimation);
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        addView(this.loadingView, -2, -2);
        // With 10dp of top and bottom padding, a 60dp minimum leaves at least 40dp for the image.
        this.setMinimumHeight(DisplayUtil.dp2px(context, 60));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onHorizontalDrag(float v, int i, int i1) {

    }

    @Override
    public void onMoving(boolean b, float v, int i, int i1, int i2) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int i, int i1) {
        loadingAnimation.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean b) {
        loadingAnimation.stop();
        // SmartRefreshLayout reads the returned value as the delay in milliseconds before it
        // closes the header.
        return 100;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... ints) {
        // Only the first colour is used, so callers must pass at least one value or indexing
        // ints[0] throws.
        setBackgroundColor(primaryColor = ints[0]);
        if (refreshKernel != null) {
            refreshKernel.requestDrawBackgroundFor(this, ints[0]);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States other than these two leave visibility as it is, so the image stays shown through
        // refreshing until the state returns to None.
        switch (newState) {
            case None:
                loadingView.setVisibility(View.GONE);
                break;
            case PullDownToRefresh:
                loadingView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int i, int i1) {

    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int i, int i1) {
        this.refreshKernel = refreshKernel;
        if (primaryColor != 0) {
            refreshKernel.requestDrawBackgroundFor(this, primaryColor);
        }
    }
}
