/*
 * Loads one practical submission by the "id" intent extra and shows it. The view can hold a top
 * cover video, the teacher's feedback text, and either a list of video materials or a single mp3
 * track played through a bound PlaybackService. Audio and video are kept apart: starting audio
 * pauses GSYVideoManager, and the video's start and resume callbacks pause the audio. While audio
 * plays, a Handler re-posts progressRunnable every second to move the seek bar and elapsed time.
 * playback stays null until the service connects, so each audio path checks it first.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.VideoUtils;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical;
import com.ralmelin.android.learncenter.common.net.old.net.dto.VideoMaterial;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.player.IPlayback;
import com.talverio.android.learncenter.player.PlayMode;
import com.talverio.android.learncenter.player.PlaybackService;
import com.talverio.android.learncenter.player.Song;
import com.talverio.android.learncenter.wdiget.AudioLayout;
import com.ralmelin.android.learncenter.common.widget.CoverPlayer;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * Implements IPlayback.Callback so that the service reports completion and play-state changes,
 * which drive the play icon and the progress loop.
 */
public class CoursePracticalDetailActivity extends BaseActivity implements IPlayback.Callback {
    @BindView(R.id.fragment)
    CoverPlayer mPlayer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_feedback)
    TextView mTextView;
    @BindView(R.id.image_status)
    ImageView mStatus;
    @BindView(R.id.rl_reupload)
    RelativeLayout mRlReupload;
    @BindView(R.id.ll_feedback)
    View feedback;
    @BindView(R.id.player_audio)
    AudioLayout mAudioLayout;

    private LinearLayoutManager layoutManager;
    private PracticalVideoAdpater adapter;
    private OrientationUtils orientationUtils;
    private Practical practical;
    /**
     * Built in loadPracticalDetail from the first material's URL. It is handed to the service only
     * on the first play tap.
     */
    private Song song;
    /**
     * Set true on the first play tap, so later taps call play() and do not reload the track with
     * playSong(). onCompletion leaves it true, so replay resumes from the position it seeked to.
     */
    private boolean songLoaded;
    private PlaybackService playbackService;
    private ServiceConnection serviceConnection;
    /**
     * The same object as playbackService, assigned in onServiceConnected. It is null before the
     * connection and after bindService is never called.
     */
    private IPlayback playback;

    private Handler handler = new Handler();
    /**
     * Derives seek bar progress from position over duration. With max 100, position 30000 and
     * duration 120000, progress is 25. Note that getSongDuration() is an int, so the float cast on
     * the position keeps the ratio from truncating to 0.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (playback.isPlaying()) {

                int progress = (int) (mAudioLayout.getSeekBar().getMax()
                        * ((float) playback.getCurrentPosition() / getSongDuration()));

                showProgressTime(playback.getCurrentPosition());

                // The loop re-posts itself only inside this range check. A result out of range
                // therefore ends it. For example, a duration of 0 with a positive position gives
                // an infinite ratio, the int cast gives Integer.MAX_VALUE, and the check fails.
                if (progress >= 0 && progress <= mAudioLayout.getSeekBar().getMax()) {
                    // The animated setProgress(int, boolean) overload exists only from API 24, so
                    // older devices use the plain setter.
                    if (Build.VERSION.SDK_INT >= 24) {
                        mAudioLayout.getSeekBar().setProgress(progress, true);
                    } else {
                        mAudioLayout.getSeekBar().setProgress(progress);
                    }
                    handler.postDelayed(this, 1000);
                }
            }

        }
    };

    /**
     * Created lazily and reused, so bindService and unbindService receive the same instance. It is
     * non-null exactly when binding was attempted.
     */
    private ServiceConnection getServiceConnection() {

        if (serviceConnection ==null){
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    playbackService = ((PlaybackService.LocalBinder) iBinder).getService();
                    playback = playbackService;
                    // Puts the service in single-track mode, since this screen plays one song.
                    playback.setPlayMode(PlayMode.SINGLE);
                    // Registering here is what makes onCompletion and onPlayStateChanged fire for
                    // this activity.
                    playback.registerCallback(CoursePracticalDetailActivity.this);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    playbackService = null;
                    playback.unregisterCallback(CoursePracticalDetailActivity.this);
                }
            };

        }

        return serviceConnection;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_practical_detail;
    }

    @Override
    public void initView() {
        super.initView();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Gives every item a 20-pixel top gap and no other offset.
                outRect.set(0, 20, 0, 0);
            }
        });

        // While the thumb is dragged, the progress loop is removed so it cannot overwrite the
        // thumb, and the text shows the time under the thumb. On release, the progress is
        // converted to milliseconds and sought, and the loop restarts if audio is playing.
        mAudioLayout.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    showSeekTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekToPosition(progressToPosition(seekBar.getProgress()));

                if (playback != null && playback.isPlaying()) {
                    handler.removeCallbacks(progressRunnable);
                    handler.post(progressRunnable);
                }
            }
        });

        // isPlay true means the user asked to play. Any video is paused first. If the service has
        // not connected yet, the button is reset and nothing plays.
        mAudioLayout.setOnPlayerClickListener(new AudioLayout.OnPlayerClickListener() {
            @Override
            public void onPlayerClick(View v, boolean isPlay) {
                if (isPlay) {
                    GSYVideoManager.onPause();
                    if (playback == null) {
                        mAudioLayout.setPlaying(false);
                        return;
                    }
                    if (!songLoaded) {
                        songLoaded = true;
                        playback.playSong(song);
                    } else {
                        playback.play();
                    }

                    // removeCallbacks before post keeps a single progress loop running, because
                    // onPlayStateChanged may also post it.
                    if (playback != null && playback.isPlaying()) {
                        handler.removeCallbacks(progressRunnable);
                        handler.post(progressRunnable);
                    }
                } else {
                    // A pause request goes to the service only while it is playing. The play icon
                    // then updates through onPlayStateChanged.
                    if (playback != null && playback.isPlaying()) {
                        playback.pause();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadPracticalDetail();

        // When a list video is playing and its row scrolls outside the visible range, every video
        // is released and the adapter is refreshed so the rows reset. This does not happen when
        // the release comes from backing out of fullscreen, and it applies only when the play tag
        // equals the string tested here.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisiblePosition, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals("-+-")) {
                        if ((position < firstVisiblePosition || position > lastVisiblePosition)
                                && !GSYVideoManager.backFromWindowFull(CoursePracticalDetailActivity.this)) {
                            GSYVideoManager.releaseAllVideos();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }


    private void loadPracticalDetail() {
        // Defaults to 0 when the extra is absent.
        final long id = getIntent().getLongExtra("id", 0L);

        LCRemote.getPractical(getActivity(), id, new INetCallBack<Practical>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable final Practical practical) {
                // On failure, or on success with no body, the screen stays as laid out.
                if (responseData.isSuccess()) {
                    if (practical == null) {
                        return;
                    }
                    CoursePracticalDetailActivity.this.practical = practical;

                    setTitleText(practical.getRealiaMatterName());

                    //假如老师的反馈状态不等于100即未反馈
                    if (practical.getTeacherRealiaStatus() != Practical.PRACTICAL_STATUS_READ) {
                        // Any status other than PRACTICAL_STATUS_READ shows the re-upload row and
                        // leaves the feedback block at its layout visibility.
                        mRlReupload.setVisibility(View.VISIBLE);
                    } else {
                        feedback.setVisibility(View.VISIBLE);
                        mRlReupload.setVisibility(View.GONE);
                    }
                    //显示视频
                    if (practical.getRealiaMatterUrls() != null && practical.getRealiaMatterUrls().size() > 0) {
                        // Only the first URL feeds the top player.
                        mPlayer.setVisibility(View.VISIBLE);
                        // Sets up the top player with caching off and an empty title.
                        mPlayer.setUp(practical.getRealiaMatterUrls().get(0), false, "");
                        // The cover comes from the same URL with a query suffix appended, and the
                        // default drawable is the placeholder.
                        mPlayer.loadCover(practical.getRealiaMatterUrls().get(0)
                                + "?vframe/png/offset/5", R.drawable.image_default_train);
                        mPlayer.getTitleTextView().setVisibility(View.GONE);
                        mPlayer.getBackButton().setVisibility(View.GONE);
                        // Kept for onConfigurationChanged when no list video is playing.
                        orientationUtils = new OrientationUtils(CoursePracticalDetailActivity.this, mPlayer);
                        // Only onStartPrepared, onClickResume and onClickResumeFullscreen act
                        // here; every other callback is empty.
                        mPlayer.setVideoAllCallBack(new VideoAllCallBack() {
                            @Override
                            public void onStartPrepared(String s, Object... objects) {
                                // This callback and the two resumes pause the audio track when they fire, so
                                // audio and video do not play together.
                                if (playback != null && playback.isPlaying()) {
                                    playback.pause();
                                    // The button state is reset by hand because this pause does
                                    // not go through the audio click listener.
                                    mAudioLayout.setPlaying(false);
                                }
                            }

                            @Override
                            public void onClickResume(String s, Object... objects) {
                                if (playback != null && playback.isPlaying()) {
                                    playback.pause();
                                    mAudioLayout.setPlaying(false);
                                }
                            }

                            @Override
                            public void onAutoComplete(String s, Object... objects) {

                            }

                            @Override
                            public void onClickBlank(String s, Object... objects) {

                            }

                            @Override
                            public void onClickBlankFullscreen(String s, Object... objects) {

                            }

                            @Override
                            public void onClickResumeFullscreen(String s, Object... objects) {
                                if (playback != null && playback.isPlaying()) {
                                    playback.pause();
                                    mAudioLayout.setPlaying(false);
                                }
                            }

                            @Override
                            public void onClickSeekbar(String s, Object... objects) {

                            }

                            @Override
                            public void onClickSeekbarFullscreen(String s, Object... objects) {

                            }

                            @Override
                            public void onClickStartError(String s, Object... objects) {

                            }

                            @Override
                            public void onClickStartIcon(String s, Object... objects) {

                            }

                            @Override
                            public void onClickStartThumb(String s, Object... objects) {

                            }

                            @Override
                            public void onClickStop(String s, Object... objects) {

                            }

                            @Override
                            public void onClickStopFullscreen(String s, Object... objects) {

                            }

                            @Override
                            public void onEnterFullscreen(String s, Object... objects) {

                            }

                            @Override
                            public void onEnterSmallWidget(String s, Object... objects) {

                            }

                            @Override
                            public void onPlayError(String s, Object... objects) {

                            }

                            @Override
                            public void onPrepared(String s, Object... objects) {

                            }

                            @Override
                            public void onQuitFullscreen(String s, Object... objects) {

                            }

                            @Override
                            public void onQuitSmallWidget(String s, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekLight(String s, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekPosition(String s, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekVolume(String s, Object... objects) {

                            }
                        });
                        mPlayer.setShowFullAnimation(false);//关闭动画
                        mPlayer.setAutoFullWithSize(true);
                        //设置全屏按键功能
                        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPlayer.startWindowFullscreen(CoursePracticalDetailActivity.this, true, true);
                            }
                        });
                    }

                    // An empty or null description hides the feedback text view entirely.
                    if (!TextUtils.isEmpty(practical.getFeedBackDes())) {
                        mTextView.setText(practical.getFeedBackDes());
                    } else {
                        mTextView.setVisibility(View.GONE);
                    }

                    // Video practicals list every material. Otherwise the first material is
                    // treated as audio, but only when its URL ends in .mp3. Any other URL returns
                    // early, so no service is bound and the audio layout stays hidden.
                    if (practical.getMaterialVOS() != null && practical.getMaterialVOS().size() > 0) {
                        if (practical.isVideo()) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRecyclerView.setAdapter(adapter = new PracticalVideoAdpater(practical.getMaterialVOS()));
                        } else {
                            VideoMaterial videoMaterial = practical.getMaterialVOS().get(0);

                            if (TextUtils.isEmpty(videoMaterial.getUrl()) || !videoMaterial.getUrl().endsWith(".mp3")) {
                                return;
                            }

                            // BIND_AUTO_CREATE starts the service if needed. The connection
                            // arrives asynchronously, so a play tap before then is ignored.
                            bindService(new Intent(CoursePracticalDetailActivity.this,
                                    PlaybackService.class), getServiceConnection(), Context.BIND_AUTO_CREATE);

                            mAudioLayout.setVisibility(View.VISIBLE);

                            song = new Song();
                            // The value from VideoUtils divided by 1000 becomes the song duration,
                            // and formatTime renders the total label from it.
                            long duration = VideoUtils.getVideoDuration(videoMaterial.getUrl()) / 1000;
                            song.setDuration((int) duration);
                            mAudioLayout.getTotalDuration().setText(formatTime((int) duration));
                            song.setPath(videoMaterial.getUrl());
                            mAudioLayout.getTotalDuration().setText(formatTime(song.getDuration()));
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A non-negative play position means a list player is active. That player is fetched from
        // the adapter and given a fresh OrientationUtils. Otherwise the change goes to the top
        // player.
        int position = GSYVideoManager.instance().getPlayPosition();

        if (position >= 0) {
            GSYBaseVideoPlayer gsyVideoPlayer = adapter.getPlayers().
                    get(position);
            OrientationUtils orientationUtils = new OrientationUtils(this, gsyVideoPlayer);
            gsyVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        } else {
            mPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video, stops the progress loop, and pauses the audio. The button is reset
        // directly because no click drives this.
        GSYVideoManager.onPause();
        handler.removeCallbacks(progressRunnable);

        if (playback != null && playback.isPlaying()) {
            playback.pause();
            mAudioLayout.setPlaying(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only video resumes here; audio waits for the user to tap play.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players, pauses any audio, then unbinds. The unbind runs only if a
        // connection was created, which happens at the bind call.
        GSYVideoManager.releaseAllVideos();

        if (playback != null && playback.isPlaying()) {
            playback.pause();
        }

        if (serviceConnection != null){
            unbindService(serviceConnection);
        }

    }

    @Override
    public void onBackPressed() {
        // A back press first leaves video fullscreen, if any, before closing the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.rl_reupload)
    void reupload() {
        // practical is null until the load succeeds, so a tap before then only shows a toast.
        if (practical == null) {
            showToast("网络错误，请稍后再试");
            return;
        }
        Bundle bundle = new Bundle();
        // Passes the practical under "obj" and true under "bool" to the upload screen.
        bundle.putSerializable("obj", practical);
        bundle.putBoolean("bool", true);
        openActivity(PracticalVideoUploadActivity.class, bundle);
    }


    /**
     * Treats the argument as milliseconds: 125000 gives 125 s, 2 min, and prints "02:05". Minutes
     * wrap at 60, so hours never appear: 3725000 gives 62 minutes and prints "02:05".
     */
    public String formatTime(int duration) {
        String timeStr;
        int second;
        int minute;
        int hour;

        second = (duration / 1000);
        minute = (second / 60);
        hour = (minute / 60);

        int persistMinute = (minute % 60);
        int persistSecond = (second % 60);

        timeStr = String.format("%02d:%02d", persistMinute, persistSecond);

        return timeStr;
    }

    private void showSeekTime(int progress) {
        int pos = progressToPosition(progress);
        mAudioLayout.getProgress().setText(formatTime(pos));
    }

    private void showProgressTime(int ms) {
        mAudioLayout.getProgress().setText(formatTime(ms));
    }

    private void seekToPosition(int position) {
        if (playback != null) {
            playback.seekTo(position);
        }
    }

    /**
     * The inverse of the progressRunnable mapping. With duration 200000 and max 100, progress 50
     * maps to 100000. It returns 0 when getSongDuration() is 0.
     */
    private int progressToPosition(int progress) {
        return (int) (getSongDuration() *
                ((float) progress / mAudioLayout.getSeekBar().getMax()));
    }

    /**
     * Reads the duration from the service's current song, not the song field. It is 0 when the
     * service is unbound or has no song.
     */
    private int getSongDuration() {
        if (playback == null) {
            return 0;
        }
        Song song = playback.getCurrentSong();
        return song != null ? song.getDuration() : 0;
    }

    /**
     * Resets the bar and text to the start, seeks to 0, stops the loop, and pauses, so the next
     * play tap replays from the beginning via play().
     */
    @Override
    public void onCompletion(@Nullable Song song) {
        mAudioLayout.setPlaying(false);

        mAudioLayout.getPlay().setImageResource(R.drawable.image_audio_play);
        mAudioLayout.getSeekBar().setProgress(0);
        showSeekTime(0);
        seekToPosition(0);
        handler.removeCallbacks(progressRunnable);

        playback.pause();
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // Flips the icon between its play and stop drawables, then starts or stops the progress
        // loop to match.
        mAudioLayout.getPlay().setImageResource(isPlaying ? R.drawable.image_audio_stop :
                R.drawable.image_audio_play);

        if (isPlaying) {
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        } else {
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void onPrevious(@Nullable Song song) {

    }

    @Override
    public void onNext(@Nullable Song song) {

    }

}
