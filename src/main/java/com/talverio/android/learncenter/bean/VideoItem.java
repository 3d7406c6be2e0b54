/*
 * Describes one media file by title, file path, preview image path, duration and byte size. Values
 * come either from the full constructor or from the first row of a MediaStore cursor. Only path,
 * image path and duration have getters, and duration alone can be changed later.
 */
package com.talverio.android.learncenter.bean;

import android.database.Cursor;
import android.provider.MediaStore;

import com.talverio.android.user.bean.Base;

public class VideoItem extends Base {
    private String title;        // 标题
    private String path;         // 路径
    private String imagePath;    // 图片路径
    private int duration;      // 播放时间
    private long size;         // 大小

    public VideoItem() {
    }

    public VideoItem(String title, String path, String imagePath, int duration, long size) {
        this.title = title;
        this.path = path;
        this.imagePath = imagePath;
        this.duration = duration;
        this.size = size;
    }

    /**
     * Reads only the current first row, using the image DATA and SIZE columns;
     * getColumnIndexOrThrow throws IllegalArgumentException if either is missing. It returns null
     * for a null or empty cursor. The file path serves as both path and image path, the title is
     * empty and the duration is 0, so the caller must set the duration afterwards.
     */
    public static VideoItem fromCursor(Cursor cursor) {
        VideoItem item = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
                item = new VideoItem("", filePath, filePath, 0, size);
            }
        }
        return item;
    }

    public String getPath() {
        return path;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Ends with Base's own toString, so any fields there are shown too.
        return "VideoItem{" +
                "title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                "} " + super.toString();
    }
}
