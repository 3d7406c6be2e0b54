/*
 * Plays a video inside a panel. Unlike PlayerFragment, it starts idle, showing the replay button
 * and a placeholder image. It autoplays only when the PanelArgs read from the "P_" argument
 * request it. When PanelArgs are present, their url replaces the "Url" argument, and showTitle
 * decides whether the title shows with the controls. Player errors open a dialog offering retry or
 * cancel, and onResume does not restart playback.
 */
package com.galterel.player;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galterel.player.widget.MediaController;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.io.Serializable;

public class PlayerPanelFragment extends Fragment
        implements MediaController.OnHiddenListener, MediaController.OnShownListener, MediaController.onClickIsFullScreenListener, PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnInfoListener {
    PLVideoTextureView videoView;
    ProgressBar loadingBar;
    TextView replayView;
    TextView titleView;
    ImageView placeImage;
    private String url;
    private static PlayerLandscapeActivity.OnPlayCompletedListener completionListener;
    MediaController mediaController;
    /**
     * This is read from the "P_" argument and is null when that argument is absent. The cast in
     * onCreate throws if the stored value is not a PanelArgs.
     */
    private PanelArgs args;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getArguments() != null) {
            this.url = getArguments().getString("Url");
            this.args = (PanelArgs) getArguments().getSerializable("P_");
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
        placeImage = view.findViewById(R.id.image_place);


        // The title starts hidden, and from then on onShown decides whether it appears.
        titleView.setVisibility(View.GONE);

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
                showLoadingAndPlay();
            }
        });

        // In the idle state the replay button acts as the play button, and the loading bar stays
        // hidden until playback begins.
        replayView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        if (args != null && args.autoPlay) {
            startPlayback();
            showLoadingAndPlay();
        }

    }

    public PlayerPanelFragment startPlayback() {
        if (args != null) {
            // When args exist, their url always wins, even if it is null. For example, with "Url"
            // set to "a" and args.url null, url becomes null and the check below throws.
            this.url = args.url;
        }
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("播放地址不能为空");
        }
        initPlayer();

        videoView.setVideoPath(url);

        return this;
    }

    public void showLoadingAndPlay() {
        // The placeholder image is hidden only here, so it stays visible until the first play or
        // retry.
        placeImage.setVisibility(View.GONE);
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
        // Unlike onPause, this does not call start(), so playback stays paused until the user
        // resumes it.
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        mediaController = null;
    }

    private void applyOptions(int decodeType) {
        AVOptions options = buildOptions(decodeType);
        videoView.setDisplayAspectRatio(1);
        videoView.setAVOptions(options);
    }

    private void initPlayer() {
        if (mediaController == null) {
            applyOptions(0);
            mediaController = new MediaController(getActivity(), false, false);
            mediaController.setClickIsFullScreenListener(this);
            mediaController.setOnHiddenListener(this);
            mediaController.setOnShownListener(this);
            videoView.setMediaController(mediaController);
            videoView.setBufferingIndicator(loadingBar);
            videoView.setOnCompletionListener(this);
            videoView.setOnInfoListener(this);
            // This listener is attached only in this fragment, which is what routes player errors
            // to the dialog.
            videoView.setOnErrorListener(this);
        }
    }

    private AVOptions buildOptions(int decodeType) {
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", decodeType);
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 2000);
        options.setInteger("max-cache-buffer-duration", 4000);
        return options;
    }


    @Override
    public void onClickFullScreen() {

    }

    @Override
    public void onShown() {
        if (args != null && args.showTitle) {
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHidden() {

        this.titleView.setVisibility(View.GONE);
    }

    // Error callback: shows a retry dialog except for code -3.
    @Override
    public boolean onError(final PLMediaPlayer plMediaPlayer, final int what) {

        // The codes -4 and -2 show the play-error message, any code not listed shows the unknown
        // message, and -3 shows nothing. In every case the error counts as handled.
        switch (what) {
            case -4:
                showErrorDialog(R.string.player_play_error);
                break;
            case -3:
                break;
            case -2:
                showErrorDialog(R.string.player_play_error);
                break;
            default:
                showErrorDialog(R.string.player_unkonow);
        }
        return true;
    }

    // Completion callback.
    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        replayView.setVisibility(View.VISIBLE);
        // The completionListener field is static, so every instance of this fragment shares it.
        if (completionListener != null) {
            completionListener.onPlayCompleted();
        }
    }

    // Info callback: events are only logged.
    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int i1) {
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

    /**
     * Each call builds and shows a new dialog. Retry calls showLoadingAndPlay on the path that is
     * already set. Cancel brings back the replay button, which sets the path again before playing.
     */
    private void showErrorDialog(int msg) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton(R.string.player_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showLoadingAndPlay();
                    }
                })
                .setNegativeButton(R.string.player_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        replayView.setVisibility(View.VISIBLE);
                    }
                })
                .create();
        dialog.show();

    }

    /**
     * This is Serializable so it can be stored in the arguments Bundle under "P_". The fields
     * default to false and null, which means no title and no autoplay.
     */
    public static class PanelArgs implements Serializable {
        public boolean showTitle;
        public String url;
        public boolean autoPlay;
    }


}
