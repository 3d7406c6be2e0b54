/*
 * Shows the discover tab. initData loads course categories from DiscoverApi in lifecycleScope,
 * turns each one into a PublicClassCategoryFragment and puts those into a pager linked to the tab
 * strip. The search bar opens the search screen. A successful result for the location request code
 * loads the categories again. onResume sets the window background to white.
 */
package com.ralmelin.android.learncenter.discover

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.smart.android.ui.BaseFragment
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.common.net.DiscoverApi
import com.ralmelin.android.learncenter.discover.discover.PublicClassCategoryFragment
import com.ralmelin.android.learncenter.discover.search.PublicClassSearchActivity
import kotlinx.android.synthetic.main.fragment_discover.*
import kotlinx.coroutines.launch

/**
 * 描述 : “发现”tab对应的 Fragment
 */
class DiscoverFragment : BaseFragment() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled; a cancelled request leaves the tabs as they are.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            CODE_FILTER -> {
                if (selectedPosition < 0) {
                    return
                }

                data?.getIntExtra("intData", Int.MIN_VALUE)
            }
            CODE_LOCATION_PERMISSION -> {
                // After the location step succeeds, the categories are fetched again and the pager
                // is rebuilt.
                loadCategories()
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_discover

    override fun initData(view: View?) {
        super.initData(view)

        //加载分类
        loadCategories()
    }

    private var selectedPosition = 0

    fun loadCategories() {
        lifecycleScope.launch {
            // Any exception, including the one the !! throws when the api is null, becomes null,
            // so a failed load keeps the current pager.
            val treeNood = try {
                val result = DiscoverApi.getDiscoverApi()!!.courseCategories()
                result.body()?.data?.array?.map { it.transform() }
            } catch (e: Exception) {
                null
            }
            // A null or empty category list leaves the old adapter in place instead of showing an
            // empty pager.
            if (treeNood.isNullOrEmpty()) {
                return@launch
            }
            // The answer may come after this tab's view is gone (another tab shown): it is loaded
            // again with the view.
            if (view == null) {
                return@launch
            }
            val fragments = treeNood.map { PublicClassCategoryFragment.newInstance(it) }
            // Titles are mapped from the same list in the same order, so tab i names page i.
            viewPager.adapter = PublicClassPagerAdapter(childFragmentManager, fragments, treeNood.map { it.name })
            tabLayout.setViewPager(viewPager)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        view.setBackgroundColor(Color.WHITE)
        searchBar.setOnClickListener {
            // The bar stays unclickable for 1000 ms, so a quick double tap opens the search screen
            // only once.
            it.isClickable = false
            PublicClassSearchActivity.start(it.context)
            it.postDelayed({ it.isClickable = true }, 1000)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the window is white whenever this tab comes to the front again.
        activity?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    companion object {
        ///过滤请求码
        private const val CODE_FILTER = 0x101
        private const val CODE_LOCATION_PERMISSION = 0x102

    }
}
