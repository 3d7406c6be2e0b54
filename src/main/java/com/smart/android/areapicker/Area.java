package com.smart.android.areapicker;

import java.io.Serializable;

/**
 * An area (district) of a city in the area picker: its name and area code.
 */
public class Area implements Serializable, IPickerModel {

    private static final long serialVersionUID = 1L;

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
