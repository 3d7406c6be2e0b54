/*
 * A serializable city node of the province, city and area data: its name, its area code and the
 * Area list under it, all held as plain fields with getters and setters.
 */
package com.smart.android.areapicker;

import java.io.Serializable;
import java.util.List;

/**
 * A city of the area picker: its name and area code.
 */
public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stays null until setArea is called.
     */
    private List<Area> area;

    public List<Area> getArea() {
        return area;
    }

    public void setArea(List<Area> area) {
        this.area = area;
    }
}
