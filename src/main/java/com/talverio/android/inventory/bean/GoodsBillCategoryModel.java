/*
 * Pairs a text value, intor, with a list of GoodsKindModel entries, and uses intor as its tagStr
 * value.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.inventory.widget.BaseLinkBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 在库
 * 货单分类
 */
public class GoodsBillCategoryModel extends BaseLinkBean implements Serializable {
    private String intor;
    private ArrayList<GoodsKindModel> goodsKindList;

    public String getIntor() {
        return intor;
    }

    public ArrayList<GoodsKindModel> getGoodsKindList() {
        return goodsKindList;
    }

    /**
     * The tag is intor itself, so a null intor gives a null tag.
     */
    @Override
    public String tagStr() {
        return intor;
    }
}
