/*
 * Adds a selection flag and an id to Performance and turns the raw values into plain types.
 */
package com.talverio.android.teachcenter.bean;

/**
 * 表现等级
 */

public class StudentPerformance extends Performance {

    /**
     * performanceId	int64	是	宝宝的表现Id
     * isSelected	int	是	是否选中，0：不选中，1：选中
     */

    private int isSelected;
    private Long performanceId;

    public boolean isSelected() {
        // Only 1 means selected; any other value gives false.
        return isSelected == 1;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public long getPerformanceId() {
        // A null id reads as 0.
        return performanceId == null ? 0 : performanceId;
    }
}
