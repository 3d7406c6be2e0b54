/*
 * Process-wide holder for the app Context and the initial environment name, set by init.
 * getCurrentEnv and getHost first fetch the Application through HostManager's reflective lookup
 * when no context is set, then delegate to HostManager. The environment defaults to "RELEASE".
 */
package com.smart.android.host

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object HostSdk {
    /** The object itself, under the name its Java callers use. */
    @JvmField
    val instance = this
    private var context: Context? = null
    private var env = "RELEASE"

    private val isContextReady: Boolean
        get() = context != null

    val baseHost: String
        get() = getHost("base")

    private fun initContext() {
        context = HostManager.getApplication()
    }

    fun init(context: Context, env: String) {
        this.context = context
        this.env = env
    }

    /**
     * Does not attempt the reflective fallback and returns null before init.
     */
    fun getContext(): Context? {
        return context
    }

    fun getEnv(): String {
        return env
    }

    fun getCurrentEnv(): String {
        if (!isContextReady) {
            initContext()
        }
        return HostManager.getCurrentEnv()
    }

    fun getHost(hostKey: String): String {
        if (!isContextReady) {
            initContext()
        }
        return HostManager.getHost(hostKey)
    }
}
