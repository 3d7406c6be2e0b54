/*
 * Fixed age ranges, each pairing an integer code from 100 to 104 with a display label read through
 * getCode and getLabel.
 */
package com.talverio.android.inventory.enumtype;

public enum AgeType {
    age1(100,"0-1岁"),
    age2(101,"0-1.5岁"),
    age3(102,"1-3岁"),
    age4(103,"3-6岁"),
    age5(104,"0-6岁");

    private int code;
    private String label;

    AgeType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
