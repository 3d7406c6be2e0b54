/*
 * Groups StockPermissionModel entries into three lists, views, records and manages, each returned
 * by reference.
 */
package com.talverio.android.inventory.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class StockPermissionPoolModel extends Base {
    private ArrayList<StockPermissionModel> views;
    @Keep
    private ArrayList<StockPermissionModel> records;
    private ArrayList<StockPermissionModel> manages;

    public ArrayList<StockPermissionModel> getViews() {
        return views;
    }

    public ArrayList<StockPermissionModel> getManages() {
        return manages;
    }

    public ArrayList<StockPermissionModel> getRecords() {
        return records;
    }
}
