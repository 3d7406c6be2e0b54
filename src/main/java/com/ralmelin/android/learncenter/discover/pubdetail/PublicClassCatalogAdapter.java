/*
 * Turns a list of course catalogs into expandable-list rows, with each catalog as a group and its
 * class hours as children. Both row types reuse their view through a holder kept in the view tag,
 * then bind data fetched with getGroup or getChild. Child items flagged as headers show only a
 * caption. Other children show the title, colors, icon, hint, lock and background already prepared
 * on the item, and pass taps to the listener set through setOnClassHourClickListener.
 */
package com.ralmelin.android.learncenter.discover.pubdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.widget.delv.SimpleExpandableListViewAdapter;
import com.ralmelin.android.ui.ext.ViewExtKt;

import java.util.List;

class PublicClassCatalogAdapter extends SimpleExpandableListViewAdapter<PublicClassDetailVO.CourseCatalogVO, PublicClassDetailVO.ClassHourVO> {

    private OnClassHourClickListener classHourClickListener;
    PublicClassCatalogAdapter(List<PublicClassDetailVO.CourseCatalogVO> data) {
        super(data);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GHolder holder;
        Context context = parent.getContext();
        // Inflate once and keep the holder in the tag; a recycled view is cast back to GHolder, so
        // every view passed back here must come from this method.
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_group_public_class_catalog, parent, false);
            holder = new GHolder(view);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (GHolder) convertView.getTag();
        }
        bindGroup(holder, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CHolder holder;
        Context context = parent.getContext();
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_child_public_class_class_hour, parent, false);
            holder = new CHolder(view);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (CHolder) convertView.getTag();
        }
        bindChild(holder, groupPosition, childPosition, isLastChild, convertView, parent);
        return convertView;
    }

    private void bindGroup(GHolder holder, int groupPosition, boolean isExpanded) {
        PublicClassDetailVO.CourseCatalogVO group = getGroup(groupPosition);
        // A null group returns early, so a recycled row keeps showing its previous content.
        if (group == null) {
            return;
        }

        // Groups are numbered from 1: groupPosition 0 with title "Intro" shows "1.Intro".
        holder.groupName.setText(String.format("%s.%s", groupPosition + 1, group.title));
        // The arrow points up while the group is expanded and down while it is collapsed.
        holder.expandIcon.setImageResource(isExpanded ? R.drawable.image_phase_up : R.drawable.image_phase_down);
    }

    private void bindChild(CHolder holder, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PublicClassDetailVO.ClassHourVO child = getChild(groupPosition, childPosition);
        if (child == null) {
            return;
        }
        // Header children hide the hour row and show a caption of catalogName and title joined by
        // a space.
        if (child.isHeader) {
            holder.hourLayout.setVisibility(View.GONE);
            holder.catalogName.setVisibility(View.VISIBLE);
            holder.catalogName.setText(String.format("%s %s", child.catalogName, child.title));
        } else {
            holder.hourLayout.setVisibility(View.VISIBLE);
            holder.catalogName.setVisibility(View.GONE);
            // The number is the raw childPosition, not plus one: childPosition 2 with title
            // "Video" shows "2、 Video".
            holder.nameText.setText(String.format("%s、 %s", childPosition, child.title));
            // The adapter computes none of these values; it copies the colors, icon, hint, lock
            // flag and background from the item.
            holder.nameText.setTextColor(child.titleColor);
            holder.typeIcon.setImageResource(child.iconRes);
            holder.hintText.setText(child.hint);
            holder.hintText.setTextColor(child.hintColor);
            holder.lockIcon.setVisibility(child.showLock ? View.VISIBLE : View.GONE);
            holder.hourLayout.setBackgroundResource(child.backgroundRes);
            // Only the last child of a group shows the divider.
            holder.bottomDivider.setVisibility(isLastChild?View.VISIBLE:View.GONE);
            // The click handler is set again on every bind, so a recycled row reports the item and
            // positions it shows now. The listener field is read at click time, so a listener set
            // after binding still receives taps.
            ViewExtKt.setOnSingleClickListener(holder.hourLayout, v -> {
                if (classHourClickListener != null){
                    classHourClickListener.onClassHourClick(v,child, groupPosition, childPosition);
                }
                return null;
            });
        }

    }

    /**
     * Holder for child rows; the caption and the hour layout are both looked up once, and
     * bindChild switches which one is visible.
     */
    private class CHolder {
        private TextView catalogName;
        private LinearLayout hourLayout;
        private ImageView typeIcon;
        private TextView nameText;
        private TextView hintText;
        private ImageView lockIcon;
        private View bottomDivider;

        CHolder(View view) {
            catalogName = view.findViewById(R.id.tv_catalog_name);
            hourLayout = view.findViewById(R.id.ll_class_hour);
            typeIcon = view.findViewById(R.id.iv_type);
            nameText = view.findViewById(R.id.tv_name);
            hintText = view.findViewById(R.id.tv_hint);
            lockIcon = view.findViewById(R.id.iv_lock);
            bottomDivider = view.findViewById(R.id.bottom);
        }
    }


    /**
     * Holder for group rows: the numbered title and the expand arrow.
     */
    private class GHolder {
        private TextView groupName;
        private ImageView expandIcon;

        GHolder(View view) {
            groupName = view.findViewById(R.id.tv_top_catalog_name);
            expandIcon = view.findViewById(R.id.iv_expand);
        }
    }

    /**
     * A null listener is allowed; taps on hour rows then do nothing.
     */
    void setOnClassHourClickListener(OnClassHourClickListener onClassHourClickListener) {
        this.classHourClickListener = onClassHourClickListener;
    }
}
