/*
 * Holds one host entry as a key, a value and a note, all nullable. Equality and hashing use all
 * three fields, and toString joins them with tabs.
 */
package com.smart.android.host

import java.io.Serializable

class Host : Serializable {

    var key: String? = null
        private set
    var value: String? = null
        private set
    var note: String? = null
        private set

    override fun toString(): String {
        return "$key\t$value\t$note"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is Host
                    && this.key == other.key
                    && this.value == other.value
                    && this.note == other.note
        }
    }

    override fun hashCode(): Int {
        // A null field adds 0, so two hosts with all fields null both hash to 0 and are also
        // equal.
        return ((key?.hashCode() ?: 0) * 31 + (value?.hashCode() ?: 0)) * 31 + (note?.hashCode() ?: 0)
    }

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
