/*
 * Provides a minus/plus counter whose number sits in an editable text field, used inside
 * AddCountDialog. The buttons step a cached value between minValue and maxValue, while a
 * TextWatcher pushes every edit back into setValue, which records the number and toggles the
 * buttons. setValue can also write the text itself; the watcher then re-enters setValue with the
 * flag off, so the loop stops after one round.
 */
package com.talverio.android.inventory.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talverio.android.inventory.R;

public class AdderEditView extends LinearLayout implements View.OnClickListener {

    private ImageView reduceButton;
    private TextView addButton;
    private EditText edtCount;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;
    private int value = 0;

    private AdderView.OnValueChangeListener valueChangeListener;

    public AdderEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.layout_number_adder, this);
        reduceButton = (ImageView) view.findViewById(R.id.btn_reduce);
        edtCount = (EditText) view.findViewById(R.id.edtcount);
        addButton = (TextView) view.findViewById(R.id.btn_add);
        TextView tvcount = (TextView) view.findViewById(R.id.tv_count);
        // The shared layout holds both a read-only label and an edit field; this widget hides the
        // label and uses the field.
        tvcount.setVisibility(GONE);
        edtCount.setVisibility(VISIBLE);
        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        edtCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is rewritten to 0 through setValue(0, true), whose setText
                // triggers this watcher once more with the text 0.
                if (TextUtils.isEmpty(s))
                    setValue(0, true);
                else
                    setValue(Integer.parseInt(s.toString()), false);
            }
        });
        // On first build the field is empty, so getValue returns minValue (0) and the field is
        // shown as 0.
        setValue(getValue(), true);
    }

    public EditText getEdtcount() {
        return edtCount;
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

        // At the minimum the value stays put, but setValue still runs and the listener is still
        // called with the unchanged value.
        if (value > minValue) {
            value = value - 1;
        }
        setValue(value, true);
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(value);
        }
    }

    private void increase() {
        // Unlike reduce, nothing is refreshed or reported when the value is already at maxValue.
        if (value < maxValue) {
            value = value + 1;
            setValue(value, true);
            if (valueChangeListener != null) {
                valueChangeListener.onValueChanged(value);
            }
        }

    }

    /**
     * Reads the field and overwrites the cached value with it; an empty field returns minValue
     * without touching the cache.
     */
    public int getValue() {
        if (TextUtils.isEmpty(edtCount.getText()))
            return minValue;
        String countstr = edtCount.getText().toString().trim();
        if (countstr != null) {
            value = Integer.valueOf(countstr);
        }
        return value;
    }

    /**
     * Does not clamp: with maxValue 5, a typed 7 is stored, plus is disabled and minus enabled.
     * Minus is enabled only for values above 0, whatever minValue is. A true flag also rewrites
     * the text and moves the cursor to its end.
     */
    public void setValue(int value, boolean isEttetext) {
        this.value = value;
        if (value > 0) {
            reduceButton.setEnabled(true);
            edtCount.setVisibility(VISIBLE);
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
            reduceButton.setEnabled(false);
        }
        if (isEttetext) {
            String str = value + "";
            edtCount.setText("" + value);
            edtCount.setSelection(str.length());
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
     * Button states are not updated here; they change on the next setValue call.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setOnValueChangeListene(AdderView.OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }


}
