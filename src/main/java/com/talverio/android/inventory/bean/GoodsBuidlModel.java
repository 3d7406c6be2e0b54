/*
 * Mutable pair of lists, codes of GoodsModel and goods of GoodsKindModel, each stored and returned
 * by reference.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class GoodsBuidlModel extends Base {
    
    private ArrayList<GoodsModel> codes;
    private ArrayList<GoodsKindModel> goods;

    public ArrayList<GoodsModel> getCodes() {
        return codes;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list show through getCodes.
     */
    public void setCodes(ArrayList<GoodsModel> codes) {
        this.codes = codes;
    }

    public ArrayList<GoodsKindModel> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<GoodsKindModel> goods) {
        this.goods = goods;
    }


}
