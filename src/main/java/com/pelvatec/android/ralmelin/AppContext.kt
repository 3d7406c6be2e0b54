/*
 * Sets itself up as the app-wide singleton in onCreate, then starts every SDK in a fixed order.
 * getInstance throws if it is called before onCreate, because the lateinit field is still unset
 * then. Helpers such as the network interceptor call it later, while requests run.
 */
package com.pelvatec.android.ralmelin

import androidx.multidex.MultiDexApplication
import com.gensee.fastsdk.GenseeLive
import com.smart.android.fpush.kit.FPushManager
import com.pelvatec.android.ralmelin.sdk.initCrash
import com.pelvatec.android.ralmelin.sdk.initExplorer
import com.pelvatec.android.ralmelin.sdk.initGenos
import com.pelvatec.android.ralmelin.sdk.initNetwork
import com.pelvatec.android.ralmelin.sdk.initRouter
import com.pelvatec.android.ralmelin.sdk.initUMeng
import com.pelvatec.android.ralmelin.sdk.initUtils
import com.pelvatec.android.ralmelin.sdk.initVideo

class AppContext : MultiDexApplication() {

    companion object {

        /**
         * Assigned only in onCreate.
         */
        private lateinit var instance: AppContext

        @JvmStatic
        fun getInstance(): AppContext {
            return instance
        }

        private var inited = false

    }

    private fun initSdks() {
        if (inited) {
            return
        }
        // The flag is set before any step runs, so a step that throws still leaves later calls
        // returning early.
        inited = true
        initUtils()
        initCrash()
        initRouter()
        initNetwork()
        initUMeng()
        initVideo()
        initExplorer()
        initGenos()
        FPushManager.setDebug(false)
        //直播
        GenseeLive.initConfiguration(applicationContext)
    }

    override fun onCreate() {
        super.onCreate()
        // This must come before initSdks, because what those SDKs set up reads getInstance.
        instance = this
        initSdks()
    }

}
