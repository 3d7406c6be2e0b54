package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.NewTrain;
import com.xz.android.net.ResponseData;

/**
 * Response carrying one NewTrain in its data field.
 */
public class NetTrainResData extends ResponseData {

    private NewTrain data;

    public NewTrain getData() {
        return data;
    }
}
