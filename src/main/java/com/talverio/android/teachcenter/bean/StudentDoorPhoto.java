/*
 * Holds one day's door photos: a list of image urls, a status code and a shot time, all read-only.
 * The list is returned as stored and may be null.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class StudentDoorPhoto extends Base {


    /**
     * imageUrls
     * status 状态
     * time 拍摄时间
     * day
     */

    private long day;
    private long time;
    private int status;

    private List<String> imageUrls;

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public long getDay() {
        return day;
    }

}
