/*
 * Response wrapper holding a single goods record as its data payload, returned by getData.
 */
package com.talverio.android.inventory.net;

import com.talverio.android.inventory.bean.GoodsModel;
import com.xz.android.net.ResponseData;

public class GoodsResData extends ResponseData {

    private GoodsModel data;


    public GoodsModel getData() {
        return data;
    }

}
