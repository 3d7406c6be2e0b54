/*
 * OkHttp interceptor that shows a short toast when the device has no connection. It forwards the
 * request unchanged either way, so offline calls still go down the chain.
 */
package com.pelvatec.android.ralmelin.net.interceptor

import android.os.Handler
import android.os.Looper
import com.zalrirex.student.R
import com.smart.android.utils.ToastUtils
import com.smart.android.utils.net.NetworkUtils
import com.pelvatec.android.ralmelin.AppContext
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class NoNetworkInterceptor : Interceptor {

    /**
     * A new Handler on each call; posting through it moves the toast from OkHttp's worker thread
     * onto the main thread.
     */
    private fun getMainHandler() = Handler(Looper.getMainLooper())

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // This reads AppContext.getInstance, so AppContext.onCreate must already have run.
        if (!NetworkUtils.isConnected(AppContext.getInstance())) {
            getMainHandler().post {
                ToastUtils.showShort(R.string.ui_fail_to_connect_net)
            }
        }
        return chain.proceed(chain.request())
    }

}
