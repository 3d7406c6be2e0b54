// Stand-in for SmartRefreshLayout 1.x (not served): shows a 1.x header or footer to the served 2.x
// kernel (com.scwang.smart.refresh.layout), which lays it out, moves it and calls its hooks.
package com.scwang.smartrefresh.layout.impl;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

@SuppressLint("ViewConstructor")
public class RefreshInternalAdapter extends SimpleComponent
        implements com.scwang.smart.refresh.layout.api.RefreshHeader, com.scwang.smart.refresh.layout.api.RefreshFooter {

    private final RefreshInternal internal;

    public RefreshInternalAdapter(@NonNull RefreshInternal internal) {
        super(internal.getView());
        this.internal = internal;
    }

    @NonNull
    @Override
    public View getView() {
        return internal.getView();
    }

    @NonNull
    @Override
    public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        return internal.getSpinnerStyle().toKernel();
    }

    @Override
    public void setPrimaryColors(int... colors) {
        internal.setPrimaryColors(colors);
    }

    @Override
    public void onInitialized(@NonNull final com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
        internal.onInitialized(new RefreshKernel() {
            @NonNull
            @Override
            public RefreshLayout getRefreshLayout() {
                return (RefreshLayout) kernel.getRefreshLayout();
            }

            @Override
            public RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal which, int backgroundColor) {
                if (which == internal) {
                    kernel.requestDrawBackgroundFor(RefreshInternalAdapter.this, backgroundColor);
                }
                return this;
            }
        }, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        internal.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout, int height, int maxDragHeight) {
        internal.onReleased((RefreshLayout) layout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout, int height, int maxDragHeight) {
        internal.onStartAnimator((RefreshLayout) layout, height, maxDragHeight);
    }

    @Override
    public int onFinish(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout, boolean success) {
        return internal.onFinish((RefreshLayout) layout, success);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        internal.onHorizontalDrag(percentX, offsetX, offsetMax);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return internal.isSupportHorizontalDrag();
    }

    @Override
    public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout,
                               @NonNull com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                               @NonNull com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        internal.onStateChanged((RefreshLayout) layout, RefreshState.from(oldState), RefreshState.from(newState));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return internal instanceof RefreshFooter && ((RefreshFooter) internal).setNoMoreData(noMoreData);
    }
}
