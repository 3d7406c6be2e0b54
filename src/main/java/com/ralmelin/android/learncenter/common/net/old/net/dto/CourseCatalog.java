/*
 * Tree node for a course catalog: each node carries an id, name, parent link and rank, and nests
 * child catalogs and the ClassHour entries under it. Setters store lists by reference, so later
 * changes to a passed list show up through the getters.
 */
package com.ralmelin.android.learncenter.common.net.old.net.dto;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class CourseCatalog extends Base {
    /**
     * Only constructor, so every instance is created with a name; ids and rank start at 0 and the
     * lists at null until set.
     */
    public CourseCatalog(String name) {
        this.name = name;
    }

    private long courseCatalogId;
    private String name;
    private long parentId;
    private String parentName;
    private double rank;
    /**
     * Child nodes of the same type, which makes the catalog a tree of any depth; null when none
     * were set.
     */
    private List<CourseCatalog> children;
    private List<ClassHour> classHours;

    public List<CourseCatalog> getChildren() {
        return children;
    }

    public List<ClassHour> getClassHours() {
        return classHours;
    }

    public long getCourseCatalogId() {
        return courseCatalogId;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public double getRank() {
        return rank;
    }

    public void setChildren(List<CourseCatalog> children) {
        this.children = children;
    }

    public void setClassHours(List<ClassHour> classHours) {
        this.classHours = classHours;
    }

    public void setCourseCatalogId(long courseCatalogId) {
        this.courseCatalogId = courseCatalogId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }
}
