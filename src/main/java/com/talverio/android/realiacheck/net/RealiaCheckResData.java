package com.talverio.android.realiacheck.net;

import com.talverio.android.realiacheck.bean.RealiaCheck;
import com.xz.android.net.ResponseData;

/**
 * Response wrapper for one spot check with its items.
 */
public class RealiaCheckResData extends ResponseData {

    private RealiaCheck data;

    public RealiaCheck getData() {
        return data;
    }
}
