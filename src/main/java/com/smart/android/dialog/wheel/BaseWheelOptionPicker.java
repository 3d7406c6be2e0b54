package com.smart.android.dialog.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * The option wheel of WheelPicker: the picked option may be set before the data; it is then
 * shown in the middle without telling the listener.
 */
public class BaseWheelOptionPicker extends BaseWheelPicker {

    private IPickerModel pickedOption;

    public BaseWheelOptionPicker(Context context) {
        this(context, null);
    }

    public BaseWheelOptionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPickedOptionNoUpdate(IPickerModel model) {
        pickedOption = model;
        int index = indexOf(model);
        if (index >= 0) {
            setInitPosition(index);
        }
    }

    @Override
    public void setData(List<? extends IPickerModel> models) {
        super.setData(models);
        int index = indexOf(pickedOption);
        setInitPosition(index >= 0 ? index : 0);
    }
}
