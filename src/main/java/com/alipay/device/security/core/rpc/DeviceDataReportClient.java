/*
 * Holds one process-wide client with two calls. A device-data report runs on a new thread while
 * the caller polls a shared volatile result for about five minutes. A bug-track message gets a
 * JSON reply whose "success" flag is returned. getInstance builds the client on its first call
 * only, so later context and encoding arguments are ignored.
 */
package com.alipay.device.security.core.rpc;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.device.security.core.util.StringUtils;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple wrapper for RPC client
 *
 */
public final class DeviceDataReportClient implements ReportRpcClient {

    private w rpcFactory = null;

    private BugTrackMessageService bugTrackService = null;

    DeviceDataReportService deviceDataService = null;

    /**
     * Volatile, so a write made on another thread is seen by the polling loop in reportDeviceData.
     */
    static volatile DeviceDataReportResult lastResult;

    private static DeviceDataReportClient instance;

    private DeviceDataReportClient(Context context, String encoding) {
        aa rpcServiceConfig = new aa();
        rpcServiceConfig.a(encoding);
        rpcFactory = new h(context);
        bugTrackService = rpcFactory.a(BugTrackMessageService.class, rpcServiceConfig);
        deviceDataService = rpcFactory.a(DeviceDataReportService.class, rpcServiceConfig);
    }

    public static synchronized DeviceDataReportClient getInstance(Context context, String encoding) {

        if (instance == null) {
            instance = new DeviceDataReportClient(context, encoding);
        }

        return instance;
    }

    /**
     * Synchronized, so only one report waits at a time and two calls can't clear each other's
     * result. Clearing lastResult first keeps an earlier result from ending this wait. The loop
     * sleeps in 50 ms steps while i falls from 300000 to -50, which is 6001 sleeps or about 300 s;
     * if nothing arrived by then, null is returned. An interrupt during a sleep ends the wait with
     * InterruptedException.
     */
    @Override
    public synchronized DeviceDataReportResult reportDeviceData(DeviceDataReportRequest deviceDataRequest)
                                                                                             throws InterruptedException {
        if (deviceDataService != null) {
            lastResult = null;
            Thread rpcThread = new Thread(new ReportRequestTask(this, deviceDataRequest));
            rpcThread.start();
            int i = 300000;
            while (lastResult == null) {
                if (i < 0) {
                    break;
                }
                Thread.sleep(50);
                i -= 50;
            }
        }

        return lastResult;
    }

    /**
     * Returns false for blank input and for any exception while encoding or sending, since
     * resultStr then stays null. It also returns false for a blank reply and for one that isn't
     * JSON or lacks "success". For example, {"success":true} gives true.
     */
    @Override
    public boolean sendBugTrackMessage(String stackDescription) {
        boolean success = false;
        if (StringUtils.isBlank(stackDescription)) {
            return success;
        }
        BugTrackMessageService bugTrackMsgService = bugTrackService;
        if (bugTrackMsgService != null) {
            String resultStr = null;
            String encoding = null;
            try {
                encoding = StringUtils.encode(stackDescription);
                resultStr = bugTrackMsgService.a(encoding);
            } catch (Exception e) {
            }

            if (!StringUtils.isBlank(resultStr)) {
                try {
                    JSONObject resultJson;
                    resultJson = new JSONObject(resultStr);
                    success = ((Boolean) resultJson.get("success")).booleanValue();
                } catch (JSONException e) {
                }
            }
        }

        return success;
    }
}
