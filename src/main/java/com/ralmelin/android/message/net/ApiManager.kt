/*
 * Hands out one Retrofit for the apitrain pool: the one cached in GlobalPool if present, otherwise
 * a new one stored there.
 */
package com.ralmelin.android.message.net

import com.smart.android.globalpool.GlobalPool
import com.talverio.android.user.net.retrofit.ZHRetrofit
import retrofit2.Retrofit

object ApiManager : ZHRetrofit() {

    @Synchronized
    fun getRetrofit(): Retrofit {
        return GlobalPool.getPool("apitrain").get(Retrofit::class.java) ?: getRetrofit("apitrain").also {
            GlobalPool.getPool("apitrain").put(it)
        }
    }
}
