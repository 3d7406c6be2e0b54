/*
 * Declares the calls an expandable list adapter makes for its data: group and child counts, the
 * group and child objects by position, the row views for each with the usual convertView and
 * parent arguments, and a view type for each child row.
 */
package com.ralmelin.android.learncenter.common.widget.dockingexpandlistview.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The groups and children a DockingExpandableListViewAdapter shows, and their views.
 */
public interface IDockingAdapterDataSource {
    int getGroupCount();

    Object getGroup(int groupPosition);

    int getChildCount(int groupPosition);

    Object getChild(int groupPosition, int childPosition);

    View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    int getChildType(int groupPosition, int childPosition);
}
