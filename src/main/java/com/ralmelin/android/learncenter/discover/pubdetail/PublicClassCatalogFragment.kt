/*
 * Shows a public class's catalog as an expandable grouped list with a docking group header, and
 * opens a class hour or explains why it is locked when one is tapped. Catalog data is pushed in
 * from outside through showCatalog; if that happens before the view exists, it is parked in
 * pendingCatalog and replayed at the end of initView. The class id comes from the arguments set by
 * newInstance. lockTips is replaced by each showCatalog call and becomes the toast text for locked
 * hours.
 */
package com.ralmelin.android.learncenter.discover.pubdetail

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.smart.android.ui.BaseFragment
import com.smart.android.utils.ToastUtils
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.DiscoverApi
import com.ralmelin.android.learncenter.common.widget.dockingexpandlistview.controller.IDockingHeaderUpdateListener
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailVO.ClassHourVO
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailVO.CourseCatalogVO
import com.ralmelin.android.learncenter.mystudy.classhour.ClassHourDispatcher

import kotlinx.android.synthetic.main.fragment_public_class_catalog.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PublicClassCatalogFragment : BaseFragment() {
    companion object {
        /**
         * Stores the id under the "id" key that getPublicClassId reads back.
         */
        fun newInstance(id: Long): PublicClassCatalogFragment {
            return PublicClassCatalogFragment().apply {
                arguments = Bundle().apply {
                    putLong("id", id)
                }
            }
        }
    }

    private var adapter: PublicClassCatalogAdapter? = null
    /**
     * Holds the latest catalog passed to showCatalog while there was no view; a later call
     * overwrites an earlier one.
     */
    private var pendingCatalog: Pair<String, List<CourseCatalogVO>>? = null
    private var lockTips: String = getStringById(R.string.after_apply_success_allow_learn)
    override fun getLayoutId(): Int {
        return R.layout.fragment_public_class_catalog
    }

    override fun initView(view: View) {
        super.initView(view)
        mListView.setNestedScrollingEnabled(true)
        mListView.setGroupIndicator(null)
        //去除OverScroll效果
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        adapter = PublicClassCatalogAdapter(mutableListOf<CourseCatalogVO>()).apply {
            setOnClassHourClickListener(
                OnClassHourClickListener { v, classHourVO, groupPosition, childPosition ->
                    goClassHourDetail(v, classHourVO, groupPosition, childPosition)
                })
        }
        mListView.setAdapter(adapter)
        mListView.setOnGroupClickListener { parent, _, groupPosition, _ ->
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition)
            } else {
                parent.expandGroup(groupPosition)
            }
            true //返回true屏蔽点击事件
        }
        val hv = layoutInflater.inflate(R.layout.dockexpand_group_view_item, mListView, false)
        mListView.setDockingHeader(hv, object : IDockingHeaderUpdateListener {
            // Labels the pinned header with a 1-based index, so group position 0 titled Intro
            // shows "1. Intro"; a null group leaves the previous text.
            override fun onUpdate(hv: View, position: Int, expanded: Boolean) {
                val title = hv.findViewById<TextView>(R.id.group_view_title)
                val vo = adapter!!.getGroup(position)
                if (vo != null) title.text =
                    "%s. %s".format(position + 1, vo.title)
            }
        })
        // Cleared first so the saved catalog is replayed only once.
        pendingCatalog?.let {
            pendingCatalog = null
            showCatalog(it.first, it.second)
        }
    }

    fun showCatalog(lockTips: String, data: List<CourseCatalogVO>) {
        // The detail can arrive before the pager has made this page's view: it is shown in initView.
        if (view == null) {
            pendingCatalog = lockTips to data
            return
        }
        if (data.isEmpty()) {
            // Empty data shows the empty view. Otherwise it is hidden.
            mDelegate.showEmpty()
        } else {
            mDelegate.hideEmpty()
        }
        this.lockTips = lockTips
        adapter?.run {
            setGroups(data)
            // Every group is expanded after the data is set, so the whole catalog starts open.
            for (i in 0 until groupCount) {
                mListView.expandGroup(i)
            }
        }
    }

    private fun goClassHourDetail(
        v: View,
        classHourVO: ClassHourVO,
        groupPosition: Int,
        childPosition: Int
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Without an id argument, a tap does nothing.
            if (getPublicClassId() == -1L) {
                return@launch
            }
            // Unlocked hours open directly, and only locked ones query the server.
            if (!classHourVO.showLock) {
                ClassHourDispatcher.goToClassHour(
                    activity as AppCompatActivity,
                    classHourVO.hourId,
                    false,
                    false,
                    false
                )
                return@launch
            }
            // A null result shows nothing. False means the class is no longer available, and true
            // shows the lock tips from the latest showCatalog.
            DiscoverApi.fetchPublicClassAvailable(getPublicClassId())?.let {
                if (!it) {
                    ToastUtils.showShort(R.string.public_class_down_tips)
                } else {
                    ToastUtils.showShort(lockTips)
                }
            }

        }
    }

    fun getPublicClassId(): Long {
        // The -1 covers a missing arguments bundle, while Bundle.getLong returns 0 when the bundle
        // lacks the key.
        return arguments?.getLong("id") ?: -1
    }
}
