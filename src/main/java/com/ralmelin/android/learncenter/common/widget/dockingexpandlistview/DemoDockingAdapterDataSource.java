/*
 * Supplies group and child rows for a docking expandable list, where catalogs are the groups and
 * each catalog owns a list of class hours as its children. Callers build the data with addCatalog
 * followed by addClassHour calls, which append to the most recently added catalog, and reset it
 * with clear. The list widget then queries counts and items by position and asks getGroupView and
 * getChildView for rows. Those methods pick the layout, icon, colours, lock state and a status
 * line from each class hour's fields. Clicks on enabled lesson rows are forwarded to the
 * OnItemClickListener given at construction.
 */
package com.ralmelin.android.learncenter.common.widget.dockingexpandlistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour;
import com.ralmelin.android.learncenter.common.net.old.net.dto.CourseCatalog;
import com.ralmelin.android.learncenter.common.widget.dockingexpandlistview.adapter.IDockingAdapterDataSource;
import com.ralmelin.android.ui.ext.ViewExtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DemoDockingAdapterDataSource implements IDockingAdapterDataSource {
    /**
     * Used to inflate row layouts; getChildView takes its colours and pixel sizes from the
     * parent's context instead.
     */
    private Context context;

    /**
     * May be null; it is checked at click time, so rows still render without one.
     */
    private OnItemClickListener itemClickListener;

    public DemoDockingAdapterDataSource(Context context, OnItemClickListener itemClickListener){
        this.context = context;
        this.itemClickListener=itemClickListener;

    }
    /**
     * Both maps are keyed by group index 0..lastGroupIndex, assigned in addCatalog. getGroup and
     * the counts rely on these keys staying contiguous from 0, which holds because indexes only
     * grow until clear resets them.
     */
    private HashMap<Integer, CourseCatalog> catalogs =   new HashMap<Integer, CourseCatalog>();
    private SparseArray<List<ClassHour>> classHours =   new SparseArray<List<ClassHour>>();
    /**
     * Index of the most recently added catalog, or -1 when empty; addClassHour appends to this
     * group, so hours must be added after their catalog.
     */
    private int lastGroupIndex = -1;

    /**
     * Every child row uses the same layout, so a single view type is reported.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Because convertView may come from another row, each branch sets the enabled state, click
     * listener, lock and icon visibility again so nothing carries over from the previous class
     * hour.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final List<ClassHour>  childhours = classHours.get(groupPosition);

        if (childhours == null) return null;
        if (childPosition <0 || childPosition>childhours.size()) return null;

        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.dockexpand_child_view_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final ClassHour hour = childhours.get(childPosition);
        // The cast assumes the lesson layout sits inside a LinearLayout; the margins are changed
        // on these params and then set back.
        LinearLayout.LayoutParams layoutParams  = (LinearLayout.LayoutParams) holder.lessonLayout.getLayoutParams();

        // 15dp is converted to pixels for the display; label rows get only a bottom margin, while
        // lesson rows also get it on both sides.
        int marginLR = DisplayUtil.dip2px(context,15);
        // Rows where isCat() is true are drawn as plain, disabled labels on white with no icon,
        // lock or status text.
        if(hour.isCat()){
            holder.lessonLayout.setEnabled(false);
            holder.lessonLayout.setOnClickListener(null);
            holder.name.setText(hour.getIndexStr()+" "+hour.getName());
            layoutParams.setMargins(0,0,0,marginLR);
            holder.lessonLayout.setLayoutParams(layoutParams);
            holder.lessonLayout.setBackgroundColor(ContextCompat.getColor(convertView.getContext(),R.color.white));
            holder.name.setTextColor(ContextCompat.getColor(convertView.getContext(),R.color.color_33));
            holder.icon.setVisibility(View.GONE);
            holder.lock.setVisibility(View.GONE);
            holder.desc.setText("");

        }else{

            holder.name.setText(hour.getIndexStr()+"、 "+hour.getName());
            layoutParams.setMargins(marginLR,0,marginLR,marginLR);
            holder.lessonLayout.setLayoutParams(layoutParams);
            holder.icon.setVisibility(View.VISIBLE);
            // A getIsLearn() value of 0 selects the plain icon, and any other value selects the
            // finished one.
            setTypeIcon(hour,hour.getIsLearn() == 0,holder.icon);
            // A getIsEnableLearn() value of 0 locks the row: the lock is shown, the row is
            // disabled and its listener removed.
            if(hour.getIsEnableLearn() == 0){
                holder.lock.setVisibility(View.VISIBLE);
                holder.lessonLayout.setEnabled(false);
                holder.lessonLayout.setOnClickListener(null);

            }else{
                holder.lock.setVisibility(View.GONE);
                holder.lessonLayout.setEnabled(true);
                // The lambda returns null because it implements a Kotlin function type from Java,
                // which needs a return value. The listener gets the position within the group, not
                // the group index.
                ViewExtKt.setOnSingleClickListener(holder.lessonLayout, v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, childPosition, hour);
                    }
                    return null;
                });
            }
            // Unlearned rows get black text, and the row whose id equals
            // getLastEducationLessonId() gets the highlighted background.
            if(hour.getIsLearn() == 0){
                holder.name.setTextColor(ContextCompat.getColor(holder.name.getContext(),R.color.black));
                if(hour.getLastEducationLessonId() == hour.getClassHourId().longValue()){
                    holder.lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_learning);
                }else{
                    holder.lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_normal);
                }
                if(hour.getType() == 108){ // 线下学习状态 展示逻辑

                    // Same-day sessions show the start date and time with only the end time;
                    // otherwise both ends show the full date and time.
                    if(DateTime.isSameDay(hour.getStartTime(),hour.getEndTime())){
                        holder.desc.setText(DateTime.formatDayAndTime(hour.getStartTime())+"~"+DateTime.formatTime(hour.getEndTime()));
                    }else {
                        holder.desc.setText(DateTime.formatDateTime(hour.getStartTime())+"~"+DateTime.formatDateTime(hour.getEndTime()));
                    }
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.setTextColor(ContextCompat.getColor(holder.name.getContext(),R.color.color_33));
                }else {
                    holder.desc.setVisibility(View.GONE);
                }
            }else{
                // Learned rows are greyed, and the status line shows a signed-in label for type
                // 108 rows when isCanSign() is true.
                holder.name.setTextColor(ContextCompat.getColor(holder.name.getContext(),R.color.color_99));
                if(hour.getLastEducationLessonId() == hour.getClassHourId().longValue()){
                    holder.lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_learned_and_pass);
                }else{
                    holder.lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                }
                if(hour.getType() == 108 && hour.isCanSign()){
                    holder.desc.setText("已签到");
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.setTextColor(ContextCompat.getColor(holder.name.getContext(),R.color.color_99));
                }else if(hour.getType() == 109){
                    holder.desc.setTextColor(ContextCompat.getColor(holder.name.getContext(),R.color.color_99));
                    if(hour.getFeedBackVidoeIds() == null || hour.getFeedBackVidoeIds().isEmpty()) {
                        if(hour.getRealiaMatterIds() != null && hour.getRealiaMatterIds().size()>0){
                            holder.desc.setText("等待评阅");
                            holder.desc.setVisibility(View.VISIBLE);
                        }else {
                            holder.desc.setVisibility(View.GONE);
                        }
                    }else {
                        holder.desc.setText("已评阅");
                        holder.desc.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.desc.setVisibility(View.GONE);
                }
            }
            // Runs after the learn-state branch, so for types 110 and 102 it overrides the status
            // visibility and text chosen above.
            if(hour.getType() == 110){
                holder.desc.setVisibility(View.VISIBLE);
                // Homework status 102 maps score codes 100 to 103 to four grade labels in red, and
                // any other score leaves the text empty. Status 100 clears the text and 101 shows
                // a pending-grading label. Other statuses keep whatever text the view already had.
                if( hour.getHomeworkStatus() == 102 ){
                    holder.desc.setTextColor(ContextCompat.getColor(holder.name.getContext(),R.color.color_red));
                    String score = "";
                    if( hour.getHomeworkScore() == 100 ){
                        score = "优秀";
                    }else if( hour.getHomeworkScore() == 101 ){
                        score = "良好";
                    }else if( hour.getHomeworkScore() == 102 ){
                        score = "及格";
                    }else if( hour.getHomeworkScore() == 103 ){
                        score = "不及格";
                    }
                    holder.desc.setText(score);

                }else if( hour.getHomeworkStatus() == 100 ){
                    holder.desc.setText("");
                }else if( hour.getHomeworkStatus() ==  101){
                    holder.desc.setTextColor(ContextCompat.getColor(holder.name.getContext(),R.color.appColorPrimary));
                    holder.desc.setText("待批改");
                }

            } else if(hour.getType() == 102){
                // 直播状态的话，展示直播时间
                holder.desc.setText(String.format("%s-%s",DateTime.formatDayAndTime(hour.getStartTime()),DateTime.formatTime(hour.getEndTime())));
                holder.desc.setVisibility(View.VISIBLE);
                holder.desc.setTextColor(ContextCompat.getColor(holder.name.getContext(),R.color.color_99));
            }
        }

        return convertView;
    }

    /**
     * notLearned true picks the plain icon and false the "_finish" icon. Types without a case fall
     * back to the generic video icons.
     */
    private void setTypeIcon(ClassHour classHour,boolean notLearned,ImageView iconView){
        switch (classHour.getType()) {
            case 100:
                if(!notLearned){
                    iconView.setImageResource(R.drawable.image_type_word_finish);
                }else{
                    iconView.setImageResource(R.drawable.image_type_word);
                }
                break;
            case 105:
                if(!notLearned){
                    iconView.setImageResource(R.drawable.image_type_test_finish);
                }else{
                    iconView.setImageResource(R.drawable.image_type_test);
                }
                break;

            case 102:
                if(!notLearned){
                    iconView.setImageResource(R.drawable.image_live_video_finish);
                }else{
                    iconView.setImageResource(R.drawable.image_live_video);
                }
                break;
            case 107:
                if(!notLearned){
                    iconView.setImageResource(R.drawable.image_realia_video_finish);
                }else{
                    iconView.setImageResource(R.drawable.image_realia_video);
                }
                break;
            case 108:// 线下
                if(!notLearned){
                    iconView.setImageResource(R.drawable.image_type_offline_finish);
                }else{
                    iconView.setImageResource(R.drawable.image_type_offline);
                }
                break;
            case 110:
                if(!notLearned){
                    iconView.setImageResource(R.drawable.image_lesson_work_finish);
                }else{
                    iconView.setImageResource(R.drawable.image_lesson_work);
                }
                break;
            default:
                if(!notLearned){
                    iconView.setImageResource(R.drawable.image_video_finish);
                }else{
                    iconView.setImageResource(R.drawable.image_video);
                }
                break;
        }
    }

    /**
     * Returns 0 for an unknown group index instead of failing.
     */
    @Override
    public int getChildCount(int groupPositon) {
        if (classHours.get(groupPositon) != null) {
            return classHours.get(groupPositon).size();
        }
        return 0;
    }

    /**
     * Returns null when either the group or the child position is out of range.
     */
    @Override
    public ClassHour getChild(int groupPositon, int childPosition) {
        if (classHours.get(groupPositon) != null) {
            List<ClassHour> childHours = classHours.get(groupPositon);
            if( childPosition >=0  && childPosition < childHours.size()){
                return childHours.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return catalogs.size();
    }

    /**
     * Positions outside 0..size-1 give null; inside that range the key is always present because
     * keys are contiguous.
     */
    @Override
    public CourseCatalog getGroup(int groupPosition) {
        if(groupPosition >=0 && groupPosition < catalogs.size()){
            return catalogs.get(groupPosition);
        }

        return null;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Unknown or negative positions yield no view.
        if (groupPosition < 0 || !catalogs.containsKey(groupPosition)) return null;

        final GroupViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dockexpand_group_view_item,parent,false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }
        CourseCatalog catalog = catalogs.get(groupPosition);
        // Titles number groups from 1, so position 0 shows as "1. " before the name; the arrow
        // icon follows the expanded state.
        holder.title.setText((groupPosition+1)+". "+catalog.getName());
        holder.statusIcon.setImageResource(isExpanded?R.drawable.image_phase_up:R.drawable.image_phase_down);

        return convertView;
    }

    public DemoDockingAdapterDataSource addCatalog(CourseCatalog catalog){
        // containsValue compares with equals across every catalog, so adding an equal catalog
        // again is ignored, and later addClassHour calls still go to the last new catalog.
        // Example: addCatalog(A), addClassHour(x), addCatalog(B), addClassHour(y) gives A=[x] at 0
        // and B=[y] at 1.
        if(!catalogs.containsValue(catalog) ){
            lastGroupIndex++;
            catalogs.put(lastGroupIndex,catalog);
            classHours.put(lastGroupIndex,new ArrayList<ClassHour>());
        }
        return this;
    }

    public DemoDockingAdapterDataSource addClassHour(ClassHour classHour){
        // Before any catalog exists lastGroupIndex is -1, no list is found, and the hour is
        // dropped.
        if(classHours.get(lastGroupIndex) != null){
            classHours.get(lastGroupIndex).add(classHour);
        }
        return this;
    }

    public void clear() {
        catalogs.clear();
        classHours.clear();
        // Resetting to -1 makes the next added catalog get index 0 again.
        lastGroupIndex =-1;
    }

    /**
     * Caches the group row's views and is stored as the row's tag for reuse.
     */
    public class GroupViewHolder{
        TextView title;
        ImageView statusIcon;

        public GroupViewHolder(View convertView){
            title = (TextView) convertView.findViewById(R.id.group_view_title);
            statusIcon = (ImageView) convertView.findViewById(R.id.group_view_status_icon);
        }
    }

    /**
     * Caches a child row's views; getChildView reads it back from the tag of a recycled row.
     */
    public class ViewHolder{
        View lessonLayout;
        ImageView icon;
        TextView name;
        TextView desc;
        ImageView lock;


        public ViewHolder(View rootView){
            lessonLayout = rootView.findViewById(R.id.ll_lesson);
            icon = (ImageView) rootView.findViewById(R.id.iv_one);
            name = (TextView) rootView.findViewById(R.id.tv_name);
            desc = (TextView) rootView.findViewById(R.id.tv_desc);
            lock = (ImageView) rootView.findViewById(R.id.image_lock);
        }
    }

    /**
     * Called with the clicked row view, the child's position within its group and its class hour.
     */
    public  interface OnItemClickListener{
        void onItemClick(View view, int positon, ClassHour hour);
    }


}
