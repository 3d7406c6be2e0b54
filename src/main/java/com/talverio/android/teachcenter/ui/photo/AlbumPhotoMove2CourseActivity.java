/*
 * Lets the user pick a date and a subject (Prepare) on that date, then moves a set of album photos
 * to that subject. start packs the class room id, album id and photo ids into the intent. initView
 * sets the date label and calendar from server time and wires the date picker, and initData wires
 * the list clicks and the next button and does the first subject load. The shared calendar drives
 * each subject request, and selectedSubjectId links the list click, the row drawing and the move
 * request. Changing the date clears the selection and reloads the list.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.talverio.android.frame.storage.AppData;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.Prepare;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlbumPhotoMove2CourseActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView nextButton;
    private TextView dateView;
    private PrepareAdapter adapter;
    /**
     * Subject id of the chosen row. 0 means none is chosen, which is the state after start and
     * after each date change.
     */
    private long selectedSubjectId;
    /**
     * Holds the chosen day. Each subject request and the picker read it, and initView and each
     * date selection write it.
     */
    final Calendar calendar = Calendar.getInstance();

    /**
     * initData reads "id" and "obj" for the move and loadPrepares reads "classRoomId", so these
     * three keys must stay in step with those reads.
     */
    public static void start(Context context, long classRoomId,long albumId,PhotoIdList ids) {
        Intent starter = new Intent(context, AlbumPhotoMove2CourseActivity.class);
        starter.putExtra("classRoomId", classRoomId);
        starter.putExtra("id", albumId);
        starter.putExtra("obj", ids);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_acitivity_album_photo_move_2_course;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("移动到");
        listView=findViewById(R.id.listView);
        nextButton=findViewById(R.id.tv_next);
        dateView=findViewById(R.id.tv_date);
        // Server time rather than device time seeds both the label and the calendar, so the first
        // subject list is for the server's current day.
        long time= AppData.INSTANCE.getServerSystemTime();
        dateView.setText(DateTime.formatDate(time));
        calendar.setTimeInMillis(time);
        dateView.setOnClickListener(view -> {
            // The picker is built on the first tap and reused on every later tap.
            if (pickerView==null){
                pickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A new date updates the label, clears the selected subject and reloads
                        // subjects, so a subject must be chosen again from the new list.
                        selectedSubjectId = 0;
                        nextButton.setEnabled(false);
                        calendar.setTime(date);
                        dateView.setText(DateTime.formatDate(date.getTime()));
                        loadPrepares();
                    }
                }).setTitleText("选择日期").setTitleColor(getResources().getColor(R.color.color_33))
                        .setSubmitColor(getResources().getColor(R.color.color_33))
                        .setCancelColor(getResources().getColor(R.color.color_33)).setTitleBgColor(Color.WHITE)
                        .setRangDate(null,calendar).isDialog(true).build();
            }
            // Each opening puts the wheels on the currently chosen day.
            pickerView.setDate(calendar);
            Dialog dialog = pickerView.getDialog();
            if (dialog != null) {
                // Stretches the picker's container to full width and pins it to the bottom of the
                // dialog.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pickerView.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
                // Only the dialog form is shown. If the picker has no dialog, the tap does
                // nothing.
                dialog.show();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        listView.setOnItemClickListener(this);
        nextButton.setOnClickListener(view -> {
            PhotoIdList ids= (PhotoIdList) AlbumPhotoMove2CourseActivity.this.getIntent().getSerializableExtra("obj");
            // Moves the photos listed in "obj" out of album "id" to the subject held in
            // selectedSubjectId.
            TCRemote.movePhotos(getContext(),getIntent().getLongExtra("id",0),
                    selectedSubjectId,ids.ids,new INetCallBack(){
                        @Override
                        public void onResponse(ResponseData responseData, @Nullable Object o) {
                            // On success the screen closes. On failure nothing happens here and
                            // the screen stays open.
                            if (responseData.isSuccess()){
                                showToast("移动成功");
                                finish();
                            }
                        }
                    });
        });
        loadPrepares();
    }

    /**
     * Requests the subjects of the class room for the day in calendar. The millis sent include
     * whatever time of day the calendar holds.
     */
    private void loadPrepares() {
        TCRemote.listPhotoSubjects(getContext(), getIntent().getLongExtra("classRoomId", 0),
                calendar.getTimeInMillis(), new INetCallBack<List<Prepare>>() {
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable List<Prepare> prepares) {
                        if (responseData.isSuccess() && prepares != null) {
                            // Each successful load replaces the old list with a new adapter. A
                            // failed load, or one with a null body, leaves the previous list in
                            // place. The field is kept so onItemClick can redraw it.
                            listView.setAdapter(adapter = new PrepareAdapter(getContext(), prepares));
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Prepare prepare= (Prepare) adapterView.getAdapter().getItem(i);
        // Tapping the row that is already chosen does nothing.
        if (selectedSubjectId==prepare.getSubjectId()){
            return;
        }
        // Rebind so the new selection is drawn disabled and the old one enabled again. The next
        // button stays enabled until a new date clears the selection.
        selectedSubjectId=prepare.getSubjectId();
        adapter.notifyDataSetChanged();
        nextButton.setEnabled(true);
    }

    class PrepareAdapter extends MyNiuBAdapter<Prepare> {

        public PrepareAdapter(Context context, List<Prepare> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.tc_layout_item_album_prepare;
        }

        @Override
        public MyNiuBAdapter.MyViewHolder<Prepare> createViewHolder(View view) {
            return new PrepareViewHolder(view);
        }
    }

    class PrepareViewHolder extends MyNiuBAdapter.MyViewHolder<Prepare>{

        RelativeLayout rootLayout;
        TextView titleView;
        TextView timeView;
        public PrepareViewHolder(View itemView) {
            super(itemView);
            rootLayout=itemView.findViewById(R.id.rl_root);
            timeView=itemView.findViewById(R.id.tv_time);
            titleView=itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bindData(int i, Prepare prepare) {
           // The chosen row and its texts are set disabled and every other row is set enabled.
           // Both branches are needed because rows are reused between items.
           if (selectedSubjectId==prepare.getSubjectId()){
               rootLayout.setEnabled(false);
               titleView.setEnabled(false);
               timeView.setEnabled(false);
           }else {
               rootLayout.setEnabled(true);
               titleView.setEnabled(true);
               timeView.setEnabled(true);
           }
           titleView.setText(prepare.getName());
           // Shows start and end as hours and minutes. For example, a subject from 08:30 to 09:15
           // shows "08:30-09:15".
           String s=String.format("%s-%s",new DateTime(prepare.getStartTime()).format("HH:mm"),
                   new DateTime(prepare.getEndTime()).format("HH:mm"));
           timeView.setText(s);
        }
    }

    /**
     * Wraps the photo id list so it travels as a single Serializable intent extra.
     */
    public static class PhotoIdList implements Serializable {
        public PhotoIdList(List<Long> ids) {
            this.ids = ids;
        }

        public List<Long> ids;
    }

    /**
     * Built on the first tap on the date label and null until then.
     */
    TimePickerView pickerView;
}
