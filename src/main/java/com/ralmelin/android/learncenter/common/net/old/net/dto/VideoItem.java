/*
 * Holds a video's title, file path, preview image path, duration and byte size, and formats the
 * last two for display. Instances come from the full constructor or from fromCursor, which reads
 * only the first row of a media query.
 */
package com.ralmelin.android.learncenter.common.net.old.net.dto;

import android.database.Cursor;
import android.provider.MediaStore;

import com.talverio.android.user.bean.Base;

import java.util.Locale;

/**
 * 视频元数据
 */
public class VideoItem extends Base {

    public VideoItem() {
    }

    /**
     * Only the first row is read, and a null or empty cursor gives null. The file path doubles as
     * the image path, the title is empty and the duration is 0. A missing DATA or SIZE column
     * throws IllegalArgumentException.
     */
    public static VideoItem fromCursor(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            return new VideoItem("", path, path, 0, size);
        }
        return null;
    }

    private String title;
    private String path;
    private String imagePath;
    private int duration;
    private long size;

    public VideoItem(String title, String path, String imagePath, int duration, long size) {
        this.title = title;
        this.path = path;
        this.imagePath = imagePath;
        this.duration = duration;
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Duration is split as whole seconds: 125 gives "02:05". Minutes never roll into hours, so
     * 3700 gives "61:40".
     */
    public String getUIDuration() {
        int minute = duration / 60;
        int second = duration - (minute * 60);
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    /**
     * Picks the largest 1024-based unit whose whole part is at least 1. For example, 1,572,864
     * bytes is under 1 G but 1.5 M, so the result is "1.50M". Anything under 1 M, including 0, is
     * shown in KB, using the default locale's decimal mark.
     */
    public String getUISize() {
        double gb = size / 1024.0 / 1024.0 / 1024.0;
        if ((int) gb > 0) {
            return String.format(Locale.getDefault(), "%.2fG", gb);
        } else {
            double mb = size / 1024.0 / 1024.0;
            if ((int) mb > 0) {
                return String.format(Locale.getDefault(), "%.2fM", mb);
            } else {
                double kb = size / 1024.0;
                return String.format(Locale.getDefault(), "%.2fKB", kb);
            }
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "VideoItem{" +
                "title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                "} " + super.toString();
    }

}
