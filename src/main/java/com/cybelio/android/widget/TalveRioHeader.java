/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout, built in code as a centered vertical
 * stack of an animated icon, a spacer and a status text. The refresh layout drives it through the
 * RefreshHeader callbacks. onStateChanged swaps the text and the icon visibility, onStartAnimator
 * starts the frame animation and onFinish stops it. The drag, release, init and color callbacks
 * are empty.
 */
package com.cybelio.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.cybelio.android.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Pull-to-refresh header. It is a vertical, centered stack of the loading icon, a small spacer and
 * a status text, and is at least DensityUtil.dp2px(60) tall.
 */
public class TalveRioHeader extends LinearLayout implements RefreshHeader {

    /**
     * The icon also uses this as its drawable, so start() and stop() on this field animate what
     * the icon shows.
     */
    private AnimationDrawable loadingAnimation;
    private ImageView icon;
    private TextView messageView;

    public TalveRioHeader(Context context) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        // The cast requires the talverio_loading resource to be an AnimationDrawable. Any other
        // drawable type throws ClassCastException while the header is being built.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.talverio_loading);

        icon = new ImageView(context);
        icon.setImageDrawable(loadingAnimation);

        messageView = new TextView(context);

        addView(icon, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This is a 2dp square gap between the icon and the text. dp2px scales by screen density,
        // so at density 3 the gap is 6px and the 60dp minimum height below is 180px.
        addView(new Space(getContext()), DensityUtil.dp2px(2), DensityUtil.dp2px(2));
        addView(messageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        setMinimumHeight(DensityUtil.dp2px(60));
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headHeight, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headHeight, int extendHeight) {

    }

    // Starts the loading animation when the refresh begins.
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headHeight, int extendHeight) {
        loadingAnimation.start();
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    // Stops the loading animation when the refresh finishes.
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        loadingAnimation.stop();
        // The 100 is handed back to the refresh layout as the time, in milliseconds, that the
        // header needs to finish.
        return 100;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    // Updates the message and icon for the new refresh state.
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only None and PullDownToRefresh change the icon: None hides it and PullDownToRefresh
        // shows it. The other listed states change only the text, so the icon keeps the visibility
        // that the last of those two set. Unlisted states leave both the text and the icon
        // unchanged.
        switch (newState) {
            case None:
                messageView.setText("");
                icon.setVisibility(GONE);
                break;
            case PullDownToRefresh:
                messageView.setText("下拉刷新");
                icon.setVisibility(VISIBLE);
                break;
            case Refreshing:

                messageView.setText("刷新中");
                break;
            case ReleaseToRefresh:
                messageView.setText("释放刷新");
                break;
            case RefreshFinish:
                messageView.setText("刷新完成");
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }
}
