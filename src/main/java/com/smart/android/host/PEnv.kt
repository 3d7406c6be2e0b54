/*
 * Adapts an Env to the wheel picker, using the environment name as both code and display name;
 * toPEnvList wraps each Env in list order.
 */
package com.smart.android.host

import com.smart.android.dialog.wheel.IPickerModel

data class PEnv(val env: Env) : IPickerModel {
    override fun getCode(): String {
        return env.env;
    }

    override fun getName(): String {
        return env.env
    }

    companion object {
        fun toPEnvList(envs: List<Env>): List<PEnv> {
            val list = ArrayList<PEnv>()
            envs.forEach {
                list.add(PEnv(it))
            }
            return list
        }
    }
}
