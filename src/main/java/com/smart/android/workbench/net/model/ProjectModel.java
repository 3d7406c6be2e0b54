/*
 * Describes a project node that can sit in a tree: its own id and name, a parentId, a parent
 * object, a list of children and a separate childrenAmount count.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
 * 项目
 */

public class ProjectModel extends Base {

    private long projectId;
    private String name;
    private long parentId;
    /**
     * Stored on its own and not derived from children.size() in this class, so the count can be
     * set while the children list is absent.
     */
    private int childrenAmount;
    private ProjectModel parent;
    private ArrayList<ProjectModel> children;

    public long getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public int getChildrenAmount() {
        return childrenAmount;
    }

    public ProjectModel getParent() {
        return parent;
    }

    public ArrayList<ProjectModel> getChildren() {
        return children;
    }
}
