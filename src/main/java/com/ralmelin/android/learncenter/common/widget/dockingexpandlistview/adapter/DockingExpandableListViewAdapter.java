/*
 * Adapts an expandable list to an IDockingAdapterDataSource: group and child counts, items, views
 * and child view types are all asked of the data source. Ids come from positions, and every child
 * is selectable.
 */
package com.ralmelin.android.learncenter.common.widget.dockingexpandlistview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ralmelin.android.learncenter.common.widget.dockingexpandlistview.view.DockingExpandableListView;

/**
 * An expandable-list adapter that hands every question to its data source.
 */
public class DockingExpandableListViewAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final DockingExpandableListView listView;
    private final IDockingAdapterDataSource dataSource;

    public DockingExpandableListViewAdapter(Context context, DockingExpandableListView listView, IDockingAdapterDataSource dataSource) {
        this.context = context;
        this.listView = listView;
        this.dataSource = dataSource;
    }

    @Override
    public int getGroupCount() {
        return dataSource.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataSource.getChildCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataSource.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataSource.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift when groups are inserted or removed; hasStableIds
        // returns false, so the list does not treat them as lasting across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is only its position within its group, so child 0 of group 0 and child 0 of
        // group 1 both get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView may be a recycled view that showed another group, so the data source must
        // rebind all of it.
        return dataSource.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return dataSource.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return dataSource.getChildType(groupPosition, childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
