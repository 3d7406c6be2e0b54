/*
 * Describes one physical item: name, images, ids, a code and a uhf string, its binding status and
 * its warehouse and room names. Name, uhf and the two flags isRecognitio and isCheck have setters
 * and can change after the item is built; the other fields are read-only here.
 */
package com.talverio.android.inventory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 在库
 * 物品
 */
public class GoodsModel extends BaseGoodLinkBean implements Serializable {
    private String name;
    private ArrayList<String> image;
    private long goodsId;
    private String code;
    private String uhf;
    private long goodsKindId;
    private int bindingStatus;
    private boolean isRecognitio;
    private boolean isCheck;
    private String warehouseName;
    private String roomName;

    /**
     * Only a bindingStatus of exactly 1 counts as bound; the default 0 and every other value give
     * false.
     */
    public boolean isBind() {
        return bindingStatus == 1;
    }

    public boolean isRecognitio() {
        return isRecognitio;
    }

    public void setRecognitio(boolean recognitio) {
        isRecognitio = recognitio;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCode() {
        return code;
    }

    public String getUhf() {
        return uhf;
    }

    public void setUhf(String uhf) {
        this.uhf = uhf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getGoodsKindId() {
        return goodsKindId;
    }

    /**
     * Reads the same field as isCheck, so the two getters always return the same value.
     */
    public boolean isChecked() {
        return isCheck;
    }

    /**
     * Unlike GoodsKindModel, this class always reports a null tag.
     */
    @Override
    public String tagStr() {
        return null;
    }


}
