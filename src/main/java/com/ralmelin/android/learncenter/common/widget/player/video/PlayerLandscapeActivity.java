/*
 * Plays one video in a landscape-locked activity. It takes the URL and title from the intent
 * extras "url" and "title", and initData starts playback after the onBeforePlay hook. A progress
 * listener reports completion once, at 95 percent, to the overridable onVideoCompleted and to the
 * static completedListener, which every instance shares and which is cleared on back. The
 * fullscreen button opens a fullscreen window player, copies the next and completed state onto it,
 * and swaps in a second progress listener. Pause, resume and back are forwarded to GSYVideoManager
 * so the global player follows this activity's lifecycle.
 */
package com.ralmelin.android.learncenter.common.widget.player.video;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.widget.SpeedPlayer;
import com.ralmelin.android.ui.ext.ViewExtKt;

/**
 * 横屏播放器
 */
public class PlayerLandscapeActivity extends BaseActivity {
    /**
     * When this is true and currentId is non-zero, the fullscreen window player gets its next
     * control enabled; both fields are only read in the fullscreen click handler, so they must be
     * set before that click.
     */
    protected boolean nextEnabled;
    protected long currentId;
    public SpeedPlayer player;
    /**
     * Static, so it is shared by all instances and outlives any one of them; onBackPressed sets it
     * to null, and while it is non-null touch is disabled on both the inline and the fullscreen
     * player.
     */
    protected static OnPlayCompletedListener completedListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_landscape;
    }

    @Override
    public void initView() {
        super.initView();
        player = findViewById(R.id.player);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getColorById(R.color.black));
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        super.configImmersionBar(bar);
        // Drops the base configuration, then grows the top bar by the status bar height and pads
        // its top by half of it; a 48 px status bar adds 48 px of height and 24 px of padding.
        // player must already be assigned, and llTop's parent must be a RelativeLayout or the cast
        // throws.
        bar.reset();
        LinearLayout llTop = player.getLlTop();
        getActivity();
        int statusBarSize = ImmersionBar.getStatusBarHeight(this);
        if(statusBarSize>0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTop.getLayoutParams();
            layoutParams.height+=statusBarSize;
            llTop.setLayoutParams(layoutParams);
            llTop.setPadding(0,statusBarSize/2,0,0);
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // The activity only finishes when no fullscreen window was closed; the static listener is
        // then cleared so the next instance starts without one, and all videos are released.
        super.onBackPressed();
        completedListener = null;
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.onReserved();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle goes through the global GSYVideoManager, so playback stops while the activity
        // is not in front and continues on return.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }



    @Override
    public void initData() {
        super.initData();
        player.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            // Per-listener flag so the report happens once even though onProgress keeps firing;
            // progress values 95, 96 and 100 produce a single call.
            boolean hasReported = false;
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                //播放进度达到95%回调完成此任务
                if(progress>=95&&!hasReported){
                    hasReported=true;
                    onVideoCompleted(player);
                    if (completedListener!=null){
                        completedListener.onPlayCompleted(player);
                    }

                }

            }
        });
        // These flags shape the fullscreen window opened by the button below: it is locked to
        // landscape, not sized automatically, and opened without animation.
        player.setAutoFullWithSize(false);
        player.setLockLand(true);
        player.setShowFullAnimation(false);
        //配置播放窗口
        player.getFullscreenButton().setVisibility(View.VISIBLE);
        ViewExtKt.setOnSingleClickListener(player.getFullscreenButton(), view -> {

            // The two true arguments ask GSYVideoPlayer to hide the action bar and the status bar
            // in the window it opens; a null result leaves the inline player as it was.
            GSYBaseVideoPlayer fullscreenPlayer = PlayerLandscapeActivity.this.player.startWindowFullscreen(PlayerLandscapeActivity.this, true, true);
            if (fullscreenPlayer!=null){
                // The next control and the finished state are copied only when both conditions
                // hold; a currentId of 0 skips them.
                if (nextEnabled&&currentId!=0L){
                    // This local shadows the player field, so only the fullscreen copy is changed
                    // in this block.
                    SpeedPlayer player = (SpeedPlayer) fullscreenPlayer;
                    player.setNextEnabled(true);
                    player.setFinished(true);
                }
                // If the inline player has already finished, fullscreenPlayer is also run through
                // onAutoCompletion.
                if (PlayerLandscapeActivity.this.player.getCurrentState()==GSYVideoView.CURRENT_STATE_AUTO_COMPLETE){
                    ((SpeedPlayer)fullscreenPlayer).onAutoCompletion();
                }
                // Touch follows the same rule initData applies to the inline player: it is
                // disabled whenever a completion listener is registered.
                if (completedListener!=null){

                    ((SpeedPlayer) fullscreenPlayer).disableTouch();
                }
                ((SpeedPlayer) fullscreenPlayer).setOnNextListener(PlayerLandscapeActivity.this::onNextVideo);
                // Replaces the first progress listener with a fresh flag. After this,
                // onVideoCompleted is no longer called, and the static listener can fire again. It
                // receives the inline player field, not fullscreenPlayer.
                PlayerLandscapeActivity.this.player.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    boolean hasReported = false;
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        //播放进度达到95%回调完成此任务
                        if(progress>=95&&!hasReported){
                            hasReported=true;
                            if (completedListener!=null){
                                completedListener.onPlayCompleted(player);
                            }

                        }

                    }
                });
            }
            // The Kotlin click callback needs a return value, and null is what this Java lambda
            // gives back.
            return null;
        });
        // The back button goes through onBackPressed, so it first leaves a fullscreen window and
        // only finishes the activity on a second press.
        ViewExtKt.setOnSingleClickListener(player.getBackButton(), view -> {
            onBackPressed();
            return null;
        });
        if (completedListener!=null){

            player.disableTouch();
        }
        // A missing extra gives null. false tells setUp to play without caching, and onBeforePlay
        // runs between setup and start so subclasses can adjust the player.
        player.setUp(getIntent().getStringExtra("url"),false,getIntent().getStringExtra("title"));
        onBeforePlay();
        player.startPlayLogic();
    }

    /**
     * Empty hooks for subclasses: onNextVideo runs from the fullscreen next control, onBeforePlay
     * just before startPlayLogic, and onVideoCompleted once at 95 percent from the first listener.
     */
    protected void onNextVideo() {

    }

    protected void onBeforePlay() {

    }

    protected void onVideoCompleted(SpeedPlayer player) {

    }

    /**
     * Set through the static completedListener; it always receives the inline player field, even
     * while the fullscreen window is showing.
     */
    public interface OnPlayCompletedListener{
        void onPlayCompleted(SpeedPlayer player);
    }
}
