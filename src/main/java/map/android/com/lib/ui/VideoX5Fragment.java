package map.android.com.lib.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import map.android.com.lib.R;

/**
 * Plays a file that is not a document (FileLookTXActivity). The app's own fragment plays it in the
 * vendor's X5 (Tencent TBS) video view, which can't be had; this stand-in plays the URL in the
 * platform's VideoView with its media controls. The file arrives in the arguments under
 * "file_video_ffile".
 */
public class VideoX5Fragment extends Fragment {

    private VideoView videoView;

    public static VideoX5Fragment newInstance(BaseFileActivity.FFile file) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("file_video_ffile", file);
        VideoX5Fragment fragment = new VideoX5Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.filel_fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = view.findViewById(R.id.mVideoView);
        BaseFileActivity.FFile file = (BaseFileActivity.FFile) getArguments().getSerializable("file_video_ffile");
        if (file == null || file.url == null) return;
        videoView.setMediaController(new MediaController(getActivity()));
        videoView.setVideoURI(Uri.parse(file.url));
        videoView.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) videoView.stopPlayback();
    }
}
