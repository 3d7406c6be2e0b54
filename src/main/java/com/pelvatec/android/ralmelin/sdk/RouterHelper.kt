/*
 * Adds a router parse interceptor that turns raw-parameter requests whose URL path starts with
 * /android/ into IntellijCall requests. The first path segment after that prefix becomes the
 * route, and the method name, with the prefix and route removed, becomes the function name. The
 * raw parameters are copied across. Any other request passes through unchanged.
 */
package com.pelvatec.android.ralmelin.sdk

import android.net.Uri
import android.text.TextUtils
import com.pelvatec.android.router.core.Callable
import com.pelvatec.android.router.core.IntellijCall
import com.pelvatec.android.router.core.ParseInterceptor
import com.pelvatec.android.router.core.Router
import com.pelvatec.android.ralmelin.AppContext

fun AppContext.initRouter() {
    Router.addInterceptor(object : ParseInterceptor {
        override fun intercept(chain: ParseInterceptor.Chain): Callable<*> {
            var request = chain.request()
            // Only requests built from raw parameters are rewritten.
            if (!request.isRawParams) {
                return chain.proceed(request)
            }
            val url = request.toString()
            val uri = Uri.parse(url)
            val path = uri.path
            if (TextUtils.isEmpty(path)) {
                return chain.proceed(request)
            }
            if (!path!!.startsWith("/android/")) {
                return chain.proceed(request)
            }
            // For path "/android/user/login": routePath is "user/login", end is 4, route is "user".
            val routePath = path.replace(Regex("^/android/"), "")
            // routePath needs a second slash: for "/android/user", end is -1 and substring throws
            // StringIndexOutOfBoundsException.
            val end = routePath.indexOf("/")
            val route = routePath.substring(0, end)
            // This removes the prefix and then the route from the method name. For
            // "/android/user/login", funcName is "/login", which keeps its leading slash.
            val funcName = request.getMethodName()
                    .replace(Regex("^/android/"), "")
                    .replace(Regex("^$route"), "")
            val call = IntellijCall.create(route, funcName)
            call.withParams(request.getRawParams())
            // The rebuilt request replaces the original for the rest of the chain.
            request = call.build()
            return chain.proceed(request)
        }
    })
}
