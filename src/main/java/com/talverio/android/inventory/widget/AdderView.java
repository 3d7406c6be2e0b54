/*
 * Provides a minus/plus counter that shows the number in a read-only label and blanks it when the
 * count is 0 or less. The buttons step the cached value inside minValue and maxValue and notify
 * OnValueChangeListener; tapping the label opens AddCountDialog preloaded with the current value
 * and maxValue, and a confirmed count is applied through setValue and reported the same way.
 * OnValueChangeListener is also the callback type AdderEditView uses.
 */
package com.talverio.android.inventory.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talverio.android.inventory.R;

/**
 * 类功能描述：数量加减控件
 */
public class AdderView extends LinearLayout implements View.OnClickListener {

    private ImageView reduceButton;
    private TextView addButton;
    private TextView countView;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;
    private int value = 0;

    private OnValueChangeListener valueChangeListener;

    public AdderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.layout_number_adder, this);
        reduceButton = (ImageView) view.findViewById(R.id.btn_reduce);
        countView = (TextView) view.findViewById(R.id.tv_count);
        addButton = (TextView) view.findViewById(R.id.btn_add);

        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        countView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is created for each tap and receives value and maxValue as they are
                // at that moment.
                new AddCountDialog(context).setCountAndMax(value, maxValue).setOnYesClickListener(new AddCountDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(int count) {
                        setValue(count);
                        if (valueChangeListener != null) {
                            valueChangeListener.onValueChanged(count);
                        }
                    }
                }).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reduce) {
            reduce();
        } else if (v.getId() == R.id.btn_add) {
            increase();
        }
    }

    private void reduce() {

        // At the minimum the value stays, yet the label is refreshed and the listener still fires
        // with the same number.
        if (value > minValue) {
            value = value - 1;
        }
        setValue(value);
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(value);
        }
    }


    private void increase() {
        // At maxValue nothing happens and no listener call is made.
        if (value < maxValue) {
            value = value + 1;
            setValue(value);
            if (valueChangeListener != null) {
                valueChangeListener.onValueChanged(value);
            }
        }

    }

    /**
     * The label is blank for counts of 0 or less, so this returns minValue then; otherwise it
     * parses the label and refreshes the cached value.
     */
    public int getValue() {
        if (TextUtils.isEmpty(countView.getText()))
            return minValue;
        String countstr = countView.getText().toString().trim();
        if (countstr != null) {
            value = Integer.valueOf(countstr);
        }
        return value;
    }

    /**
     * Counts of 0 or less blank the label and make the minus button INVISIBLE, which keeps its
     * space in the row; a positive count shows it again. Plus is disabled at or above maxValue,
     * e.g. maxValue 3 and value 3.
     */
    public void setValue(int value) {
        this.value = value;
        if (value > 0) {
            countView.setVisibility(VISIBLE);
            reduceButton.setVisibility(VISIBLE);
            if (value >= maxValue) {
                addButton.setEnabled(false);
            } else {
                addButton.setEnabled(true);
            }
        } else {
            if (maxValue <= minValue) {
                addButton.setEnabled(false);
            } else {
                addButton.setEnabled(true);
            }
            reduceButton.setVisibility(View.INVISIBLE);
        }

        if (value <= 0) {
            countView.setText("");
        } else {
            countView.setText("" + value);
        }
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Takes effect on the button states only at the next setValue.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setOnValueChangeListene(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public interface OnValueChangeListener {
        void onValueChanged(int value);
    }

}
