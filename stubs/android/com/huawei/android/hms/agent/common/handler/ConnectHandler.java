// Stand-in for Huawei HMS Agent's ConnectHandler (vendor push SDK, not served).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
