package com.smart.android.areapicker;

/**
 * One row of a picker wheel: the name it shows and the area code behind it.
 */
public interface IPickerModel {
    String getName();

    String getCode();
}
