/*
 * Adapts a two-level list of RealiaTwo groups and their RealiaThreeModel children to an
 * ExpandableListView, with a checkbox on each child. Check state lives in the child models
 * themselves. Both the checkbox and the child row flip the model's flag and then report group
 * index, child index and new state to an optional OnCheckListener. The group list is held by
 * reference, so a caller that refills it and calls notifyDataSetChanged updates the view without a
 * new adapter.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.RealiaTwo;

import java.util.List;

public class ChooseEducationExtendAdapter extends BaseExpandableListAdapter {
    private List<RealiaTwo> groups;
    /**
     * Optional; while it is null, toggles still update the models but nobody is told.
     */
    OnCheckListener checkListener;


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return findChild(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return findGroup(groupPosition);
    }

    public ChooseEducationExtendAdapter(List<RealiaTwo> groups) {
        this.groups = groups;

    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having no children, so the list asks
        // findChild for none of its entries.
        if(groups.get(groupPosition).getMatterVOs()==null){
            return 0;
        }
        return groups.get(groupPosition).getMatterVOs().size();
    }

    public RealiaTwo findGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public RealiaThreeModel findChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getMatterVOs().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id changes whenever the
        // data is reordered.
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
        // Inflates only when there is no view to recycle; the holder cached in the tag avoids
        // repeating the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_listitem_choose_education_group, parent, false);
            GroupViewHolder holder = new GroupViewHolder();
            holder.title = convertView.findViewById(R.id.tvtitle);
            holder.arrow = convertView.findViewById(R.id.ivupdown);
            convertView.setTag(holder);
        }
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        // The arrow points up for an expanded group and down for a collapsed one.
        holder.arrow.setImageResource(isExpanded ? R.drawable.ic_tag_small_up : R.drawable.ic_tag_small_down);
        RealiaTwo group = findGroup(groupPosition);
        if (group != null) {
            holder.title.setText(group.getName());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh child view is inflated on every call instead of using convertView, so each row's
        // tags and listeners belong to that row alone.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_listitem_choose_education_child, parent, false);
        TextView title = (TextView) view.findViewById(R.id.tvtitle);
        LinearLayout root= (LinearLayout) view.findViewById(R.id.llcontent);
        CheckBox cb = (CheckBox) view.findViewById(R.id.cbcheck);
        cb.setButtonDrawable(parent.getContext().getResources().getDrawable(R.drawable.cb_bg_yellow));
        RealiaThreeModel child = findChild(groupPosition, childPosition);
        if (child != null) {
            cb.setChecked(child.isCHecked());
            // TextUtils.isEmpty also treats null as empty, so the goods name is shown whenever the
            // matter name is null or blank.
            if(TextUtils.isEmpty(child.getRealiaMatterName())){
                title.setText(child.getGoodsName());
            }else{
                title.setText(child.getRealiaMatterName());
            }
            // The model rides on the tag so the click handler acts on the same object the row was
            // drawn from.
            cb.setTag(child);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    RealiaThreeModel tagMo= (RealiaThreeModel) view.getTag();
                    // A click has already toggled the CheckBox itself, so flipping the model keeps
                    // the two in step and the listener gets the box's new state.
                    tagMo.setCHecked(!tagMo.isCHecked());
                    if(checkListener!=null){
                        checkListener.onCheckChanged(groupPosition,childPosition,((CheckBox)view).isChecked());
                    }
                }
            });
            root.setTag(child);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RealiaThreeModel tagMo= (RealiaThreeModel) view.getTag();
                    tagMo.setCHecked(!tagMo.isCHecked());
                    // A row click does not touch the CheckBox, so the list is redrawn to show the
                    // model's new state.
                    notifyDataSetChanged();
                    if(checkListener!=null){
                        checkListener.onCheckChanged(groupPosition,childPosition,tagMo.isCHecked());
                    }
                }
            });
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; all interaction goes through the two click listeners above.
        return false;
    }

    private class GroupViewHolder {
        TextView title;
        ImageView arrow;
    }
    public interface OnCheckListener{
        public void onCheckChanged(int groupPosition,int childPosition,boolean isChecked);
    }
    public void setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }
}
