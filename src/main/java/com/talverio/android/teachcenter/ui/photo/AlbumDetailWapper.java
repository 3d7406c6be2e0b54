/*
 * Plain data holder whose fields are only stored and returned. No getter derives one value from
 * another, so whoever fills it must keep day, year, month, dayOfMonth and dateLabel consistent.
 * AlbumPhotoAdapter keeps one per grid and passes it back with each photo click, so a handler
 * knows which group the tapped photo belongs to.
 */
package com.talverio.android.teachcenter.ui.photo;

import com.talverio.android.teachcenter.bean.AlbumDetail;

import java.util.List;

/**
 * Holds one group of photos on the album detail screen: its subject, its date, the date label and
 * whether that label is shown. Setters store values as given.
 */
public class AlbumDetailWapper {
    private long day;
    private String name;
    private int dayOfMonth;
    /**
     * The list is kept by reference, so later changes to the caller's list are visible through
     * getDetails.
     */
    private List<AlbumDetail> details;
    private long subjectId;

    private boolean showDate;

    private int year;
    private int month;

    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    private String dateLabel;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AlbumDetail> getDetails() {
        return details;
    }

    public void setDetails(List<AlbumDetail> details) {
        this.details = details;
    }
}
