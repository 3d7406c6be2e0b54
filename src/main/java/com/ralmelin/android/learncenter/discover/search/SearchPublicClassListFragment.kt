/*
 * Search-results version of the public class list. It takes its search keyword from the fragment
 * arguments when the layout id is requested. It shows the total result count in a label whenever
 * the count changes.
 */
package com.ralmelin.android.learncenter.discover.search

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.discover.publist.PublicClassListFragment

class SearchPublicClassListFragment : PublicClassListFragment() {

    /**
     * view!! throws if this runs before the view exists or after it is destroyed. The formatted
     * count string is parsed as HTML before display.
     */
    override fun onResultCountChanged(totalCount: Int) {
        view!!.findViewById<TextView>(R.id.tvSearchCount).run {
            text =
                Html.fromHtml(getString(R.string.total_search_x_open_course, totalCount.toString()))
        }
    }

    override fun getLayoutId(): Int {
        // Falls back to an empty keyword when there are no arguments or no "str" entry.
        val keyword=arguments?.getString("str")?:""
        this.keyword = keyword
        return R.layout.fragment_search_public_class_list
    }

    companion object {
        fun newInstance(keyword: String): SearchPublicClassListFragment {
            val fragment = SearchPublicClassListFragment()
            // This class reads only "str" from these arguments.
            val args = Bundle().apply {
                putBoolean("bool", false)
                putBoolean("obj", true)
                putString("str", keyword)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
