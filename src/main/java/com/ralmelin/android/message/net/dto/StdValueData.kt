/*
 * Wraps a single nullable value of type T for serialization.
 */
package com.ralmelin.android.message.net.dto

import java.io.Serializable

data class StdValueData<T> (
    val value: T? = null
) : Serializable{
    companion object {
        private const val serialVersionUID = 1L
    }
}
