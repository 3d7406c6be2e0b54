/*
 * Holds an editable feature course record: its id, its day, a set of text sections and parallel
 * lists of staff ids and names. The text sections have getters and setters in pairs, and
 * getUIStaffName turns the name list into one display line.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class FeatureCourse extends Base{


    /**
     * 特色课程Id
     */
    private long featureId;
    /**
     * 日期
     */
    private long day;
    /**
     * 特色课程名称	string	是
     * 所属领域	string	否
     * 活动目标	string	否
     * 精心准备	string	否
     * 活动过程	string	否
     * 拓展活动	string	否
     * 逸闻趣事	string	否
     * 教学反思	string	否
     */
    private String name = "";
    /**
     * Each text section starts as an empty string, so its getter returns a non-null value until a
     * setter stores null.
     */
    private String field = "";
    private String aims = "";
    private String prepare = "";
    private String process = "";
    private String extension = "";
    private String point = "";
    private String reflection = "";

    /**
     * Ids and names are kept as separate lists, and only the ids have a setter here.
     */
    private List<Long> staffIds;
    private List<String> staffNames;

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    /**
     * Appends every name followed by one space, so ["A", "B"] gives "A B " with a trailing space;
     * a null or empty list returns null rather than an empty string.
     */
    public String getUIStaffName() {
        if (staffNames != null && staffNames.size()>0) {
            StringBuilder sb = new StringBuilder();
            for (String str : staffNames) {
                sb.append(str).append(" ");
            }
            return sb.toString();
        }
        return null;
    }

    public List<Long> getStaffIds() {
        return staffIds;
    }

    /**
     * Stores the given list reference as it is.
     */
    public void setStaffIds(List<Long> staffIds) {
        this.staffIds = staffIds;
    }

    public long getFeatureId() {
        return featureId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getAims() {
        return aims;
    }

    public void setAims(String aims) {
        this.aims = aims;
    }

    public String getPrepare() {
        return prepare;
    }

    public void setPrepare(String prepare) {
        this.prepare = prepare;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getReflection() {
        return reflection;
    }

    public void setReflection(String reflection) {
        this.reflection = reflection;
    }
}
