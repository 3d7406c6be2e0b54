package com.galterel.upgrade;

/**
 * The download of a new version's apk. The download itself is done by the HTTP core's
 * com.xz.android.net.internal.DownLoadTask, into the upgrade folder of the app's cache.
 */
public class DownLoadTask {

    /**
     * The apk's file name and the URL it is fetched from.
     */
    public static class FileInfo {
        public final String fileName;
        public final String url;

        public FileInfo(String fileName, String url) {
            this.fileName = fileName;
            this.url = url;
        }
    }
}
