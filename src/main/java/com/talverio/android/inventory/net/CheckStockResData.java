/*
 * Response wrapper whose data field carries a single check-stock record, returned unchanged by
 * getData.
 */
package com.talverio.android.inventory.net;

import com.talverio.android.inventory.bean.CheckStockModel;
import com.xz.android.net.ResponseData;

public class CheckStockResData extends ResponseData {

    private CheckStockModel data;


    public CheckStockModel getData() {
        return data;
    }

}
