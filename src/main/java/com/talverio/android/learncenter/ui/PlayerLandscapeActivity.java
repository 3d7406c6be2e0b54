/*
 * Plays one video from a URL in a full-screen player and can report when most of it has been
 * watched. Callers use start, or startWithListener to also register a completion callback. The
 * callback is held in a static field shared by all instances until onDestroy clears it. initView
 * sets up the player: it hides the fullscreen button, sends the back button to onBackPressed,
 * locks touch when a callback is waiting, and starts playback. The pause, resume and destroy
 * overrides forward the lifecycle to the shared GSYVideoManager.
 */
package com.talverio.android.learncenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.SpeedPlayer;

public class PlayerLandscapeActivity extends BaseActivity {
    @BindView(R.id.player)
    SpeedPlayer mStandardGSYVideoPlayer;


    /**
     * The URL travels as the "url" extra. initView reads that extra and passes it to the player.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PlayerLandscapeActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Static so that a listener set before the activity exists can be read in initView. It is
     * shared by every instance, so starting a second player replaces the first one's listener.
     */
    private static OnPlayCompletedListener completedListener;

    public static void startWithListener(Context context, String url, OnPlayCompletedListener listener) {
        // The listener must be stored before the activity starts, because initView reads it to
        // decide whether to lock touch.
        completedListener = listener;
        start(context, url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_landscape;
    }

    @Override
    protected void configImmersionBar(com.gyf.immersionbar.ImmersionBar immersionBar) {
        super.configImmersionBar(immersionBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Status bar colors can only be set from Lollipop on, hence the version check.
            getWindow().setStatusBarColor(getResColor(R.color.black));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener so it cannot outlive this screen or fire for a later plain
        // start.
        ImmersionBar.with(this).destroy();
        completedListener = null;
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // GSYVideoManager returns true when it has just left window full screen. In that case the
        // back press is consumed and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initView() {
        super.initView();
        mStandardGSYVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            // One flag per listener instance, so completion is reported at most once per playback
            // set up in initView, even though progress keeps arriving after 95.
            boolean triggered;

            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // Writes every progress percentage to standard output.
                System.out.println(progress);
                // report completion once, when 95% has been played
                if (progress >= 95 && !triggered) {
                    triggered = true;
                    if (completedListener != null) {
                        completedListener.onCompleted();
                    }

                }
            }
        });
        mStandardGSYVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        mStandardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (completedListener != null) {
            // Touch on the player is locked only when a completion callback is registered.
            mStandardGSYVideoPlayer.lockTouch();
        }
        // Starts the URL from the intent without caching during playback and with an empty title,
        // then starts playing right away.
        mStandardGSYVideoPlayer.setUp(getIntent().getStringExtra("url"), false, "");
        mStandardGSYVideoPlayer.startPlayLogic();


    }

    public interface OnPlayCompletedListener {
        void onCompleted();
    }
}
