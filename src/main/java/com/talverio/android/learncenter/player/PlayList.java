/*
 * Holds an ordered song queue with a cursor and a play mode, and can be sent through a Parcel.
 * prepare moves the cursor from its unset value -1 to the first song, after which getCurrentSong,
 * next and previous read and move it. In sequential modes next and previous wrap around; in
 * SHUFFLE they jump to a different random index. hasNext tells a caller whether a finished track
 * should be followed.
 */
package com.talverio.android.learncenter.player;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PlayList implements Parcelable {

    /**
     * Rebuilds a list by reading the fields back in the order writeToParcel wrote them.
     */
    public static final Creator<PlayList> CREATOR = new Creator<PlayList>() {
        @Override
        public PlayList createFromParcel(Parcel source) {
            return new PlayList(source);
        }

        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }
    };


    private int playListId;
    private int size;//歌曲数量

    private String name;
    private boolean loop;//是否循环
    private Date createTime;
    private Date updateTime;

    private List<Song> songs = new ArrayList<>();
    /**
     * -1 means no song is selected yet; prepare sets it to 0.
     */
    private int position = -1;//当前播放的位置
    private PlayMode playMode = PlayMode.LOOP;//播放方式

    public PlayList() {
    }

    public PlayList(Parcel in) {
        readFromParcel(in);
    }

    public int getSize() {
        return size;
    }

    @NonNull
    public List<Song> getSongs() {
        // Recreates the list if the field has become null, so callers always get a non-null list
        // they can modify.
        if (songs == null) {
            songs = new ArrayList<>();
        }
        return songs;
    }

    /**
     * 当前播放的歌曲的位置
     *
     * @return 位置
     */
    public int getPosition() {
        return position;
    }


    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match readFromParcel. Null dates and a null play mode are written
     * as -1, and the mode is written as its ordinal, so reordering the PlayMode constants changes
     * how stored parcels are read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.playListId);
        dest.writeString(this.name);
        dest.writeInt(this.size);
        dest.writeByte(this.loop ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeLong(this.updateTime != null ? this.updateTime.getTime() : -1);
        dest.writeTypedList(this.songs);
        dest.writeInt(this.position);
        dest.writeInt(this.playMode == null ? -1 : this.playMode.ordinal());
    }

    public void readFromParcel(Parcel in) {
        this.playListId = in.readInt();
        this.name = in.readString();
        this.size = in.readInt();
        this.loop = in.readByte() != 0;
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        long tmpUpdateTime = in.readLong();
        this.updateTime = tmpUpdateTime == -1 ? null : new Date(tmpUpdateTime);
        this.songs = in.createTypedArrayList(Song.CREATOR);
        this.position = in.readInt();
        int tmpPlayMode = in.readInt();
        this.playMode = tmpPlayMode == -1 ? null : PlayMode.values()[tmpPlayMode];
    }


    /**
     * 准备下内部的元素
     */
    public boolean prepare() {
        // An empty list cannot play; otherwise an unset cursor starts at the first song and a set
        // one is kept.
        if (songs.isEmpty()) {
            return false;
        }
        if (position == -1) {
            position = 0;
        }
        return true;
    }


    /**
     * 获得当前的歌曲，当前的position
     *
     * @return 当前的歌曲，如果不存在则返回null
     */
    public Song getCurrentSong() {
        if (position != -1) {
            return songs.get(position);
        }
        return null;
    }

    /**
     * @return 歌单是否有歌曲
     */
    public boolean hasSongs() {
        return songs != null && songs.size() != 0;
    }

    /**
     * 按顺序获取歌单上的上一首歌
     *
     * @return 此时，播放位置已经更新
     */
    public Song previous() {
        switch (playMode) {
            case LOOP:
            case LIST:
            case SINGLE:
                int i = position - 1;
                // Steps back with wrap-around: with 4 songs, position 0 becomes 3, and an unset -1
                // gives -2, which also wraps to 3.
                position = i < 0 ? songs.size() - 1 : i;
                break;
            case SHUFFLE:
                position = randomIndex();
                break;
            default:
        }
        return songs.get(position);
    }

    /**
     * 是否有下一首
     */
    public boolean hasNext(boolean isCompletion) {
        if (songs.isEmpty()) {
            return false;
        } else {
            // Only a LIST-mode track ending stops at the end: with 3 songs at position 2, 3 < 3 is
            // false. Manual skips and the other modes report true while any song exists.
            if (isCompletion && playMode == PlayMode.LIST) {
                return position + 1 < songs.size();
            }
        }
        return true;
    }

    /**
     * 按顺序获取歌单上的下一首歌
     *
     * @return 此时，播放位置已经更新
     */
    public Song next() {
        switch (playMode) {
            case LOOP:
            case LIST:
            case SINGLE:
                int i = position + 1;
                // Wraps to the start: with 3 songs, position 2 becomes 0.
                position = i >= songs.size() ? 0 : i;
                break;
            case SHUFFLE:
                position = randomIndex();
                break;
            default:
        }
        return songs.get(position);
    }

    private int randomIndex() {
        // Draws again whenever the result matches the current position and more than one song
        // exists, so SHUFFLE never repeats a track back to back; a one-song list returns 0.
        int i = new Random().nextInt(songs.size());
        if (songs.size() > 1) {
            if (i == position) {
                return randomIndex();
            }
        }
        return i;
    }


}
