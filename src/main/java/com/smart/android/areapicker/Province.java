/*
 * The serializable top node of the province, city and area data: its name, its area code and the
 * City list under it, each City holding its own Area list.
 */
package com.smart.android.areapicker;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the area picker: its name, area code and cities.
 */
public class Province implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String code;
    /**
     * Stays null until setCity is called; serializing a Province also writes these City objects
     * and their Area lists.
     */
    private List<City> city;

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

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }
}
