/*
 * Bundles one day's course subject with its photos. The list is returned as stored and may be
 * null, and day is a primitive long that reads as 0 when it is never set.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class StudentCoursePhoto extends Base {

    /**
     * subject
     * photos
     * day
     */

    private long day;

    private List<Photo> photos;

    private Prepare subject;

    public long getDay() {
        return day;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public Prepare getSubject() {
        return subject;
    }
}
