/*
 * Builds a Gensee join parameter and a fast-SDK screen config from the caller's values, then opens
 * either playback or live watching through GenseeLive, and finally runs an optional callback. The
 * single `boolean` flag steers both steps: true sets chapters and starts playback, false sets
 * live-watch options and starts the live screen. An empty domain or number still reaches the
 * launcher, with a null parameter.
 */
package com.gensee.fastsdk

import android.content.Context
import android.util.Log
import com.gensee.common.ServiceType
import com.gensee.entity.InitParam
import com.gensee.fastsdk.core.GSFastConfig

/**
 * 前往直播或回放
 */
fun goLiveOrPlayback(context: Context,
                     domain: String,
                     number: String,
                     nickName: String,
                     studentClientToken: String,
                     boolean: Boolean,
                     function: (() -> Unit)? = null) {
    // Null when domain or number is empty; nothing returns early, so the null value is handed on
    // to GenseeLive.
    val param: InitParam? = getInitParam(domain, number, nickName, studentClientToken)
    val fastConfig: GSFastConfig = getLiveConfig(boolean)
    goLiveActivityInternal(context, param, fastConfig, boolean)
    // Runs after the launch call returns; passing nothing (the default null) skips it.
    function?.invoke()
}

/**
 * 获取直播配置
 */
private fun getLiveConfig(boolean: Boolean): GSFastConfig {
    val fastConfig: GSFastConfig = GSFastConfig()
    fastConfig.isHardDecode = true
    fastConfig.isShowDoc = true
    fastConfig.isShowChat = true
    fastConfig.isShowQa = true
    fastConfig.isShowIntro = true
    // In the playback branch only chapter display changes; the publish, screen-mode and extra
    // button settings stay at the GSFastConfig defaults.
    if (boolean) {
        val showChapter = true
        fastConfig.showChapter = showChapter
    } else {
        fastConfig.isPublish = false // false 表示观看
        fastConfig.publishScreenMode = 0
        fastConfig.watchScreenMode = 0
        fastConfig.isHardEncode = true
        // 设置视频清晰度
        fastConfig.pubQuality = 0
        // Six entries, all zero.
        fastConfig.fixedMoneyArray = IntArray(6)

        fastConfig.isShowPIP = true //是否展示画中画
        fastConfig.isShowHand = true //是否展示举手
        fastConfig.shownetSwitch = true //是否展示网络切换按钮
        fastConfig.isShowDanmuBtn = true //是否展示弹幕按钮
        //是否展示关闭视频开关
        fastConfig.isShowCloseVideo = true
        fastConfig.skinType = 0
    }
    return fastConfig
}

/**
 * 获取直播参数
 */
private fun getInitParam(domain: String, number: String, nickName: String, joinPwd: String): InitParam? {
    // Only domain and number are checked; an empty nickname or token is passed through as given.
    if (domain != "" && number != "") {
        val param = InitParam()
        param.domain = domain // 域名
        param.number = number // 直播编号
        param.loginAccount = "" // 登录账号
        param.loginPwd = "" // 用户密码
        param.nickName = nickName // 昵称
        // The caller's studentClientToken arrives here as joinPwd.
        param.joinPwd = joinPwd // 参会密码
        param.k = ""
        param.serviceType = ServiceType.TRAINING
        param.userId = 0 //第三方的id
        return param
    }
    Log.e("ZhihanLive", "域名和编号都不能为空")
    return null
}

/**
 * 启动直播或回放
 */
private fun goLiveActivityInternal(context: Context, param: InitParam?, config: GSFastConfig, boolean: Boolean) {
    // The two launchers take their arguments in different orders: startVod takes (context, param,
    // config), while startLive takes (context, config, param).
    if (boolean) {
        // 启动回放
        GenseeLive.startVod(context, param, config)
    } else {
        // 启动直播
        GenseeLive.startLive(context, config, param)
    }
}
