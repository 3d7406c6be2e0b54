/*
 * Holds one room or warehouse entry: name, id, type, counts and state. State, the error, unread
 * and unchecked counts, the hasMan and hasUhf flags, the check flag and StockChecked have setters
 * and can be updated in place, while number, noNumber, uhfNumber, artificialNumber, type and id
 * are read-only here.
 */
package com.talverio.android.inventory.bean;

import java.io.Serializable;

/**
 * 在库
 * 房间仓库
 */
public class RoomWarehouseModel extends BaseGoodLinkBean implements Serializable {
    private String name;
    private int type;
    private int number;
    private int noNumber;
    private int uhfNumber;
    private int artificialNumber;
    private int state;
    private long id;
    private int errorNum;
    private boolean isCheck;

    /**
     * unReadNum and unCheckNum get values in this class only through their setters.
     */
    private int unReadNum;
    private int unCheckNum;

    private boolean hasMan;
    private boolean hasUhf;
    /**
     * StockChecked is a separate flag from isCheck: isStockChecked and isChecked read different
     * fields.
     */
    private boolean StockChecked;

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public int getNoNumber() {
        return noNumber;
    }

    public int getUhfNumber() {
        return uhfNumber;
    }

    public int getArtificialNumber() {
        return artificialNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isHasMan() {
        return hasMan;
    }

    public void setHasMan(boolean hasMan) {
        this.hasMan = hasMan;
    }

    public boolean isHasUhf() {
        return hasUhf;
    }

    public void setHasUhf(boolean hasUhf) {
        this.hasUhf = hasUhf;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getUnCheckNum() {
        return unCheckNum;
    }

    public void setUnCheckNum(int unCheckNum) {
        this.unCheckNum = unCheckNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public boolean isStockChecked() {
        return StockChecked;
    }

    public void setStockChecked(boolean stockChecked) {
        StockChecked = stockChecked;
    }

    public boolean isChecked() {
        return isCheck;
    }

    /**
     * Returns null, as GoodsModel does, so this entry never has a tag.
     */
    @Override
    public String tagStr() {
        return null;
    }
}
