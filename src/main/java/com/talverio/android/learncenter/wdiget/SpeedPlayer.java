/*
 * Video player that overrides the library's touch handling so surface gestures can be switched off
 * with lockTouch. onTouch routes each event by the touched view's id, covering the fullscreen
 * lock, the fullscreen button, surface gestures and progress bar drags. lockTouch also disables
 * the progress bar.
 */
package com.talverio.android.learncenter.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SpeedPlayer extends StandardGSYVideoPlayer {

    private boolean touchEnabled = true;

    public SpeedPlayer(Context context) {
        super(context);
    }

    public SpeedPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    // 禁止拖动进度及画面手势
    public void lockTouch() {
        mProgressBar.setEnabled(false);
        touchEnabled = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();

        // In fullscreen, with the screen locked and mNeedLockFull set, any touch only toggles the
        // controls and restarts their hide timer. The event is consumed before any gesture or seek
        // code runs.
        if ((mIfCurrentIsFullscreen && mLockCurScreen) && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }

        if (id == R.id.fullscreen) {
            return false;
        }
        if (id == R.id.surface_container) {
            // With touch disabled, the down, up and move handling is skipped, but gestureDetector
            // below still receives every surface event.
            if (touchEnabled) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchSurfaceDown(x, y);
                        break;
                    case MotionEvent.ACTION_UP:
                        startDismissControlViewTimer();
                        touchSurfaceUp();
                        startProgressTimer();
                        // Returning here consumes the up event and skips gestureDetector for it.
                        if (mHideKey && mShowVKey) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are measured from mDownX and mDownY. A down at x 100 and a move
                        // to x 160 gives deltaX 60 and absDeltaX 60.
                        final float deltaX = x - mDownX;
                        final float deltaY = y - mDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        // && binds tighter than ||, so this reads as fullscreen with
                        // mIsTouchWigetFull, or windowed with mIsTouchWiget.
                        // touchSurfaceMoveFullLogic runs only while all three change flags are
                        // false; touchSurfaceMove runs on every move.
                        if (mIfCurrentIsFullscreen && mIsTouchWigetFull
                                || mIsTouchWiget && !mIfCurrentIsFullscreen) {
                            if (!mChangePosition && !mChangeVolume && !mBrightness) {
                                touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                            }
                        }
                        touchSurfaceMove(deltaX, deltaY, y);
                        break;
                }
            }

            gestureDetector.onTouchEvent(event);
        } else if (id == R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    // fall through
                case MotionEvent.ACTION_MOVE:
                    // Down falls through to here, so both down and move stop progress updates and
                    // ask every ancestor not to intercept, keeping the drag on the bar even inside
                    // scrolling parents.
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
                    // Up releases that request for each ancestor and restarts both timers.
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    mBrightnessData = -1f;
                    break;
            }
        }

        // Returning false leaves the event unconsumed, so the touched view's own handling, such as
        // a seek bar drag, still runs.
        return false;
    }
}
