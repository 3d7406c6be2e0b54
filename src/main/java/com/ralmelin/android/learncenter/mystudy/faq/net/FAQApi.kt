/*
 * Lazily builds one IFAQApi proxy from a Retrofit taken from the "apitrain" pool of GlobalPool,
 * creating and pooling that Retrofit on first use. The api getter and both Retrofit getters lock
 * this same object, so concurrent first calls create the proxy only once.
 */
package com.ralmelin.android.learncenter.mystudy.faq.net

import com.smart.android.globalpool.GlobalPool
import com.talverio.android.user.net.retrofit.ZHRetrofit

import retrofit2.Retrofit

object FAQApi {
    val api:IFAQApi get(){
        synchronized(this){
            return getOrCreateApi()!!
        }
    }
    private var cachedApi:IFAQApi?=null
    private fun getOrCreateApi():IFAQApi?{
        if(cachedApi==null){
            cachedApi=getTrainRetrofit().create(IFAQApi::class.java)
        }
        return cachedApi
    }

    @Synchronized
    private fun getTrainRetrofit():Retrofit{
        return GlobalPool.getPool("apitrain").get(Retrofit::class.java)?: ZHRetrofit.getRetrofit("apitrain").apply {
            GlobalPool.getPool("apitrain").put(this)
        }
    }

    @Synchronized
    fun getBaseRetrofit():Retrofit{
        // Same get-or-create pattern against the default pool: a Retrofit already in the pool is
        // reused, otherwise a new one is stored there for later callers.
        return GlobalPool.getDefaultPool().get(Retrofit::class.java)?: ZHRetrofit.getDefaultRetrofit().apply {
            GlobalPool.getDefaultPool().put(this)
        }
    }
}
