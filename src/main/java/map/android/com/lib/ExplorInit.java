package map.android.com.lib;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Set up once at app start: the folder the viewer downloads into and the loader that fetches remote
 * files. The loader saves each file in the download folder under
 * BaseFileActivity.getCacheFileName, and the viewer looks for that name under getCachePath, so both
 * name the same folder.
 */
public class ExplorInit {

    private static String downloadDir;
    private static FileLoader loader;

    /**
     * @param rootDir folder for downloaded files; empty means a folder in the app's cache
     */
    public static void init(Context context, String rootDir, FileLoader fileLoader) {
        if (TextUtils.isEmpty(rootDir)) {
            rootDir = new File(context.getCacheDir(), "explor").getAbsolutePath();
        }
        downloadDir = rootDir;
        loader = fileLoader;
    }

    public static String getDownloadDir() {
        return downloadDir;
    }

    public static String getCachePath() {
        return downloadDir;
    }

    public static FileLoader getLoader() {
        return loader;
    }
}
