/*
 * Video player with a resume hint, an optional next button and a listener for the bottom control
 * bar. setSeekTime sets up the start seek and shows or hides the hint overlay. Its close and
 * replay buttons hide the overlay again, as does any hiding of all widgets. The next button
 * appears only when next is enabled, the content is marked finished and playback is in the
 * auto-complete state. That condition is checked in onAutoCompletion, setFinished and
 * resolveNormalVideoShow, so it works whether finishing or completion comes first. Starting
 * playback hides the button again. disableTouch turns off seeking and sliding gestures but leaves
 * taps working through the gesture detector.
 */
package com.ralmelin.android.learncenter.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.ui.ext.ViewExtKt;

public class SpeedPlayer extends StandardGSYVideoPlayer {

    /**
     * When false, surface down, move and up handling is skipped and the progress bar is disabled;
     * only disableTouch sets it, and nothing sets it back.
     */
    private boolean touchEnabled = true;
    private boolean nextEnabled = false;
    private OnControlViewVisibilityChangedListener visibilityListener;
    private LinearLayout recordTimeLayout;
    private LinearLayout layoutTop;
    private TextView timeInfo;
    private TextView nextButton;
    private boolean finished = false;
    private OnNextListener nextListener;

    public SpeedPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SpeedPlayer(Context context) {
        super(context);
    }

    public SpeedPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gstvideo_speedplayer_layout;
    }

    public LinearLayout getLlTop() {
        return layoutTop;
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // The resume hint is hidden together with the other controls, so it goes away when the
        // controls auto-hide.
        if (recordTimeLayout != null) {
            if (recordTimeLayout.getVisibility() == VISIBLE) {
                recordTimeLayout.setVisibility(GONE);
            }
        }
    }

    public void disableTouch() {
        mProgressBar.setEnabled(false);
        touchEnabled = false;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        recordTimeLayout = (LinearLayout)findViewById(R.id.llrecordtime);
        timeInfo = (TextView)findViewById(R.id.tvtimeinfo);
        layoutTop = (LinearLayout)findViewById(R.id.layout_top);
        nextButton = (TextView)findViewById(R.id.tv_next);
        ViewExtKt.setOnSingleClickListener(nextButton,(view)->{
            if(nextListener!=null){
                nextListener.onNext();
            }
            return null;
        });
        // Closing the hint only hides it; the seek set with setSeekOnStart is kept.
        ViewExtKt.setOnSingleClickListener(findViewById(R.id.ivtimeclose),(view)->{
            recordTimeLayout.setVisibility(GONE);
            return null;
        });
        // Replay restarts playback through startPlayLogic and then hides the hint.
        ViewExtKt.setOnSingleClickListener(findViewById(R.id.tvtimereplay),(view)->{
            startPlayLogic();
            recordTimeLayout.setVisibility(GONE);
            return null;
        });
        // Controls hide 3000 ms after the dismiss timer is started.
        setDismissControlTime(3000);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Needs both flags at the moment of completion; if finished is set later, setFinished
        // shows the button instead.
        if(nextEnabled&&finished){
            nextButton.setVisibility(VISIBLE);
            this.hideRecordTime();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();

        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }

        if (id == com.shuyu.gsyvideoplayer.R.id.fullscreen) {
            return false;
        } else if (id == com.shuyu.gsyvideoplayer.R.id.surface_container) {
            // Runs the surface steps only while touch is enabled. The gesture detector below gets
            // every event either way, so taps keep working after disableTouch.
            if (touchEnabled) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchSurfaceDown(x, y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = x - mDownX;
                        float deltaY = y - mDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        // A drag is classified once: the gesture type is chosen only while no
                        // seek, volume or brightness change is active, and only if touch gestures
                        // are allowed for the current screen mode. After that, touchSurfaceMove
                        // keeps applying the chosen change on each move.
                        if ((mIfCurrentIsFullscreen && mIsTouchWigetFull
                                || mIsTouchWiget && !mIfCurrentIsFullscreen)
                                && !mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                        }
                        touchSurfaceMove(deltaX, deltaY, y);
                        break;
                    case MotionEvent.ACTION_UP:
                        startDismissControlViewTimer();
                        touchSurfaceUp();
                        startProgressTimer();
                        // When both key flags are set, the release is consumed here and does not
                        // reach the gesture detector.
                        if (mHideKey && mShowVKey) {
                            return true;
                        }
                        break;
                }
            }
            gestureDetector.onTouchEvent(event);
        } else if (id == com.shuyu.gsyvideoplayer.R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Same progress-bar handling as the surface: pause the timers and block
                    // ancestor interception while dragging, then undo that on release.
                    cancelDismissControlViewTimer();
                    // fall through
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    ViewParent vpdown = getParent();
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true);
                        vpdown = vpdown.getParent();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    mBrightnessData = -1f;
                    break;
            }
        }
        return false;
    }

    public void onReserved() {
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        // After leaving fullscreen, the next button is restored only in the auto-complete state
        // with both flags set; in any other state it is hidden.
        if (getCurrentState() == CURRENT_STATE_AUTO_COMPLETE) {
            if(nextEnabled&&finished){
                nextButton.setVisibility(View.VISIBLE);
            }
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    public void setNextEnabled(boolean enabled){
        this.nextEnabled = enabled;
    }

    public void setOnControlViewVisibilityChangedListener(OnControlViewVisibilityChangedListener onControlViewVisibilityChangedListener) {
        this.visibilityListener=onControlViewVisibilityChangedListener;
    }

    public void setOnNextListener(OnNextListener onNextListener) {
        this.nextListener=onNextListener;
    }

    /**
     * Positions of 1000 or less are treated as no saved position. For example, 90000 makes
     * playback start at that point and shows the hint, while 500 neither seeks nor shows it.
     */
    public void setSeekTime(long time) {
        if(time>1000){
            setSeekOnStart(time);
        }
        showRecordTime(time);
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
        // Only changes of the bottom container are reported. The reported value is its visibility
        // after the base call has applied it, not the value passed in.
        if (visibilityListener == null) {
            return;
        }
        if (view != mBottomContainer) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            visibilityListener.onVisibilityChanged(true);
        } else {
            visibilityListener.onVisibilityChanged(false);
        }
    }

    @Override
    protected void startButtonLogic() {
        super.startButtonLogic();
        // A press on the start button, such as replay after completion, hides the next button
        // until completion shows it again.
        nextButton.setVisibility(View.GONE);
    }

    @Override
    protected void updateStartImage() { // 修改视频暂停或播放的按钮图标
        ImageView imageView = (ImageView) mStartButton;
        // Playing shows the pause icon, error shows the error selector and auto-complete shows the
        // replay icon; any other state shows the normal play icon.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            imageView.setImageResource(R.drawable.video_pause_pressed);
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            imageView.setImageResource(R.drawable.video_click_error_selector);
        }else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE){
            imageView.setImageResource(R.drawable.video_play_replay);
        } else {
            imageView.setImageResource(R.drawable.video_play_normal);
        }
    }

    public void hideRecordTime(){
        recordTimeLayout.setVisibility(View.GONE);
    }

    public void setFinished(boolean finished) {
        this.finished= finished;
        // The flag is stored first. If playback has already auto-completed with next enabled, the
        // button appears at once and the hint is hidden, so the order of the calls does not
        // matter.
        if(getCurrentState() == CURRENT_STATE_AUTO_COMPLETE && nextEnabled && this.finished){
            nextButton.setVisibility(View.VISIBLE);
            this.hideRecordTime();
        }
    }

    public void showRecordTime(long seekPosition) {
        // Uses the same 1000 threshold as setSeekTime. The position is cast to int before
        // formatting, so only values up to Integer.MAX_VALUE milliseconds format as expected.
        if(seekPosition<=1000){
            recordTimeLayout.setVisibility(View.GONE);
        }else{
            recordTimeLayout.setVisibility(View.VISIBLE);
            timeInfo.setText("记忆你上次看到"+CommonUtil.stringForTime((int)seekPosition));
        }
    }

    /**
     * @description 控制视图显示状态变化事件
     **/
    public interface OnControlViewVisibilityChangedListener {
        void onVisibilityChanged(boolean isShow);
    }

    /**
     * Called when the next button is tapped; a null listener makes the tap do nothing.
     */
    public interface OnNextListener {
        void onNext();
    }

}
