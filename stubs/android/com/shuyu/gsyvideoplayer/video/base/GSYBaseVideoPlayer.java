// Stand-in for GSYVideoPlayer's control and fullscreen layers (GSYVideoPlayer is not served; a
// video renderer): a plain view player. It inflates the subclass's layout (getLayoutId(), views
// found by the library's id names: surface_container, thumb, start, progress, current, total,
// fullscreen, layout_bottom, layout_top, back, title) or, with no layout, builds those views
// itself. It shows and hides its controls, seeks by drag, changes volume and brightness by swipe,
// and opens a fullscreen copy of itself over the activity's content.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends GSYVideoView
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /** Id of the fullscreen copy inside the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTextureViewContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mThumbImageView;

    protected GestureDetector gestureDetector;

    protected float mDownX;
    protected float mDownY;
    protected float mBrightnessData = -1f;
    protected int mThreshold = 80;
    protected int mDismissControlTime = 2500;
    protected int mSeekTimePosition;
    protected long mDownPosition;
    protected int mGestureDownVolume;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mFirstTouch;
    protected boolean mTouchingProgressBar;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mHideKey = true;
    protected boolean mShowVKey;
    protected boolean mShowFullAnimation = true;
    protected boolean mAutoFullWithSize;
    protected boolean mLockLand;

    /** The inline player that opened this fullscreen copy. */
    protected GSYBaseVideoPlayer mOriginPlayer;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                hideAllWidget();
            }
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        init(context);
    }

    /**
     * The layout of the player's views; 0 builds the default ones.
     */
    public int getLayoutId() {
        // This stub returns 0, so init builds plain views with system icons. In the library,
        // getLayoutId is abstract and each player returns its own layout.
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        } else {
            buildDefaultViews(context);
        }
        mTextureViewContainer = findByName("surface_container");
        mThumbImageViewLayout = findByName("thumb");
        mStartButton = findByName("start");
        mProgressBar = findByName("progress");
        mCurrentTimeTextView = findByName("current");
        mTotalTimeTextView = findByName("total");
        mFullscreenButton = findByName("fullscreen");
        mBottomContainer = findByName("layout_bottom");
        mTopContainer = findByName("layout_top");
        mBackButton = findByName("back");
        mTitleTextView = findByName("title");

        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnTouchListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(this);
            mProgressBar.setOnTouchListener(this);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(this);
            mTextureViewContainer.setOnTouchListener(this);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(this);
        }
        gestureDetector = new GestureDetector(context.getApplicationContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            onClickUiToggle();
                        }
                        return super.onSingleTapConfirmed(e);
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        clickStartIcon();
                        return super.onDoubleTap(e);
                    }
                });
        setStateAndUi(mCurrentState == -1 ? CURRENT_STATE_NORMAL : mCurrentState);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        try {
            return (T) findViewById(id);
        } catch (ClassCastException e) {
            return null;
        }
    }

    private int idByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private void buildDefaultViews(Context context) {
        FrameLayout surface = new FrameLayout(context);
        surface.setId(idByName("surface_container"));
        surface.setBackgroundColor(Color.BLACK);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout thumb = new RelativeLayout(context);
        thumb.setId(idByName("thumb"));
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setId(idByName("layout_top"));
        top.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        back.setId(idByName("back"));
        back.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(back);
        TextView title = new TextView(context);
        title.setId(idByName("title"));
        title.setTextColor(Color.WHITE);
        top.addView(title);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        ImageView start = new ImageView(context);
        start.setId(idByName("start"));
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setId(idByName("layout_bottom"));
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        TextView current = new TextView(context);
        current.setId(idByName("current"));
        current.setTextColor(Color.WHITE);
        bottom.addView(current);
        SeekBar progress = new SeekBar(context);
        progress.setId(idByName("progress"));
        bottom.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView total = new TextView(context);
        total.setId(idByName("total"));
        total.setTextColor(Color.WHITE);
        bottom.addView(total);
        ImageView fullscreen = new ImageView(context);
        fullscreen.setId(idByName("fullscreen"));
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(fullscreen);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath,
                             Map<String, String> mapHeadData, String title) {
        // This stub ignores cachePath and calls setUp at once. The library's setUpLazy only stores
        // the url and its settings, and calls setUp when playback starts.
        mMapHeadData = mapHeadData;
        return setUp(url, cacheWithPlay, title);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return set;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowFullAnimation() {
        return mShowFullAnimation;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        // This is only stored and copied to the fullscreen copy. This stub never animates the
        // switch to fullscreen, unlike the library.
        mShowFullAnimation = showFullAnimation;
    }

    public boolean isAutoFullWithSize() {
        return mAutoFullWithSize;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        // This is only stored and copied to the fullscreen copy. This stub never chooses a
        // portrait fullscreen for tall videos, as the library does when this is set.
        mAutoFullWithSize = autoFullWithSize;
    }

    public boolean isLockLand() {
        return mLockLand;
    }

    public void setLockLand(boolean lockLand) {
        // This is only stored and copied to the fullscreen copy. This stub never locks the
        // fullscreen copy in landscape, as the library does.
        mLockLand = lockLand;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                    || state == CURRENT_STATE_PREPAREING ? VISIBLE : INVISIBLE);
        }
        if (state == CURRENT_STATE_PLAYING) {
            startProgressTimer();
            startDismissControlViewTimer();
        } else if (state == CURRENT_STATE_PAUSE) {
            cancelDismissControlViewTimer();
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mTopContainer, VISIBLE);
            setViewShowState(mStartButton, VISIBLE);
        } else {
            cancelProgressTimer();
            cancelDismissControlViewTimer();
            setViewShowState(mStartButton, VISIBLE);
            if (state == CURRENT_STATE_AUTO_COMPLETE && mProgressBar != null) {
                mProgressBar.setProgress(100);
            }
        }
        updateStartImage();
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void onClickUiToggle() {
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mTopContainer, VISIBLE);
            setViewShowState(mStartButton, VISIBLE);
            startDismissControlViewTimer();
        }
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mHandler.postDelayed(dismissControlTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(dismissControlTask);
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        mHandler.postDelayed(progressTask, 1000);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(progressTask);
    }

    /**
     * Shows position and duration, moves the bar (unless it is being dragged) and tells the
     * progress listener.
     */
    protected void setTextAndProgress() {
        int position = (int) getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (mProgressBar != null && !mTouchingProgressBar) {
            mProgressBar.setProgress(progress);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        }
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            // The buffer progress is fixed at 0 here, while the library passes the buffered
            // percent.
            mGSYVideoProgressListener.onProgress(progress, 0, position, duration);
        }
    }

    /**
     * Start from the normal, error or completed state: tells the callback and opens the url.
     */
    protected void startButtonLogic() {
        if (mVideoAllCallBack != null) {
            if (mCurrentState == CURRENT_STATE_ERROR) {
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
        }
        prepareVideo();
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            onVideoResume();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL) {
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
                }
                prepareVideo();
            }
        } else if (v == mTextureViewContainer) {
            if (mVideoAllCallBack != null && mCurrentState == CURRENT_STATE_PLAYING) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
                }
            }
            startDismissControlViewTimer();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }
        if (v == mFullscreenButton) {
            return false;
        } else if (v == mTextureViewContainer) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    if ((mIfCurrentIsFullscreen && mIsTouchWigetFull || mIsTouchWiget && !mIfCurrentIsFullscreen)
                            && !mChangePosition && !mChangeVolume && !mBrightness) {
                        touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                    }
                    touchSurfaceMove(deltaX, deltaY, y);
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();
                    break;
            }
            gestureDetector.onTouchEvent(event);
        } else if (v == mProgressBar) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    ViewParent down = getParent();
                    while (down != null) {
                        down.requestDisallowInterceptTouchEvent(true);
                        down = down.getParent();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent up = getParent();
                    while (up != null) {
                        up.requestDisallowInterceptTouchEvent(false);
                        up = up.getParent();
                    }
                    mBrightnessData = -1f;
                    break;
            }
        }
        return false;
    }

    protected void touchSurfaceDown(float x, float y) {
        mTouchingProgressBar = true;
        mDownX = x;
        mDownY = y;
        mChangeVolume = false;
        mChangePosition = false;
        mBrightness = false;
        mFirstTouch = true;
    }

    /**
     * Decides what a drag changes: a sideways drag seeks, an upright one changes the brightness on
     * the left half and the volume on the right half.
     */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        int width = getWidth();
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer();
            if (absDeltaX >= mThreshold) {
                mChangePosition = mCurrentState != CURRENT_STATE_ERROR;
                mDownPosition = getCurrentPositionWhenPlaying();
            } else {
                if (mFirstTouch) {
                    mBrightness = mDownX < width * 0.5f;
                    mFirstTouch = false;
                }
                if (!mBrightness) {
                    mChangeVolume = true;
                    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    mGestureDownVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        }
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // Only the value changes: no seek, volume or brightness dialog appears during the drag,
        // unlike the library, which shows one for each.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        if (mChangePosition) {
            int totalTimeDuration = getDuration();
            mSeekTimePosition = (int) (mDownPosition + (deltaX * totalTimeDuration / width));
            if (mSeekTimePosition < 0) {
                mSeekTimePosition = 0;
            }
            if (mSeekTimePosition > totalTimeDuration) {
                mSeekTimePosition = totalTimeDuration;
            }
        } else if (mChangeVolume) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int delta = (int) (-deltaY * max * 3 / height);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + delta, 0);
        } else if (mBrightness && Math.abs(deltaY) > mThreshold) {
            Activity activity = GSYVideoManager.scanForActivity(getContext());
            if (activity != null) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                if (mBrightnessData < 0) {
                    mBrightnessData = lp.screenBrightness <= 0.00f ? 0.50f : lp.screenBrightness;
                }
                lp.screenBrightness = Math.max(0.01f, Math.min(1.0f, mBrightnessData + (-deltaY * 3 / height)));
                activity.getWindow().setAttributes(lp);
            }
            mDownY = y;
        }
    }

    protected void touchSurfaceUp() {
        mTouchingProgressBar = false;
        if (mChangePosition) {
            seekTo(mSeekTimePosition);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
            }
        } else if (mBrightness) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
            }
        } else if (mChangeVolume) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        if (mVideoAllCallBack != null) {
            if (mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            seekTo((long) seekBar.getProgress() * getDuration() / 100);
        }
    }

    /**
     * Opens a fullscreen copy of this player (same class, built with the (Context, Boolean)
     * constructor) over the activity's content; it takes over the playback.
     *
     * @return the copy, or null when the context has no activity
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This stub ignores actionBar and statusBar, so the bars stay as they are. The library
        // hides the action bar and status bar when asked.
        Activity activity = GSYVideoManager.scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(FULLSCREEN_ID);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            return null;
        }
        full.setId(FULLSCREEN_ID);
        full.mOriginPlayer = this;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mGSYVideoProgressListener = mGSYVideoProgressListener;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mMapHeadData = mMapHeadData;
        full.mSeekOnStart = mSeekOnStart;
        full.mLockLand = mLockLand;
        full.mAutoFullWithSize = mAutoFullWithSize;
        full.mShowFullAnimation = mShowFullAnimation;
        full.setUp(mOriginUrl, mCache, mTitle);
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setListener(full);
        }
        full.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /**
     * Closes this fullscreen copy and hands the playback back to the inline player.
     */
    public void clearFullscreenLayout() {
        ViewGroup vp = (ViewGroup) getParent();
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        if (mOriginPlayer != null) {
            mOriginPlayer.resolveNormalVideoShow(this, vp, this instanceof GSYVideoPlayer ? (GSYVideoPlayer) this : null);
        } else if (vp != null) {
            vp.removeView(this);
        }
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null && oldF.getParent() == vp) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            mSeekOnStart = gsyVideoPlayer.mSeekOnStart;
            if (GSYVideoManager.instance().listener() == gsyVideoPlayer) {
                GSYVideoManager.instance().setListener(this);
            }
            setStateAndUi(gsyVideoPlayer.getCurrentState());
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
            }
        }
        mIfCurrentIsFullscreen = false;
    }

    /**
     * Follows a rotation: landscape opens the fullscreen copy, portrait closes it.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen && !GSYVideoManager.isFullState(activity)) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (GSYVideoManager.isFullState(activity)) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }
}
