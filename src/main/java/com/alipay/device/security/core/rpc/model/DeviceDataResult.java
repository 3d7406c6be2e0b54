package com.alipay.device.security.core.rpc.model;

/**
 * Result of a device data report.
 *
 */
public final class DeviceDataResult extends BaseResult {
    public  String apdid           ;

    public String token;

    public String currentTime;

    /**
     * DeviceDataReporter sets this to the reply's first character, or "0".
     */
    public String bugTrackSwitch;

    public String vkeySwitch;
}
