/*
 * Adapts this module's request and result models to the RPC ones. reportDeviceData copies
 * DeviceDataRequest fields into a DeviceDataReportRequest, sends it through the static delegate,
 * and copies the reply into a DeviceDataResult with normalized switch values. The delegate is set
 * only inside getInstance, so getInstance with a non-null context must run before either report
 * method.
 */
package com.alipay.device.security.core.rpc.report;

import android.content.Context;

import com.alipay.device.security.core.rpc.DeviceDataReportClient;
import com.alipay.device.security.core.rpc.ReportRpcClient;
import com.alipay.device.security.core.rpc.model.DeviceDataRequest;
import com.alipay.device.security.core.rpc.model.DeviceDataResult;
import com.alipay.device.security.core.util.StringUtils;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

/**
 * DeviceDataReporter is responsible for invoking DeviceDataReportClient based on DeviceDataReportRequest<br>
 * and retrieving data from server
 *
 */
public final class DeviceDataReporter implements DeviceReportApi {
    private static ReportRpcClient delegate;

    private static DeviceReportApi instance;

    /**
     * A null context returns null and sets nothing up. The first call with a non-null context
     * fixes the delegate; later encodings are not used.
     */
    public static DeviceReportApi getInstance(Context context, String encoding) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            delegate = context != null ? DeviceDataReportClient.getInstance(context, encoding)
                : null;
            instance = new DeviceDataReporter();
        }

        return instance;
    }

    /**
     * Converts {@link DeviceDataRequest} to {@link DeviceDataReportRequest}, reports it<br>
     * and converts the returned {@link DeviceDataReportResult} to {@link DeviceDataResult}
     */
    @Override
    public DeviceDataResult reportDeviceData(DeviceDataRequest deviceDataRequest) throws InterruptedException {
        // deviceDataRequest must be non-null; every field is copied as is, with no defaults filled
        // in.
        DeviceDataReportRequest requestParams = new DeviceDataReportRequest();
        requestParams.os = deviceDataRequest.getOs();
        requestParams.apdid = deviceDataRequest.getApdid();
        requestParams.pubApdid = deviceDataRequest.getPubApdid();
        requestParams.priApdid = deviceDataRequest.getPriApdid();
        requestParams.token = deviceDataRequest.getToken();
        requestParams.umidToken = deviceDataRequest.getUmidToken();
        requestParams.version = deviceDataRequest.getVersion();
        requestParams.lastTime = deviceDataRequest.getLastTime();
        requestParams.dataMap = deviceDataRequest.getDataMap();

        // Blocks until the delegate returns; with DeviceDataReportClient that can take about five
        // minutes. A null reply, as after a timeout, makes this method return null.
        DeviceDataReportResult drr = delegate.reportDeviceData(requestParams);
        DeviceDataResult ddr = new DeviceDataResult();

        if (drr == null) {
            return null;
        }
        ddr.success = drr.success;
        ddr.resultCode = drr.resultCode;
        ddr.apdid = drr.apdid;
        ddr.token = drr.token;
        ddr.currentTime = drr.currentTime;

        String latestVersion = drr.version;
        String vkeySw = drr.vkeySwitch;
        String basicAppListVer = drr.appListVer;
        String bugTrackSw = drr.bugTrackSwitch;

        // Both switches default to "0". Only bugTrackSwitch is then replaced, by the first
        // character of a non-blank server value, so "10" becomes "1".
        ddr.bugTrackSwitch = "0";
        ddr.vkeySwitch = "0";
        if (StringUtils.isNotBlank(bugTrackSw) && bugTrackSw.length() > 0) {
            ddr.bugTrackSwitch = bugTrackSw.charAt(0) + "";
        }
        return ddr;
    }

    /**
     * Forwards directly, so it fails with NullPointerException if getInstance has not yet set the
     * delegate.
     */
    @Override
    public boolean sendBugTrackMessage(String stackDescription) {
        return delegate.sendBugTrackMessage(stackDescription);
    }
}
