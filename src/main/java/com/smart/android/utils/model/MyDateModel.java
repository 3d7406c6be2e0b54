package com.smart.android.utils.model;

/**
 * One day of a date wheel: the date as yyyy-MM-dd and the text the wheel shows.
 */
public class MyDateModel {

    private final String date;
    private final String displayText;

    public MyDateModel(String date, String displayText) {
        this.date = date;
        this.displayText = displayText;
    }

    public String getDate() {
        return date;
    }

    public String getDisplayText() {
        return displayText;
    }
}
