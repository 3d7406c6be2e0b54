/*
 * Holds the room and warehouse ids and names, three counts, an inventory id, a creation time and
 * two GoodsModel lists, exposed only through getters. The class itself never assigns any of these
 * fields, so each stays at its default, zero, false or null, until something outside this class
 * gives it a value.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class CheckStockModel extends Base {

    private long roomId;
    private String roomName;
    private long warehouseId;
    private String warehouseName;
    private int errorNumber;
    private long inventoryId;
    private long createTime;
    private int unidentifiedNumber;
    private int noInventoryNumber;
    /**
     * Both lists are returned by reference, so a caller that edits a returned list edits this
     * model's list; either can be null if it was never assigned.
     */
    private ArrayList<GoodsModel> inventoryGoodsList;
    private ArrayList<GoodsModel> unidentifiedGoodsList;

    public ArrayList<GoodsModel> getInventoryGoodsList() {

        return inventoryGoodsList;
    }

    public ArrayList<GoodsModel> getUnidentifiedGoodsList() {

        return unidentifiedGoodsList;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public long getInventoryId() {
        return inventoryId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getErrorNumber() {
        return errorNumber;
    }

    public int getNoInventoryNumber() {
        return noInventoryNumber;
    }

    public int getUnidentifiedNumber() {
        return unidentifiedNumber;
    }


}
