/*
 * Response wrapper carrying one goods kind record in its data field, exposed unchanged through
 * getData.
 */
package com.talverio.android.inventory.net;

import com.talverio.android.inventory.bean.GoodsKindModel;
import com.xz.android.net.ResponseData;

public class GoodsKindResData extends ResponseData {

    private GoodsKindModel data;


    public GoodsKindModel getData() {
        return data;
    }

}
