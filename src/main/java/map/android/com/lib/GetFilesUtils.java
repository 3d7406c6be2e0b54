package map.android.com.lib;

import java.io.File;
import java.util.Locale;

/**
 * Name and size of local files picked for upload.
 */
public class GetFilesUtils {

    private static GetFilesUtils instance;

    public static synchronized GetFilesUtils getInstance() {
        if (instance == null) instance = new GetFilesUtils();
        return instance;
    }

    /** Last segment of the path: "/sdcard/a/b.pdf" gives "b.pdf". */
    public String getFileName(String path) {
        if (path == null) return "";
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Length of the file in bytes; 0 when it does not exist. */
    public long getFileSize(String path) {
        if (path == null) return 0;
        return new File(path).length();
    }

    /** Bytes as text: "512B", "1.50KB", "2.00MB", "1.25GB". */
    public static String formatFileSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024L * 1024) return String.format(Locale.getDefault(), "%.2fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.getDefault(), "%.2fMB", size / 1024.0 / 1024);
        return String.format(Locale.getDefault(), "%.2fGB", size / 1024.0 / 1024 / 1024);
    }
}
