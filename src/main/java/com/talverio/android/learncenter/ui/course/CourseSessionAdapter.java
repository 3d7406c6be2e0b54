/*
 * Adapts a list of CourseSubItem groups for an expandable list. Each group is drawn either as a
 * session header or, when its type is the lesson type, as a lesson row; children are always lesson
 * rows taken from the group's own children list. Positions index straight into the backing list,
 * and view holders are kept in each row's tag so recycled rows skip inflation and view lookups.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.CourseSubItem;

import java.util.List;

public class CourseSessionAdapter extends BaseExpandableListAdapter {

    /**
     * Held as passed in; every call indexes straight into it.
     */
    private List<CourseSubItem> groups;

    public CourseSessionAdapter(List<CourseSubItem> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    public CourseSubItem getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    public CourseSubItem getChildItem(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    /**
     * Ids are the positions themselves, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CourseSubItem item = getGroupItem(groupPosition);
        // Type 0 rows use the session layout and type 1 the lesson layout; because
        // getGroupTypeCount is 2, the list only hands back a convertView of the same type, so the
        // tag casts below match the holder that was stored.
        switch (getGroupType(groupPosition)) {

            case 0:
                SessionViewHolder sessionViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_course_session, parent, false);
                    sessionViewHolder = new SessionViewHolder(convertView);
                    convertView.setTag(sessionViewHolder);
                } else {
                    sessionViewHolder = (SessionViewHolder) convertView.getTag();
                }
                sessionViewHolder.bindData(groupPosition, item);
                break;
            case 1:
                convertView = bindLessonView(convertView, parent, item, R.layout.layout_item_lesson);
                break;
            default:
                break;
        }


        return convertView;
    }

    /**
     * Shared by lesson-type groups and by every child: reuses convertView when one is given,
     * otherwise inflates the layout and stores a new LessonViewHolder as its tag. Position is
     * passed as -1 because LessonViewHolder.bindData does not read it.
     */
    @NonNull
    private View bindLessonView(View convertView, ViewGroup parent, CourseSubItem item, int layout) {
        LessonViewHolder lessonViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            lessonViewHolder = new LessonViewHolder(convertView);
            convertView.setTag(lessonViewHolder);
        } else {
            lessonViewHolder = (LessonViewHolder) convertView.getTag();
        }
        lessonViewHolder.bindData(-1, item);
        return convertView;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    /**
     * Example: a group whose getType() equals COURSESUBITEM_TYPE_LESSION returns 1 and is drawn
     * with layout_item_lesson; any other type returns 0 and gets the session header.
     */
    @Override
    public int getGroupType(int groupPosition) {
        if (getGroupItem(groupPosition).getType() == CourseSubItem.COURSESUBITEM_TYPE_LESSION) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        System.out.println("=======");
        return bindLessonView(convertView, parent, getChildItem(groupPosition, childPosition), R.layout.layout_item_lesson);
    }


    /**
     * Children take no selection or clicks from the list itself; the lesson icon handles its own
     * taps through LessonViewHolder.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Header holder showing only the group's name; mSessionName is assigned by
     * CourseSessionAdapter$SessionViewHolder_ViewBinding.
     */
    class SessionViewHolder extends MyNiuBAdapter.MyViewHolder<CourseSubItem> {

        @BindView(R.id.tv_session_name)
        TextView mSessionName;

        public SessionViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, CourseSubItem item) {
            mSessionName.setText(item.getName());
        }
    }
}
