// Stand-in for Huawei HMS Agent's GetTokenHandler (vendor push SDK, not served).
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
