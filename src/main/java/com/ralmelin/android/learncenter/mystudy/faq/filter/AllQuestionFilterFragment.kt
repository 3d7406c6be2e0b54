/*
 * Filter screen for all questions of one course: it builds the course's list fragment before the
 * base setup attaches it, and supplies a lazily filled view cache for findChildView.
 */
package com.ralmelin.android.learncenter.mystudy.faq.filter

import android.os.Bundle
import android.view.View
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.AllQuestionListFragment

class AllQuestionFilterFragment : AbsQuestionFilterFragment() {

    companion object {
        fun newInstance(courseId: Long): AllQuestionFilterFragment {
            val fragment = AllQuestionFilterFragment()
            val args = Bundle()
            args.putLong("id", courseId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Gives -1 when arguments or the key are absent, which initView treats as invalid.
     */
    private val courseId: Long
        get() = arguments?.getLong("id", -1) ?: -1

    override fun initView(view: View) {
        if (courseId == -1L){
            activity?.finish()
            return
        }
        listFragment = AllQuestionListFragment.newInstance(courseId)
        super.initView(view)
    }

    private var viewCache : HashMap<Int, View?>? = null

    // Finds a view in the fragment's root view and caches it
    override fun findChildView(id: Int): View? {
        val viewCache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = viewCache[id]
        // A null entry, whether never looked up or cached from a failed lookup, triggers a fresh
        // findViewById; with no root view yet, null is returned without caching.
        if (view == null){
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
