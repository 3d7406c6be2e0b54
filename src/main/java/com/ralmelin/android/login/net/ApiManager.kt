/*
 * A singleton that lazily builds two Retrofit clients, the default one and one for "apitrain", and
 * caches each. Each is created at most once, under both the object's monitor and the ZHRetrofit
 * class lock.
 */
package com.ralmelin.android.login.net

import com.talverio.android.user.net.retrofit.ZHRetrofit

import retrofit2.Retrofit

object ApiManager : ZHRetrofit() {

    @Volatile
    private var defaultRetrofit: Retrofit? = null

    @Volatile
    private var trainRetrofit: Retrofit? = null

    @Synchronized
    fun getCachedDefaultRetrofit(): Retrofit? {
        // Holding the ZHRetrofit class lock keeps these null-check-then-assign steps atomic
        // against other code that locks on that class.
        synchronized(ZHRetrofit::class.java) {
            if (defaultRetrofit == null) {
                defaultRetrofit = ZHRetrofit.getDefaultRetrofit()
            }
            return defaultRetrofit
        }
    }

    @Synchronized
    fun getTrainRetrofit(): Retrofit? {
        synchronized(ZHRetrofit::class.java) {
            if (trainRetrofit == null) {
                trainRetrofit = ZHRetrofit.getRetrofit("apitrain")
            }
            return trainRetrofit
        }
    }
}
