/*
 * Holds a nullable integer course check status and can be serialized with a fixed version id.
 */
package com.ralmelin.android.learncenter.common.net.dto

import java.io.Serializable

data class CourseCheckStatusDTO(
    val status: Int?
): Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
