/*
 * Read-only holder for a named bill: its name, three counts, a creation time and two bill ids,
 * each exposed through a getter and never assigned inside the class.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.user.bean.Base;

/**
 * 在库
 * 货单
 */
public class GoodsBillModel extends Base {

    private String goodsBillName;
    /**
     * goodsNumber, inGoodsNumber and noGoodsNumber are stored independently; nothing here ties the
     * last two to the first.
     */
    private int goodsNumber;
    private int inGoodsNumber;
    private int noGoodsNumber;
    private long createTime;
    private long organizeGoodsBillId;//机构货单ID
    private long enterOrganizeGoodsBillId;//进项货单ID

    public String getGoodsBillName() {
        return goodsBillName;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public int getInGoodsNumber() {
        return inGoodsNumber;
    }

    public int getNoGoodsNumber() {
        return noGoodsNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getOrganizeGoodsBillId() {
        return organizeGoodsBillId;
    }

    public long getEnterOrganizeGoodsBillId() {
        return enterOrganizeGoodsBillId;
    }
}
