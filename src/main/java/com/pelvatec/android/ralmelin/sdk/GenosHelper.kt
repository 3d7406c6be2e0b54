/*
 * Fills GenosEye's static item list once at startup with grouped label–value rows. The values are
 * a snapshot taken when initGenos ran.
 */
package com.pelvatec.android.ralmelin.sdk

import android.os.Build
import com.pelvatec.android.ralmelin.AppContext
import com.smart.android.host.HostSdk
import wang.relish.genos.eye.GenosEye
import wang.relish.genos.eye.Item

/**
 * Collects the app's information for the debug screen (wang.relish.genos.eye.ItemDisplayActivity):
 * the app's name, package, version and server, and the device.
 */
fun AppContext.initGenos() {
    // Flags 0 asks only for the basic package fields, which is enough for versionName and
    // versionCode.
    val info = packageManager.getPackageInfo(packageName, 0)
    // Each TYPE_GROUP row has a null label and heads the TYPE_INFO rows after it. The 环境 and 服务器
    // rows read HostSdk, so initNetwork, which calls HostSdk.init, must run before this;
    // AppContext orders it so.
    GenosEye.sItems = listOf(
        Item(Item.TYPE_GROUP, null, "应用信息"),
        Item(Item.TYPE_INFO, "名称", applicationInfo.loadLabel(packageManager).toString()),
        Item(Item.TYPE_INFO, "包名", packageName),
        Item(Item.TYPE_INFO, "版本", info.versionName),
        Item(Item.TYPE_INFO, "版本号", info.versionCode.toString()),
        Item(Item.TYPE_INFO, "环境", HostSdk.getCurrentEnv()),
        Item(Item.TYPE_INFO, "服务器", HostSdk.baseHost),
        Item(Item.TYPE_GROUP, null, "设备信息"),
        Item(Item.TYPE_INFO, "设备", Build.MANUFACTURER + " " + Build.MODEL),
        Item(Item.TYPE_INFO, "系统", "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")")
    )
}
