/*
 * Formats a start day and an end day into display strings through the utility DateTime class.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

public class DateTime extends Base{

    private long day;
    private long endDay;

    public long getDay() {
        return day;
    }

    public String getUIDay() {
        // The utility class is named by its full name because this bean is itself called DateTime,
        // which rules out importing the other class by its simple name.
        return new com.smart.android.utils.DateTime(day).format("MM月dd日");
    }

    public String getUIMonth() {
        return new com.smart.android.utils.DateTime(day).format("yyyy年MM月");
    }

    public String getUIWeek() {
        // Joins the start and end day numbers with a dash, using the same day pattern for both.
        return String.format("%s-%s", new com.smart.android.utils.DateTime(day).format("dd日"), new com.smart.android.utils.DateTime(endDay).format("dd日"));
    }
}
