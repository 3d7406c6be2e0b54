/*
 * Base adapter for an expandable list whose groups each expose their own child list through
 * IGroup, so subclasses only supply the row views. Group and child ids are their positions and are
 * declared unstable. The list passed to the constructor is kept and later refilled in place by
 * setGroups, so it must be mutable and is shared with the caller.
 */
package com.ralmelin.android.learncenter.common.widget.delv;

import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class SimpleExpandableListViewAdapter<Group extends IGroup<Child>, Child> extends BaseExpandableListAdapter {
    private final List<Group> groups;

    public SimpleExpandableListViewAdapter(List<Group> groups) {
        this.groups = groups;
    }

    /**
     * Copies newGroups into the held list rather than replacing it. When the same list instance is
     * passed, the copy is skipped, since clearing it first would empty the source, but the view is
     * still notified.
     */
    public void setGroups(List<Group> newGroups) {
        if (this.groups != newGroups) {
            this.groups.clear();
            this.groups.addAll(newGroups);
        }
        this.notifyDataSetChanged();
    }


    @Override
    public Child getChild(int groupPosition, int childPosition) {
        // getGroup uses List.get, so an out-of-range group position throws; a null or empty child
        // list gives null.
        Group group = getGroup(groupPosition);
        if (group == null) return null;
        List<Child> children = group.getChildren();
        if (children == null || children.isEmpty()) {
            return null;
        } else {
            return children.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups == null) return 0;
        // Positions past the end count as zero children instead of throwing.
        if (groupPosition > groups.size() - 1) {
            return 0;
        }
        Group group = groups.get(groupPosition);
        if (group == null) return 0;
        List<Child> children = group.getChildren();
        if (children == null) {
            return 0;
        }
        return children.size();
    }

    @Override
    public int getGroupCount() {
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public Group getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
