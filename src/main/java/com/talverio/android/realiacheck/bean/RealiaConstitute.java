/*
 * A goods kind within a checked item, with its name and a count, read-only.
 */
package com.talverio.android.realiacheck.bean;

import com.talverio.android.user.bean.Base;

public class RealiaConstitute extends Base {

    private String goodsKindName;
    private int number;

    public String getGoodsKindName() {
        return goodsKindName;
    }

    public int getNumber() {
        return number;
    }
}
