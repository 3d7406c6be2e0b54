/*
 * Base screen for filtering and sorting a question list: a row of single-choice tags and an
 * order-rule popup both forward their selection to a child list fragment. Subclasses must assign
 * listFragment before calling initView, because initView attaches it only if it is non-null at
 * that point. Views are reached through the subclass's findChildView, whose cache is cleared in
 * onDestroyView.
 */
package com.ralmelin.android.learncenter.mystudy.faq.filter

import android.view.View
import android.widget.TextView
import com.smart.android.ui.BaseFragment
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.AbsQuestionListFragment
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.QuestionTag
import com.zhy.view.flowlayout.TagFlowLayout

abstract class AbsQuestionFilterFragment : BaseFragment() {

    protected var listFragment: AbsQuestionListFragment? = null

    /**
     * Built once per fragment instance; the first tag starts checked, so it is the initial
     * selection.
     */
    private val tags = listOf(
        QuestionTag(QuestionTag.TYPE_CHOICE_ALL, getStringById(R.string.faq_tag_all), true),
        QuestionTag(QuestionTag.TYPE_HIGH_QUALITY, getStringById(R.string.faq_tag_great)),
        QuestionTag(QuestionTag.TYPE_TEACHER_JOIN, getStringById(R.string.faq_tag_teacher))
    )

    private var tagAdapter: QuestionTagAdapter? = null
    private var orderRuleWindow: QuestionOrderRuleWindow? = null

    override fun getLayoutId() = R.layout.fragment_course_question

    override fun initView(view: View) {
        super.initView(view)
        tagAdapter = QuestionTagAdapter(tags)
        (findChildView(R.id.tagFlowLayout) as TagFlowLayout).apply {
            adapter = tagAdapter
            // Enforces single selection: the clicked tag becomes the only checked one, the adapter
            // redraws, and the tag's type is passed to the list fragment.
            setOnTagClickListener { _, position, _ ->
                // Clicking the already selected tag does nothing
                if (tags[position].isChecked) {
                    false
                } else {
                    tags.forEachIndexed { index, questionTag ->
                        questionTag.isChecked = index == position
                    }
                    tagAdapter?.notifyDataChanged()
                    listFragment?.setFilterType(tags[position].type)
                    true
                }
            }
        }
        (findChildView(R.id.tvOrderRule) as TextView).apply {
            setOnClickListener {
                // Blocks repeated clicks for one second
                isClickable = false
                // The popup is created on the first click and reused afterwards, so its choice
                // listener is attached once.
                if (orderRuleWindow == null) {
                    orderRuleWindow = QuestionOrderRuleWindow.create(it.context, object : QuestionOrderRuleWindow.OnChooseClickListener {
                        override fun onChoose(v: View, rule: Int, order: Int) {
                            (findChildView(R.id.tvOrderRule) as TextView).apply {
                                text = orderRuleLabels[rule]
                            }
                            // The list expects sort codes offset by 100 from the popup's rule
                            // index, e.g. rule 1 is sent as 101.
                            listFragment?.setSortType(rule + 100)
                            (findChildView(R.id.tvOrderRule) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_arrow_down_highlight,
                                0
                            )
                        }
                    })
                }
                // Whenever the popup closes the arrow points down again; while it is showing the
                // arrow points up.
                orderRuleWindow?.setOnDismissListener {
                    (findChildView(R.id.tvOrderRule) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_down_highlight,
                        0
                    )
                }
                orderRuleWindow?.let { window ->
                    window.show(it)
                    (findChildView(R.id.tvOrderRule) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_up_highlight,
                        0
                    )
                }
                postDelayed({
                    isClickable = true
                }, 1000)
            }
        }
        // Runs after the listeners are set; a null listFragment leaves the container empty.
        listFragment?.let {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fragment, it)
                commit()
            }
        }
    }

    /**
     * Lookup for views inside this fragment's layout; implementations may return null when the
     * view is gone.
     */
    abstract fun findChildView(id: Int): View?

    abstract fun clearViewCache()

    /**
     * Drops cached views so a recreated layout is not served references from the destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

/**
 * Labels indexed by the popup's rule value 0, 1 or 2, so rule 2 shows the third label; resolved
 * once when this file's top-level properties are first used.
 */
val orderRuleLabels = getStringById(R.string.faq_list_order_rule_newest).let {
    arrayOf(it, getStringById(R.string.faq_list_order_rule_most_replied), getStringById(R.string.faq_list_order_rule_most_browsed))
}
