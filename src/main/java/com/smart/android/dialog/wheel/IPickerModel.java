package com.smart.android.dialog.wheel;

/**
 * One option of a wheel picker: a code that identifies it and the name shown on the wheel.
 */
public interface IPickerModel {

    String getCode();

    String getName();
}
