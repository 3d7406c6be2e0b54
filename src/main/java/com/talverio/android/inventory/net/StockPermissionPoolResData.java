/*
 * Response wrapper for the stock permission pool request; Gson fills data, and getData returns it
 * unchanged.
 */
package com.talverio.android.inventory.net;

import com.talverio.android.inventory.bean.StockPermissionPoolModel;
import com.xz.android.net.ResponseData;

public class StockPermissionPoolResData extends ResponseData {

    private StockPermissionPoolModel data;

    public StockPermissionPoolModel getData() {
        return data;
    }
}
