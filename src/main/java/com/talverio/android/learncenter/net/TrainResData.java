package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.Train;
import com.xz.android.net.ResponseData;

/**
 * Response carrying one Train in its data field.
 */
public class TrainResData extends ResponseData {

    private Train data;

    public Train getData() {
        return data;
    }
}
