/*
 * Plays one video url in a PLVideoTextureView with a MediaController overlay, a buffering bar, a
 * replay button and a title bar. The url arrives in the fragment arguments. onViewCreated finds
 * the views and calls startPlayback and then playAgain, and the replay button repeats that pair.
 * initPlayer attaches the options and listeners once per view, using mediaController as its
 * marker, and onDestroyView clears that marker. On completion the replay button appears, the title
 * follows the controller's visibility, and the full-screen button toggles the screen orientation
 * and the system UI flags.
 */
package com.galterel.player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galterel.player.widget.MediaController;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class PlayerFragment extends Fragment
        implements MediaController.OnHiddenListener, MediaController.OnShownListener, MediaController.onClickIsFullScreenListener, PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnInfoListener {
    /**
     * The view fields are set in onViewCreated and stay null before it, which is why the lifecycle
     * methods check videoView for null.
     */
    PLVideoTextureView videoView;
    ProgressBar loadingBar;
    TextView replayView;
    TextView titleView;
    private String url;
    /**
     * The listener passed to newInstance for this fragment. Null means no one is told of
     * completion.
     */
    private PlayerLandscapeActivity.OnPlayCompletedListener completionListener;
    MediaController mediaController;

    /**
     * The url is stored in the arguments under "Url", which onCreate reads back, so it survives
     * the fragment being recreated from its arguments.
     */
    public static PlayerFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("Url", url);
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static PlayerFragment newInstance(String url, PlayerLandscapeActivity.OnPlayCompletedListener listener) {
        PlayerFragment fragment = newInstance(url);
        // The listener is set only on this field and not in the arguments, so a fragment recreated
        // from its arguments has no listener.
        fragment.completionListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag goes on the host activity's window, so it keeps the whole activity's screen on.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getArguments() != null) {
            this.url = getArguments().getString("Url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_player_player_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = view.findViewById(R.id.player_video_view);
        loadingBar = view.findViewById(R.id.player_loading);
        replayView = view.findViewById(R.id.player_replay);
        titleView = view.findViewById(R.id.player_view_title);

        view.findViewById(R.id.player_view_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        replayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayback();
                // startPlayback sets the path again before start(), so the replay button plays the
                // url from the beginning.
                playAgain();
            }
        });

        startPlayback();
        playAgain();
    }

    /**
     * Throws RuntimeException on a null or empty url. The initPlayer setup takes effect only on
     * the first call per view, while the path is set on every call.
     */
    public PlayerFragment startPlayback() {
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("播放地址不能为空");
        }
        initPlayer();

        // initPlayer runs before this line, so the options and listeners are already attached when
        // the path is set.
        videoView.setVideoPath(url);

        return this;
    }

    /**
     * This hides the replay button and shows the loading bar before start(). After that, the video
     * view drives the bar as its buffering indicator.
     */
    public void playAgain() {
        replayView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // Clearing the marker makes initPlayer attach options and listeners to the new videoView
        // when a view is created again.
        mediaController = null;
    }

    private void applyOptions(int decodeType) {
        AVOptions options = buildOptions(decodeType);
        videoView.setDisplayAspectRatio(1);
        videoView.setAVOptions(options);
    }

    private void initPlayer() {
        // mediaController doubles as the "already set up" marker, so options and listeners are
        // attached once per fragment view.
        if (mediaController == null) {
            // Only decode type 0 is ever passed in here.
            applyOptions(0);
            mediaController = new MediaController(getActivity(), false, false);
            mediaController.setClickIsFullScreenListener(this);
            mediaController.setOnHiddenListener(this);
            mediaController.setOnShownListener(this);
            videoView.setMediaController(mediaController);
            videoView.setBufferingIndicator(loadingBar);
            videoView.setOnCompletionListener(this);
            videoView.setOnInfoListener(this);
        }
    }

    private AVOptions buildOptions(int decodeType) {
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", decodeType);
        // The timeout is 10 * 1000 = 10000, in the same unit as the two cache durations below.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 2000);
        options.setInteger("max-cache-buffer-duration", 4000);
        return options;
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        applySystemUiVisibility(fullScreen);
    }

    @Override
    public void onClickFullScreen() {
        // Full screen is entered only when the device is in portrait. In any other orientation the
        // button leaves full screen.
        boolean enterFullScreen = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        setFullScreen(enterFullScreen);
    }

    public void applySystemUiVisibility(boolean fullScreen) {
        @SuppressWarnings("deprecation")
        int visibility = 0 |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN;

        // Leaving full screen drops all five flags, but the branch below still adds one flag. For
        // example, on KitKat or later, leaving full screen sets only IMMERSIVE_STICKY.
        if (!fullScreen) {
            visibility = 0;
        }

        // IMMERSIVE_STICKY exists from KitKat on, so older versions get LOW_PROFILE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            visibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getActivity().getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    @Override
    public void onShown() {
        // The title appears and disappears together with the media controller.
        this.titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHidden() {
        this.titleView.setVisibility(View.GONE);
    }

    // Error callback: the error is treated as handled.
    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
        return true;
    }

    // Completion callback.
    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        // Showing the replay button lets the user start the same url again. The listener is told
        // on every completion.
        replayView.setVisibility(View.VISIBLE);
        if (completionListener != null) {
            completionListener.onPlayCompleted();
        }
    }

    // Info callback: events are only logged.
    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int i1) {
        // The code is logged at error level, and the switch below has no effect on the result.
        Log.e("onInfo==", what + "");
        switch (what) {
            case 3:
            case 701:
            case 702:
            case 802:
                break;
            default:
                break;
        }
        return false;
    }

}
