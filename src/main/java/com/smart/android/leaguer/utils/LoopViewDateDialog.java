/*
 * Shows a bottom dialog with three wheels for picking a date from supplied models, an hour from 00
 * to 23 and a minute from 00 to 59. The wheels start at the date and time held in the given
 * Calendar. Confirming writes the choice back into that same Calendar, with seconds fixed at 59,
 * and passes it to the listener. Only the five-argument constructor supplies models, title,
 * calendar and listener and then fills the wheels. Built through the one-argument constructor, the
 * wheels stay empty and confirming only dismisses.
 */
package com.smart.android.leaguer.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.android.leaguer.R;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.model.MyDateModel;
import com.smart.android.widget.loopview.LoopView;
import com.smart.android.widget.loopview.OnItemSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LoopViewDateDialog extends Dialog implements View.OnClickListener {
    TextView dateTextView ;
    LoopView dateLoop,hourLoop,minuteLoop;
    Context context;
    /**
     * 创建内容View
     *
     */
    @SuppressLint("InflateParams")
    private View createContentView(Context cxt) {
        // Inflates through a Holo Light themed copy of the inflater, so the layout's widgets take
        // that theme whatever the dialog's own style is.
        Context contextThemeWrapper = new ContextThemeWrapper(cxt, android.R.style.Theme_Holo_Light);
        LayoutInflater localInflater = this.getLayoutInflater().cloneInContext(contextThemeWrapper);
        final View rootView = localInflater.inflate(R.layout.leaguer_dialog_loopview_date, null, false);
        // 去除对话框标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        dateTextView = rootView.findViewById(R.id.tvdate);
        dateLoop = rootView.findViewById(R.id.loopview_one);
        hourLoop = rootView.findViewById(R.id.loopview_two);
        minuteLoop = rootView.findViewById(R.id.loopview_three);
        rootView.findViewById(R.id.tvcancl).setOnClickListener(this);
        rootView.findViewById(R.id.tvnext).setOnClickListener(this);
        return rootView;
    }

    private void setupLoops(){
        // With no date models the wheels are left empty and the title is not applied.
        if(dateModels == null || dateModels.isEmpty()){
            return;
        }
        if(!TextUtils.isEmpty(title)){
            dateTextView.setText(title);
        }
        // The date wheel is set not to loop.
        dateLoop.setNotLoop();
        dateLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedDateIndex = index;
            }
        });
        ArrayList<String> dateList = new ArrayList<>();
        for (int i = 0; i < dateModels.size(); i++) {
            MyDateModel myDateModel = dateModels.get(i);
            dateList.add(myDateModel.getDisplayText());
            // Picks the model whose date string equals the calendar's formatted date. If several
            // match, the last one wins, and if none match the index stays 0.
            if(DateTime.formatDate(calendar.getTimeInMillis()).equals(myDateModel.getDate())){
                selectedDateIndex = i;
            }
        }
        dateLoop.setItems(dateList);
        dateLoop.setInitPosition(selectedDateIndex);
        dateLoop.setTextSize(20);

        ArrayList<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if(i < 10){
                hours.add("0"+i);
            }else{
                hours.add(i+"");
            }
        }
        // Each wheel index equals its value because the lists run 0 to 23 and 0 to 59 in order.
        // The listener can therefore store the index directly as the hour or minute.
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        hourLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedHour = index;
            }
        });
        hourLoop.setItems(hours);
        hourLoop.setInitPosition(selectedHour);
        hourLoop.setTextSize(20);

        ArrayList<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if(i<10){
                minutes.add("0"+i);
            }else{
                minutes.add( i+ "");
            }
        }
        selectedMinute = calendar.get(Calendar.MINUTE);
        minuteLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedMinute = index;
            }
        });
        minuteLoop.setItems(minutes);
        minuteLoop.setInitPosition(selectedMinute);
        minuteLoop.setTextSize(20);
    }

    /**
     * 构造一个底部弹出的日期选择Dialog
     *
     * @param context    应用启动时的内容环境
     * @param themeResId 样式资源id
     */
    @SuppressLint("InflateParams")
    private LoopViewDateDialog(Context context, int themeResId) {
        super(context, themeResId);
        super.setContentView(createContentView(context));
        this.context = context;
    }

    public LoopViewDateDialog(Context context ) {
        this(context, R.style.leaguer_quick_option_dialog);
    }

    /**
     * These initializers run inside the two-argument constructor, before the five-argument one
     * assigns its fields and calls setupLoops, so setupLoops sees them set.
     */
    private int selectedDateIndex = 0;
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private String title;
    private ArrayList<MyDateModel> dateModels;
    private Calendar calendar;
    private OnItemChooseListener listener;
    public LoopViewDateDialog(Context context, String title, Calendar calendar
    , ArrayList<MyDateModel> models, OnItemChooseListener listener) {
        this(context, R.style.leaguer_quick_option_dialog);
        this.title = title;
        this.listener = listener;
        this.calendar = calendar;
        this.dateModels = models;
        // Called last, after calendar and models are assigned, because setupLoops reads both.
        setupLoops();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);

        Display display = mWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 这里设置为屏幕的宽度
        lp.width = display.getWidth();
        // 设置生效
        mWindow.setAttributes(lp);
    }

    public interface OnItemChooseListener {
        void onItemChoose(Calendar calendar);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvcancl) {
            dismiss();
        }
        else if(v.getId() == R.id.tvnext){
            dismiss();
            // Nothing is reported without a listener or without date models, which also keeps the
            // index lookup within range.
            if(listener != null && dateModels != null && !dateModels.isEmpty()){
                // Hour and minute are not zero-padded. With hour 9 and minute 5 the text ends in "
                // 9:5:59", which the HH:mm:ss pattern still parses. The date part must be in
                // yyyy-MM-dd form to match the pattern.
                String dateHourMiniute = dateModels.get(selectedDateIndex).getDate()
                        +" "+selectedHour + ":"+selectedMinute+":59";
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    date = formatter.parse(dateHourMiniute);
                }catch (ParseException e){
                    e.printStackTrace();
                }
                // The caller's own Calendar instance is changed in place and handed back, so the
                // caller sees the new value through its existing reference as well.
                calendar.setTime(date);
               listener.onItemChoose(calendar);
            }
        }
    }

}
