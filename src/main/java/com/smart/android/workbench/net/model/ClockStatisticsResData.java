package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

/**
 * Response wrapper whose data is one ClockStatisticsModel.
 */
public class ClockStatisticsResData extends ResponseData {

    private ClockStatisticsModel data;

    public ClockStatisticsModel getData() {
        return data;
    }
}
