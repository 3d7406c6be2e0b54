/*
 * Sets up networking. It selects the RELEASE host environment and publishes it in the "ENV" pool.
 * It also sets the app type on the shared app data. Finally it configures the shared XZNetClient
 * with an OkHttp builder that adds the offline toast interceptor and turns logging and proxy use
 * off.
 */
package com.pelvatec.android.ralmelin.sdk

import com.smart.android.globalpool.GlobalPool
import com.smart.android.host.HostSdk
import com.talverio.android.user.GlobalInfo
import com.talverio.android.user.net.XZNetClient
import com.xz.android.net.internal.BaseHttpClient
import com.pelvatec.android.ralmelin.AppContext
import com.pelvatec.android.ralmelin.net.interceptor.NoNetworkInterceptor

private val headerNames = arrayOf(
        "Set-Cookie", "Content-Type", "Accept-Encoding",
        "Connection", "user-agent", "clienttype",
        "randomseed", "Cache-Control", "Access-Control-Allow-Origin",
        "Access-Control-Allow-Methods", "Access-Control-Allow-Headers",
        "Access-Control-Allow-Credentials", "Access-Control-Max-Age"
).toList()

fun AppContext.initNetwork() {
    HostSdk.init(this, "RELEASE")
    // This reads the environment after HostSdk.init, so the pool holds the one chosen there.
    GlobalPool.getPool("ENV").put(HostSdk.getCurrentEnv())
    //SDK配置
    val info = GlobalInfo.getInstance()
    val data = info.appData
    data.appType = "101"
    //初始化OkHttpClient
    val builder = BaseHttpClient.Builder()
    // Every request made through the configured client passes through this interceptor.
    builder.addInterceptor(NoNetworkInterceptor())
    val config = XZNetClient.getInstance()
    builder.setLogEnabled(false)
    builder.setUseProxy(false)
    config.configure(builder)
}
