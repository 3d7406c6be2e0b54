package com.smart.android.areapicker;

/**
 * The picked names of a province/city/area wheel picker.
 */
public interface IWheelAreaPicker {
    String getProvince();

    String getCity();

    String getArea();

    void hideArea();
}
