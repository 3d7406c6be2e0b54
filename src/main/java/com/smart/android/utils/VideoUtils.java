/*
 * Reads the duration metadata with a MediaMetadataRetriever that is released on every path,
 * including failures.
 */
package com.smart.android.utils;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * The length of a video or audio file or URL in microseconds; 0 when it can't be read.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    public static long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                // http and https text goes through the overload that takes headers, here an empty
                // map, so the retriever fetches it over the network. Any other text is taken as a
                // local path.
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is in milliseconds, so 2500 becomes 2500000 microseconds. A non-numeric
            // value throws NumberFormatException, and a null path throws at startsWith. Both are
            // RuntimeExceptions and give 0 below.
            return ms == null ? 0 : Long.parseLong(ms) * 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release can itself throw, which must not replace the result already returned.
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    public static long getDuration(String path) {
        return getVideoDuration(path);
    }
}
