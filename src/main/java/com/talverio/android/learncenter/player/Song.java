/*
 * A Parcelable value for one clip, in which the Parcel constructor and writeToParcel must keep the
 * same order, path then duration, or the fields come back wrong.
 */
package com.talverio.android.learncenter.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio clip of a play list: its path or url and its duration in milliseconds.
 */
public class Song implements Parcelable {

    /**
     * Parcel uses CREATOR to rebuild a Song; it calls the protected Parcel constructor.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    private String path;
    private int duration;

    public Song() {
    }

    protected Song(Parcel in) {
        // Reads in writeToParcel's order: the string first, then the int.
        path = in.readString();
        duration = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(duration);
    }
}
