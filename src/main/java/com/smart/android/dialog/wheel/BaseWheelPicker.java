/*
 * A non-looping LoopView wheel over a list of picker models. setData copies the models into data
 * and hands their names to the view in the same order, so a wheel index maps straight to a model.
 * The LoopView selection callback is turned into this picker's own listener call with the model at
 * that index. indexOf matches models by code, so a model taken from another list can be found in
 * this one.
 */
package com.smart.android.dialog.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.smart.android.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of picker models (shows their names); tells its listener the model that settles in the
 * middle.
 */
public class BaseWheelPicker extends LoopView {

    protected final List<IPickerModel> data = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;

    public BaseWheelPicker(Context context) {
        this(context, null);
    }

    public BaseWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The wheel stops at its first and last rows instead of wrapping around.
        setNotLoop();
        setListener(new com.smart.android.widget.loopview.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // An index with no model, such as after empty data was set, is dropped without a
                // call.
                if (onItemSelectedListener != null && index >= 0 && index < data.size()) {
                    onItemSelectedListener.onItemSelected(BaseWheelPicker.this, data.get(index), index);
                }
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setData(List<? extends IPickerModel> models) {
        // Clearing first keeps data and the shown names the same length and in the same order.
        data.clear();
        List<String> names = new ArrayList<>();
        if (models != null) {
            data.addAll(models);
            for (IPickerModel model : models) {
                // getName is called on every model, so the list must not hold nulls.
                names.add(model.getName());
            }
        }
        setItems(names);
    }

    /**
     * Index of the model with the same code, or -1.
     */
    protected int indexOf(IPickerModel model) {
        if (model == null) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            // TextUtils.equals counts two null codes as equal, so a model with no code matches the
            // first model here whose code is also null.
            if (TextUtils.equals(data.get(i).getCode(), model.getCode())) {
                return i;
            }
        }
        return -1;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BaseWheelPicker picker, IPickerModel model, int position);
    }
}
