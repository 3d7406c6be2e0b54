// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served here): a row
// of number wheels (year, month, day, hour, minute, second as the type asks) inside the caller's
// layout, kept within the date range; each turn reports the date shown to the change listener.
// show(View) puts the picker into its decor view; a dialog picker (isDialog) shows in a Dialog with
// the title, cancel and confirm, and confirm reports the date to the select listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final View rootView;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();
    private View clickView;
    private Dialog dialog;
    private LinearLayout dialogContainer;
    private TextView titleView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();
        // With no layoutRes, the wheels sit in a bare LinearLayout with no title, cancel or
        // confirm. Outside dialog mode, nothing here then calls the select listener, whereas the
        // library's default layout has that bar and its confirm reports the date.
        View root = options.layoutRes != 0
                ? LayoutInflater.from(options.context).inflate(options.layoutRes, options.decorView, false)
                : new LinearLayout(options.context);
        LinearLayout row = new LinearLayout(options.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Below API 29, contentTextSize is not applied because NumberPicker has no setTextSize
            // there. The library sizes its wheel text on any API level.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(options.contentTextSize * options.context.getResources().getDisplayMetrics().scaledDensity);
            }
            final String label = options.labels != null && i < options.labels.length && options.labels[i] != null ? options.labels[i] : "";
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (index == 1 ? value + 1 : value) + label;
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    select(index, newVal);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (options.customListener != null) {
            options.customListener.customLayout(root);
        }
        rootView = root;
        updateWheels();
        if (options.isDialog) {
            dialogContainer = new LinearLayout(options.context);
            dialogContainer.setOrientation(LinearLayout.VERTICAL);
            if (options.bgColor != -1) {
                dialogContainer.setBackgroundColor(options.bgColor);
            }
            LinearLayout bar = new LinearLayout(options.context);
            bar.setBackgroundColor(options.titleBgColor);
            TextView cancel = button("取消", options.cancelColor);
            titleView = button(options.titleText, options.titleColor);
            TextView submit = button("确定", options.submitColor);
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));
            bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            dialogContainer.addView(bar);
            dialogContainer.addView(rootView);
            dialog = new Dialog(options.context);
            dialog.setContentView(dialogContainer);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (options.timeSelectListener != null) {
                        options.timeSelectListener.onTimeSelect(getTime(), clickView);
                    }
                    dismiss();
                }
            });
        }
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(options.context);
        tv.setText(text);
        tv.setGravity(android.view.Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        if (color != 0) {
            tv.setTextColor(color);
        }
        return tv;
    }

    /** Shows the picker: its dialog, or inside its decor view. */
    public void show() {
        if (dialog != null) {
            dialog.show();
        } else {
            show(null);
        }
    }

    /** The dialog of a dialog picker, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The layout the dialog picker's content sits in, else null. */
    public ViewGroup getDialogContainerLayout() {
        return dialogContainer;
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /** Puts the picker into its decor view (once) and remembers the view that asked for it. */
    public void show(View v) {
        this.clickView = v;
        // With no decorView, the picker is added nowhere and is only made visible. The library
        // falls back to the activity window's decor view.
        if (options.decorView != null && rootView.getParent() == null) {
            options.decorView.addView(rootView);
        }
        rootView.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return rootView.getParent() != null;
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clamp();
        updateWheels();
    }

    /** Turns wheel index (0 year .. 5 second) to value, as a user would. */
    public void select(int index, int value) {
        if (index == 2) {
            current.set(Calendar.DAY_OF_MONTH, Math.max(1, Math.min(value, current.getActualMaximum(Calendar.DAY_OF_MONTH))));
        } else {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[index], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        updateWheels();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    public Date getTime() {
        Calendar c = (Calendar) current.clone();
        // Hour, minute and second are set to 0 here when their wheels are hidden. The library's
        // hidden wheels keep the preset or current time, and its result carries those values.
        for (int i = 3; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                c.set(FIELDS[i], 0);
            }
        }
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public View getClickView() {
        return clickView;
    }

    private void clamp() {
        if (options.startDate != null && current.before(options.startDate)) {
            current.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && current.after(options.endDate)) {
            current.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    private void updateWheels() {
        int minYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int maxYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[] min = {minYear, 0, 1, 0, 0, 0};
        int[] max = {maxYear, 11, current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            wheel.setMinValue(Math.min(min[i], max[i]));
            wheel.setMaxValue(max[i]);
            wheel.setValue(current.get(FIELDS[i]));
        }
    }
}
