package map.android.com.lib;

import java.io.File;

import map.android.com.lib.ui.BaseFileActivity;

/**
 * Fetches a remote file for the viewer. The app sets one with ExplorInit.init; the viewer asks it
 * for a file it has no cached copy of, and the loader reports the local file (or null when the
 * download failed) to the listener.
 */
public interface FileLoader {

    void load(BaseFileActivity.FFile file, OnFileLoaderFinishListener listener);

    interface OnFileLoaderFinishListener {
        void onFileLoaded(File file);
    }
}
