/*
 * Goods categories, each pairing a sequential integer code from 100 to 106 with a display label;
 * the constructor only stores both values for the two getters.
 */
package com.talverio.android.inventory.enumtype;

public enum GoodsType {
    GOOD1(100,"教具配件"),
    GOOD2(101,"家电"),
    GOOD3(102,"生活用品"),
    GOOD4(103,"办公用品"),
    GOOD5(104,"智能设备"),
    GOOD6(105,"耗材"),
    GOOD7(106,"标准化教具");

    private int code;
    private String label;

    GoodsType(int code, String label) {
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
