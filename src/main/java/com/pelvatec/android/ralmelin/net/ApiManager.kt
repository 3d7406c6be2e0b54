/*
 * Hands out one shared Retrofit, kept in the default GlobalPool under its class, so later calls
 * reuse it.
 */
package com.pelvatec.android.ralmelin.net

import com.smart.android.globalpool.GlobalPool
import com.talverio.android.user.net.retrofit.ZHRetrofit
import retrofit2.Retrofit

object ApiManager : ZHRetrofit() {

    /**
     * Synchronized, so two first calls here cannot each build and store their own Retrofit.
     */
    @Synchronized
    fun getRetrofit(): Retrofit {
        val retrofit = GlobalPool.getDefaultPool().get(Retrofit::class.java)
        return retrofit ?: ZHRetrofit.getDefaultRetrofit().also {
            GlobalPool.getDefaultPool().put(it)
        }
    }

}
