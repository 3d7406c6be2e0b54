/*
 * Shows a class hour's practice submission: the teacher's review status and feedback, an optional
 * cover video, and either a list of video materials or a single mp3 played through a bound
 * PlaybackService. showClassHour fetches a Practical through CourseApi and, on the main thread,
 * fills the views from it. For an mp3 it binds the service, builds the Song to play and shows the
 * audio bar. The service then reports back to this activity through the IPlayback callbacks. A
 * Handler-driven ticker keeps the seek bar and time text in step while audio plays, and every
 * video start, pause, seek or stop cancels or reschedules it so only one tick chain runs. Video
 * playback goes through GSYVideoManager, whose play position and play tag link the list to the
 * shared PracticalVideoAdapter.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.practice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.smart.android.utils.VideoUtils;
import com.talverio.android.learncenter.R;
import com.talverio.android.user.storage.AppData;
import com.ralmelin.android.learncenter.common.net.CourseApi;
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical;
import com.ralmelin.android.learncenter.common.net.old.net.dto.VideoMaterial;
import com.ralmelin.android.learncenter.common.router.RouterDispatcher;
import com.ralmelin.android.learncenter.common.widget.AudioLayout;
import com.ralmelin.android.learncenter.common.widget.CoverPlayer;
import com.ralmelin.android.learncenter.common.widget.player.IPlayback;
import com.ralmelin.android.learncenter.common.widget.player.PlayMode;
import com.ralmelin.android.learncenter.common.widget.player.PlaybackService;
import com.ralmelin.android.learncenter.common.widget.player.Song;
import com.ralmelin.android.learncenter.mystudy.classhour.BaseClassHourActivity;
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.ElecData;
import com.ralmelin.android.ui.ext.ViewExtKt;

import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Dispatchers;

public class ClassHourPracticeDetailActivity extends BaseClassHourActivity
        implements IPlayback.Callback {
    /**
     * Assigned in initView from the layout; none of the view fields below is usable before that.
     */
    RecyclerView recyclerView;
    CoverPlayer coverPlayer;
    TextView feedbackText;
    RelativeLayout reuploadLayout;
    View feedbackLayout;
    AudioLayout audioLayout;
    ClassHour classHour;
    private OrientationUtils orientationUtils;
    /**
     * Set only once the service is connected, so every use checks it for null; the audio controls
     * do nothing useful before the bind completes.
     */
    private IPlayback playback;
    private PlaybackService playbackService;
    private ServiceConnection serviceConnection;
    /**
     * False until the first play press, which calls playSong to load currentSong; later presses
     * resume with play().
     */
    private boolean songLoaded;
    /**
     * Built in showClassHour only when the first material is an mp3, with the material URL as its
     * path and a duration computed there.
     */
    private Song currentSong;
    /**
     * Null until the fetch in showClassHour returns a Practical; uploadPractice uses it as the
     * signal that loading succeeded.
     */
    private Practical practical;

    private Handler progressHandler = new Handler();
    /**
     * Runs once a second while audio plays, mapping playback time onto the seek bar range. With a
     * 100-step bar, 30000 played and a 120000 duration, it sets the bar to 25. It stops
     * rescheduling once playback is paused or the mapped value leaves 0..max. With a zero
     * duration, 0/0 gives NaN, which casts to 0 and keeps ticking. A nonzero time over zero gives
     * Infinity, which casts to Integer.MAX_VALUE and ends the chain.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (playback.isPlaying()) {
                int progress = (int) (audioLayout.getSeekBar().getMax() * ((float) playback
                        .getProgress() / getSongDuration()));
                updateProgressText(playback.getProgress());
                if (progress >= 0 && progress <= audioLayout.getSeekBar().getMax()) {
                    // The animated setProgress overload exists only from API 24, so older devices
                    // jump straight to the value.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        audioLayout.getSeekBar().setProgress(progress, true);
                    } else {
                        audioLayout.getSeekBar().setProgress(progress);
                    }
                    progressHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Builds the connection once and reuses it, so onDestroy can unbind the same object that was
     * bound.
     */
    private ServiceConnection createServiceConnection() {
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName,
                                               IBinder iBinder) {
                    playbackService = ((PlaybackService.LocalBinder) iBinder).getService();
                    playback = playbackService;
                    // SINGLE mode and registering this activity make onSongStopped,
                    // onPlayingChanged and the other callbacks arrive here.
                    playback.setPlayMode(PlayMode.SINGLE);
                    playback.registerCallback(ClassHourPracticeDetailActivity.this);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    playbackService = null;
                    playback.unregisterCallback(ClassHourPracticeDetailActivity.this);
                }
            };
        }
        return serviceConnection;
    }

    /**
     * Returns 0 while the service is unbound or no song is loaded. Callers that divide by it must
     * tolerate that.
     */
    private int getSongDuration() {
        if (playback == null) {
            return 0;
        }
        Song song = playback.getPlayingSong();
        return song != null ? song.getDuration() : 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_hour_practice_detail;
    }

    @Override
    public View getActionView() {
        return findViewById(R.id.btnNext);
    }

    /**
     * A null practical means the fetch has not finished or did not return a Practical, so the
     * upload screen is not opened.
     */
    void uploadPractice() {
        if (practical == null) {
            showToastRes(R.string.ui_fail_to_connect_net);
            return;
        }
        ClassHourPracticeUploadActivity.startActivity(this, getClassHourId(),
                isNeedShowNext(), true);
    }

    @Override
    public void onBackPressed() {
        // When a player is shown in window fullscreen, back only leaves fullscreen and the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A play position of 0 or more means a list item is playing. That player is looked up by
        // that index in the adapter's bound-player list. Otherwise the single cover player handles
        // the rotation.
        int playPosition = GSYVideoManager.instance().getPlayPosition();
        if (playPosition >= 0) {
            GSYBaseVideoPlayer currentVideo = videoAdapter.getPlayers().get(playPosition);
            currentVideo.onConfigurationChanged(this, newConfig,
                    new OrientationUtils(this, currentVideo), true, true);
        } else {
            coverPlayer.onConfigurationChanged(this, newConfig,
                    orientationUtils, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops all GSY players and pauses the audio before unbinding. serviceConnection is
        // non-null only if an mp3 caused a bind.
        GSYVideoManager.releaseAllVideos();
        if (playback != null && playback.isPlaying()) {
            playback.pause();
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        // The ticker is removed first, so no tick runs against paused playback.
        progressHandler.removeCallbacks(progressTicker);
        if (playback != null && playback.isPlaying()) {
            playback.pause();
            audioLayout.setPlaying(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void initData() {
        super.initData();
        // Watches the list so that a playing list video is released once it scrolls out of view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的position
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag()
                            .equals("-+-") && (position < firstVisible || position > lastVisible)) {
                        // A player in fullscreen keeps playing even though its row has scrolled
                        // away.
                        if (GSYVideoManager.isFullState(
                                ClassHourPracticeDetailActivity.this)) {
                            return;
                        }
                        GSYVideoManager.releaseAllVideos();
                        // Rebinding resets every item view after the release.
                        videoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        coverPlayer = findViewById(R.id.fragment);
        recyclerView = findViewById(R.id.recycler_view);
        feedbackText = findViewById(R.id.tv_feedback);
        ImageView statusImage = findViewById(R.id.image_status);
        reuploadLayout = findViewById(R.id.rl_reupload);
        feedbackLayout = findViewById(R.id.ll_feedback);
        audioLayout = findViewById(R.id.player_audio);

        ViewExtKt.setOnSingleClickListener(reuploadLayout, view -> {
            uploadPractice();
            return null;
        });

        // The screen is kept on for the whole activity so video or audio is not cut off by the
        // display timing out.
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        layoutManager =
                new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition,
                                       RecyclerView parent) {
                // Adds a fixed 20-pixel gap above every list item.
                outRect.set(0, 20, 0, 0);
            }
        });
        audioLayout.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // While dragging, only the time text follows the thumb; the actual seek waits for
                // release.
                if (fromUser) {
                    updateSeekProgressText(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the ticker keeps it from moving the thumb back under the user's finger.
                progressHandler.removeCallbacks(progressTicker);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the bar value to a playback position before seeking, and restarts the
                // ticker only if audio is still playing.
                seekPlayback(progressToPosition(seekBar.getProgress()));
                if (playback != null && playback.isPlaying()) {
                    progressHandler.removeCallbacks(progressTicker);
                    progressHandler.post(progressTicker);
                }
            }
        });
        audioLayout.setOnPlayerClickListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Any GSY video is paused first so video and audio never play together.
                GSYVideoManager.onPause();
                // The service may not be connected yet; the button is put back to its play state
                // instead.
                if (playback == null) {
                    audioLayout.setPlaying(false);
                    audioLayout.getPlay().setBackgroundResource(R.drawable.image_audio_play);
                    return;
                }
                if (!songLoaded) {
                    songLoaded = true;
                    playback.playSong(currentSong);
                } else {
                    playback.play();
                }
                // The ticker is removed before posting so repeated presses never start a second
                // chain.
                if (playback != null && playback.isPlaying()) {
                    progressHandler.removeCallbacks(progressTicker);
                    progressHandler.post(progressTicker);
                }
            } else {
                if (playback != null && playback.isPlaying()) {
                    playback.pause();
                }
            }
        });

        setupAnswerViews();
    }

    /**
     * Maps a seek bar value to playback time. With max 100, value 25 and duration 200000, p is
     * 0.25 and the result is 50000. A zero duration gives 0.
     */
    private int progressToPosition(int progress) {
        float p = (float) progress / audioLayout.getSeekBar().getMax();
        return (int) (p * getSongDuration());
    }

    private void seekPlayback(int progress) {
        if (playback != null) {
            playback.seekTo(progress);
        }
    }

    /**
     * Formats milliseconds as mm:ss. 125000 gives "02:05". Minutes wrap at 60, so 3725000 also
     * gives "02:05".
     */
    public String formatTime(int time) {
        int seconds = time / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60 % 60,
                seconds % 60);
    }

    @Override
    public void onSongStopped(Song song) {
        audioLayout.setPlaying(false);
        audioLayout.getPlay().setBackgroundResource(R.drawable.image_audio_play);
        audioLayout.getSeekBar().setProgress(0);
        updateSeekProgressText(0);
        seekPlayback(0);
        progressHandler.removeCallbacks(progressTicker);
        playback.pause();
    }

    private void updateProgressText(int progress) {
        audioLayout
                .getProgress().setText(formatTime(progress));
    }

    private void updateSeekProgressText(int progress) {
        // The value arrives in seek bar units and is converted to playback time before formatting.
        progress = progressToPosition(progress);
        audioLayout
                .getProgress().setText(formatTime(progress));
    }

    @Override
    public void onSongPrepared(Song song) {

    }

    @Override
    public void onSongChanged(Song song) {

    }

    /**
     * Passes the class hour id and the next-button flag as extras under these keys.
     */
    public static void startPractice(Context context, long classHourId,
                                     boolean needShowNext) {
        Intent intent = new Intent(context, ClassHourPracticeDetailActivity.class);
        intent.putExtra("__class_hour_id__", classHourId);
        intent.putExtra("__need_show_next__", needShowNext);
        context.startActivity(intent);
    }

    @Override
    public void showClassHour(ClassHour classHour) {
        this.classHour = classHour;
        setTitleText(classHour.getName());
        // The continuation's resumeWith is the only place the Practical arrives; anything other
        // than a Practical counts as a network failure.
        CourseApi.getRealiaVideoInfo(classHour.getRealiaVideoIds(), new Continuation<Practical>() {
            @Override
            public CoroutineContext getContext() {
                return Dispatchers.getMain();
            }

            @Override
            public void resumeWith(Object o) {
            // A suspend call that ends in withContext hands its result to this plain continuation on
            // its IO thread (nothing here dispatches it): the views are set on the main thread.
            runOnUiThread(() -> {
                showContent();
                if (!(o instanceof Practical)) {
                    showToastRes(R.string.ui_fail_to_connect_net);
                    return;
                }
                practical = (Practical) o;
                // Any status other than read shows the reupload entry. Once read, the feedback
                // block is shown and reupload is hidden.
                if (practical.getTeacherRealiaStatus() != Practical.PRACTICAL_STATUS_READ) {
                    reuploadLayout.setVisibility(View.VISIBLE);
                } else {
                    feedbackLayout.setVisibility(View.VISIBLE);
                    reuploadLayout.setVisibility(View.GONE);
                }
                // Only the first realia URL is played in the cover player.
                if (practical.getRealiaMatterUrls() != null && practical
                        .getRealiaMatterUrls().size() > 0) {
                    coverPlayer.setVisibility(View.VISIBLE);
                    coverPlayer.setUp(practical.getRealiaMatterUrls().get(0), false, "");
                    // Appends a frame-grab query to the same URL, so the cover image comes from
                    // the video itself.
                    coverPlayer.loadCover(practical.getRealiaMatterUrls().get(0) + "?vframe/png" +
                            "/offset" +
                            "/5", R.drawable.image_default_train);
                    coverPlayer.getTitleTextView().setVisibility(View.GONE);
                    coverPlayer.getBackButton().setVisibility(View.GONE);
                    orientationUtils = new OrientationUtils(ClassHourPracticeDetailActivity.this,
                            coverPlayer);
                    // Each of these video events pauses the audio and resets its button, so
                    // starting or seeking the cover video silences the mp3.
                    coverPlayer.setVideoAllCallBack(new VideoAllAdapter() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            if (ViewExtKt.isFastDoubleClick(audioLayout)) {
                                return;
                            }
                            if (playback != null && playback.isPlaying()) {
                                playback.pause();
                                audioLayout.setPlaying(false);
                            }
                        }

                        @Override
                        public void onStartPrepared(String url, Object... objects) {
                            if (ViewExtKt.isFastDoubleClick(audioLayout)) {
                                return;
                            }
                            if (playback != null && playback.isPlaying()) {
                                playback.pause();
                                audioLayout.setPlaying(false);
                            }
                        }

                        @Override
                        public void onClickSeekbar(String url, Object... objects) {
                            if (playback != null && playback.isPlaying()) {
                                playback.pause();
                                audioLayout.setPlaying(false);
                            }
                        }
                    });
                    coverPlayer.setShowFullAnimation(false);
                    coverPlayer.setAutoFullWithSize(true);
                    ViewExtKt.setOnSingleClickListener(coverPlayer.getFullscreenButton(),
                            view -> {
                                coverPlayer.startWindowFullscreen(ClassHourPracticeDetailActivity.this,
                                        false, false);
                                return null;
                            });
                }
                if (!TextUtils.isEmpty(practical.getFeedBackDes())) {
                    feedbackText.setText(practical.getFeedBackDes());
                } else {
                    feedbackText.setVisibility(View.GONE);
                }
                if (practical.getMaterialVOS() != null && practical
                        .getMaterialVOS().size() > 0) {
                    // Video materials all go to the list adapter. Otherwise only the first
                    // material is examined, and audio is set up only if its URL ends in ".mp3".
                    if (practical.isVideo()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(videoAdapter = new PracticalVideoAdapter(practical.getMaterialVOS()));
                    } else {
                        VideoMaterial videoMaterial = practical.getMaterialVOS()
                                .get(0);
                        if (!TextUtils.isEmpty(videoMaterial
                                .getUrl()) && videoMaterial
                                .getUrl().endsWith(".mp3")) {
                            Intent intent = new Intent(ClassHourPracticeDetailActivity.this,
                                    PlaybackService.class);
                            // Binding is asynchronous; playback stays null until
                            // onServiceConnected runs.
                            bindService(intent, createServiceConnection(), BIND_AUTO_CREATE);
                            audioLayout.setVisibility(View.VISIBLE);
                            currentSong = new Song();
                            long time = VideoUtils.getDuration(
                                    videoMaterial.getUrl());
                            currentSong.setDuration((int) (time / 1000));
                            audioLayout.getTotalDuration()
                                    .setText(formatTime((int) (time / 1000)));
                            currentSong.setPath(videoMaterial.getUrl());
                            audioLayout.getTotalDuration().setText(formatTime(currentSong.getDuration()));
                        }
                    }
                }
            });
            }
        });
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        // Called by the service on each play state change. The ticker is restarted on play and
        // stopped on pause, always removing it first so only one chain is queued.
        audioLayout.getPlay()
                .setImageResource(playing ? R.drawable.image_audio_stop :
                        R.drawable.image_audio_play);
        if (playing) {
            progressHandler.removeCallbacks(progressTicker);
            progressHandler.post(progressTicker);
        } else {
            progressHandler.removeCallbacks(progressTicker);
        }
    }

    private LinearLayoutManager layoutManager;
    private PracticalVideoAdapter videoAdapter;

    private View fabButton, tipLayout, closeButton;

    /**
     * Picks one of two entries to the question list. If the FAQ button was closed before, the
     * title-bar action button is used. Otherwise a floating button is used, shown only for
     * non-public classes.
     */
    private void setupAnswerViews() {
        fabButton = findViewById(R.id.fabtn);
        tipLayout = findViewById(R.id.lltip);
        closeButton = findViewById(R.id.btnclose);
        boolean faqButtonClosed = AppData.instance.isFaqButtonClosed();
        if (faqButtonClosed) {
            showNextImage(R.drawable.ic_elec_small_answar);
            setNextEnabled(true);
            setNextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A class hour id of 0 means no class hour is known, so the question list is
                    // not opened.
                    if (getClassHourId() == 0) {
                        return;
                    }
                    openQuestionList();
                }
            });
            fabButton.setVisibility(View.GONE);
        } else {
            fabButton.setVisibility(isNotPublicClass() ? View.VISIBLE : View.GONE);
            ViewExtKt.setOnSingleClickListener(fabButton, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    if (getClassHourId() == 0) {
                        return null;
                    }
                    openQuestionList();
                    return null;
                }
            });
        }

        // The tip shows only while its stored flag is on and the floating button is in use.
        // Closing it clears the flag so it stays hidden later.
        if (ElecData.DEFAULT.isBtnTipShow() && !faqButtonClosed) {
            tipLayout.setVisibility(isNotPublicClass() ? View.VISIBLE : View.GONE);
            ViewExtKt.setOnSingleClickListener(closeButton, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    ElecData.DEFAULT.setBtnTipShow(false);
                    tipLayout.setVisibility(View.GONE);
                    return null;
                }
            });
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    private void openQuestionList() {
        // classHour is set in showClassHour, so this relies on the class hour having been shown.
        RouterDispatcher.openClassHourQuestionList(this, getClassHourId(),
                classHour.getCourseTemplateId(), classHour.getName());
    }
}
