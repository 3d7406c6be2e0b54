@file:JvmName("AbsQuestionFilterFragmentKt")

package com.ralmelin.android.learncenter.mystudy.faq.filter

import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById

/**
 * Indexed by sort rule: 0 newest, 1 most replied, 2 most browsed. The labels are resolved once, on
 * first access.
 */
val orderRuleLabels = getStringById(R.string.faq_list_order_rule_newest).let {
    arrayOf(it, getStringById(R.string.faq_list_order_rule_most_replied), getStringById(R.string.faq_list_order_rule_most_browsed))
}
