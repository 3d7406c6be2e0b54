// Stand-in for the Alipay device-security SDK (a vendor SDK, not served): the base of its RPC
// results, whether the call succeeded and its result code (DeviceDataResult extends it).
package com.alipay.device.security.core.rpc.model;

public class BaseResult {
    public boolean success;

    public String resultCode;
}
