package com.smart.android.areapicker;

import android.content.Context;
import android.os.Build;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of picker rows: the platform NumberPicker showing the rows' names. A selection, by the
 * user or by setSelectedItemPosition, reaches the OnItemSelectedListener.
 */
public class WheelPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, IPickerModel data, int position);
    }

    private List<? extends IPickerModel> mData = new ArrayList<>();
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifySelected();
            }
        });
    }

    /**
     * Null or empty data shows one blank row.
     */
    public void setData(List<? extends IPickerModel> data) {
        mData = data == null ? new ArrayList<IPickerModel>() : data;
        String[] names = new String[Math.max(1, mData.size())];
        names[0] = "";
        for (int i = 0; i < mData.size(); i++) {
            IPickerModel model = mData.get(i);
            names[i] = model == null || model.getName() == null ? "" : model.getName();
        }
        // The old names must go before the range shrinks or grows past them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
        notifySelected();
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setItemTextSize(int size) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextSize(size);
        }
    }

    public void setSelectedItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextColor(color);
        }
    }

    /**
     * The platform wheel is always drawn curved.
     */
    public void setCurved(boolean curved) {
    }

    private void notifySelected() {
        int position = getValue();
        if (mListener != null && position >= 0 && position < mData.size()) {
            mListener.onItemSelected(this, mData.get(position), position);
        }
    }
}
