/*
 * Holds one named environment from hosts.json together with its host entries, and flattens those
 * entries into a key-to-value map.
 */
package com.smart.android.host

import java.io.Serializable

open class Env : Serializable {

    lateinit var hosts: List<Host>
        private set
    lateinit var env: String
        private set

    /**
     * When keys are duplicated, the later entry overwrites the earlier one; null keys and values
     * are kept.
     */
    fun transform(): Map<String?, String?> =
            HashMap<String?, String?>().apply {
                hosts.forEach {
                    this[it.key] = it.value
                }
            }

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
