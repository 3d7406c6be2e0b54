package com.cybelio.android.net.data;

import com.xz.android.net.ResponseData;
import com.pelvatec.dblibrary.model.IncrementModle;

/**
 * Response envelope whose data field Gson fills with the increment payload; null when absent.
 */
public class IncrementResData extends ResponseData {

    private IncrementModle data;

    public IncrementModle getData() {
        return data;
    }
}
