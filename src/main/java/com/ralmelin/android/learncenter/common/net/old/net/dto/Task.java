/*
 * Holds one task or course entry with its media URLs, title, owner and progress codes. Nullable
 * Integer fields are read through getters that return int and fall back to 0 when the value is
 * absent, and isDone builds on that to test for status 1. Through the Gson annotation, the image
 * URL is filled from either the imgUrl or the frontImgUrl key in JSON.
 */
package com.ralmelin.android.learncenter.common.net.old.net.dto;

import com.google.gson.annotations.SerializedName;
import com.talverio.android.user.bean.Base;

public class Task extends Base {

    private int id;//任务/课程的id
    private Integer outerId;//附属的课程的id,优先于id
    @SerializedName(value = "imgUrl", alternate = {"frontImgUrl"})
    private String imgUrl;//  资源的图片URL路径
    private Integer bindStatus;
    private String title;//资源的名字
    private String videoUrl;//  资源的视频路径
    private Integer status;//  资源的播放状态,1为完成播放
    private Integer takePoint;
    private long userId;
    private String userName;

    public int getBindStatus() {
        // Unboxing a null bindStatus throws NullPointerException, which the catch turns into 0;
        // getStatus and getTakePoint use the same pattern.
        try {
            return bindStatus;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Falls back to id when outerId is null or 0: with id 42, an outerId of 0 returns 42 and an
     * outerId of 7 returns 7. The null test must come first because outerId == 0 unboxes.
     */
    public Integer getOuterId() {
        Integer outerId = this.outerId;
        if (outerId == null || outerId == 0) {
            return id;
        }

        return this.outerId;
    }

    public int getStatus() {
        try {
            return status;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getTakePoint() {
        try {
            return takePoint;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * A null status reads as 0 through getStatus, so a task with no status counts as not done.
     */
    public boolean isDone() {
        return getStatus() == 1;
    }

    public void setBindStatus(Integer bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOuterId(Integer outerId) {
        this.outerId = outerId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTakePoint(Integer takePoint) {
        this.takePoint = takePoint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
