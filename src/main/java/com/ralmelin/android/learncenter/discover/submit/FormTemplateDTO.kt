/*
 * Serializable form field template that transform turns into a FormTemplateVO.
 */
package com.ralmelin.android.learncenter.discover.submit

import java.io.Serializable

data class FormTemplateDTO(
    private val courseSignInfoId: Long,
    private var lab: String,
    private val signInfoType: Int,
    private val show: Int,
    private val required: Int,
    private val rank: Double,
    private val courseAssignmentId: Long,
    private val courseSignInfoVOS: List<String>? = null,
) : Serializable {
    /**
     * The required flag is inverted: 0 gives optional = true and any other value gives false. Only
     * a show value of exactly 1 makes the field visible. The rank, courseAssignmentId and
     * courseSignInfoVOS fields are not carried over.
     */
    fun transform(): FormTemplateVO {
        return FormTemplateVO(
            courseSignInfoId,
            lab,
            signInfoType,
            required == 0,
            show == 1
        )
    }


    companion object {
        private const val serialVersionUID = 1L
    }
}
