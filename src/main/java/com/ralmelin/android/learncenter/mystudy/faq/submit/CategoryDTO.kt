/*
 * Holds one issue category and is Serializable so it can be passed in an Intent or Bundle.
 * isChecked is the only var, so only it can change after construction.
 */
package com.ralmelin.android.learncenter.mystudy.faq.submit

import java.io.Serializable

data class CategoryDTO(val issueCategoryId: Long,
                       val name: String?,
                       val isDefault: Int,
                       val isDefaultShow: Int,
                       val createTime: Long,
                       val issueCount: Int,
                       val type: Int,
                       var isChecked: Boolean): Serializable {
    companion object {
        /**
         * Kept fixed so that serialized forms stay compatible while the class itself stays
         * compatible.
         */
        private const val serialVersionUID: Long = 1
    }
}
