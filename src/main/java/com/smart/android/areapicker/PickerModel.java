package com.smart.android.areapicker;

/**
 * A plain picker row (a province or city name with its code).
 */
public class PickerModel implements IPickerModel {
    private String name;
    private String code;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
