/*
 * Serializable root that holds the top-level list of area nodes.
 */
package com.ralmelin.android.learncenter.discover.submit

import java.io.Serializable

data class China(
    val children: List<AreaDTO>? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
