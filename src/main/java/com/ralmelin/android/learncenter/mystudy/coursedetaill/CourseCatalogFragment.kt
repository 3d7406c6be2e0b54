/*
 * Shows a course catalog as an expandable list whose group headers stay docked at the top while
 * scrolling. The host passes in the catalog tree through setCatalogs, and addCatalogs walks that
 * tree, adding top-level catalogs as groups and everything else as rows. Tapping a class hour
 * first checks the course status over the network, then either opens the class hour or finishes
 * the activity with the status as its result. After a class hour is opened, the next onResume asks
 * CourseDetailActivity to reload.
 */
package com.ralmelin.android.learncenter.mystudy.coursedetaill

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.smart.android.ui.BaseFragment
import com.smart.android.utils.ToastUtils
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.common.net.CourseApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.net.old.net.dto.CourseCatalog
import com.ralmelin.android.learncenter.common.widget.dockingexpandlistview.DemoDockingAdapterDataSource
import com.ralmelin.android.learncenter.common.widget.dockingexpandlistview.adapter.DockingExpandableListViewAdapter
import com.ralmelin.android.learncenter.common.widget.dockingexpandlistview.controller.IDockingHeaderUpdateListener
import com.ralmelin.android.learncenter.mystudy.classhour.ClassHourDispatcher

import kotlinx.android.synthetic.main.lc_fragment_train_phasev3.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CourseCatalogFragment : BaseFragment(), DemoDockingAdapterDataSource.OnItemClickListener {
    companion object {
        /**
         * The course id goes into the arguments under "id", so it survives the fragment being
         * recreated.
         */
        fun newInstance(courseId: Long): CourseCatalogFragment {
            val bundle = Bundle()
            bundle.putLong("id", courseId)
            return CourseCatalogFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun readCourseId(): Long {
        // Gives -1 when there are no arguments, and onItemClick ignores taps when the id is not
        // positive.
        return arguments?.getLong("id", -1) ?: -1
    }

    private var dataSource: DemoDockingAdapterDataSource? = null
    private var adapter: DockingExpandableListViewAdapter? = null
    private var lastEducationLessonId: Long = 0

    private var needsRefresh = false

    @SuppressLint("SetTextI18n")
    private fun initListView(view: View) {
        dataSource = DemoDockingAdapterDataSource(activity, this)
        listView.isNestedScrollingEnabled = true
        listView.setGroupIndicator(null)
        listView.overScrollMode = View.OVER_SCROLL_NEVER
        adapter = DockingExpandableListViewAdapter(activity, listView, dataSource)
        listView.setAdapter(adapter)
        // Returning true marks the click as handled, so the list's default expand handling doesn't
        // toggle the group a second time.
        listView.setOnGroupClickListener({ parent, _, groupPosition, _ ->
            if (parent.isGroupExpanded(groupPosition)) parent.collapseGroup(groupPosition) else parent.expandGroup(groupPosition)
            true
        })

        val groupView = layoutInflater.inflate(R.layout.dockexpand_group_view_item, listView, false)
        listView.setDockingHeader(groupView, object : IDockingHeaderUpdateListener {
            override fun onUpdate(headerView: View?, groupPosition: Int, isExpand: Boolean) {
                // Both !! rely on initListView, which assigns dataSource before it registers this
                // listener.
                val txvTitle = headerView!!.findViewById<TextView>(R.id.group_view_title)
                val data = dataSource!!.getGroup(groupPosition)
                if (data != null) {
                    // Group numbering is 1-based: groupPosition 0 with name "Intro" shows "1.
                    // Intro".
                    txvTitle.text = "${groupPosition + 1}. ${data.name}"
                }
            }
        })
    }

    fun setCatalogs(lastEducationLessonId: Long, kategorie: List<CourseCatalog>) {
        if (kategorie.isEmpty()) {
            dul?.showEmpty()
        } else {
            dul?.hideEmpty()
        }
        // Must be set before addCatalogs, because that walk stamps this value onto every class
        // hour it adds.
        this.lastEducationLessonId = lastEducationLessonId
        dataSource?.clear()
        addCatalogs(kategorie, "")
        adapter?.notifyDataSetChanged()
        // Expanding runs after notifyDataSetChanged so groupCount reflects the new data. The safe
        // calls cover the view being gone, which yields a count of 0.
        val size = listView?.expandableListAdapter?.groupCount ?: 0
        for (i in 0 until size) {
            listView?.expandGroup(i)
        }
    }
    private var pendingHours: MutableList<ClassHour> = mutableListOf()

    private fun addCatalogs(kategorie: List<CourseCatalog>, index: String) {
        kategorie.forEachIndexed { idx, catalog ->
            val i = idx + 1
            val name = i.toString()
            // Builds dotted indexes from the path: top-level items get "1" and "2", and the
            // children of the second get "2.1" and "2.2".
            val parentIndex = if (index.isEmpty()) name else "$index.$name"
            // A catalog with parentId 0 becomes a list group. Any other catalog becomes a
            // class-hour row flagged isCat that carries its dotted index.
            if (catalog.parentId == 0L) {
                dataSource?.addCatalog(catalog)
            } else {
                //添加课时
                val catalogRow = ClassHour().apply {
                    this.name = catalog.name
                    isCat = true
                    indexStr = parentIndex
                }
                dataSource?.addClassHour(catalogRow)
            }
            val phases = catalog.classHours
            if (!phases.isNullOrEmpty()) {
                phases.forEachIndexed { index, classHour ->
                    classHour.lastEducationLessonId = this.lastEducationLessonId
                    // Class-hour numbering restarts at "1" for each catalog and does not include
                    // the catalog's dotted prefix.
                    classHour.indexStr = "${index + 1}"
                    dataSource?.addClassHour(classHour)
                }
            }
            val children = catalog.children
            if (!children.isNullOrEmpty()) {
                // Recursion passes the current dotted index, so nested levels extend it.
                addCatalogs(children, parentIndex)
            }
        }
        pendingHours.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.lc_fragment_train_phasev3
    }

    override fun initView(view: View) {
        super.initView(view)
        initListView(view)
    }

    override fun onItemClick(v: View, position: Int, classHour: ClassHour) {
        val courseId = readCourseId()
        if (courseId <= 0) {
            return;
        }
        // The launch is tied to the fragment's lifecycleScope on the main thread, so the later UI
        // calls run on the main thread and the work stops with the fragment.
        this.lifecycleScope.launch(Dispatchers.Main) {
            val status = CourseApi.checkCourseInfoAvailable(courseId)
            // A null status does nothing. Any status other than 105 or 106 opens the class hour.
            // Those two each show their own toast and finish the activity.
            if (status != null && status != 105 && status != 106) {
                val acti = activity as AppCompatActivity
                ClassHourDispatcher.goToClassHour(acti, classHour.classHourId, false, true, true)
                // Makes the next onResume, normally on return from the class hour, reload the
                // course details once.
                needsRefresh = true
            } else if (status == 105) {
                ToastUtils.showLong(R.string.course_frozen_tips)
                setResultAndFinish(status)
            } else if (status == 106) {
                ToastUtils.showLong(R.string.course_refund_tips)
                setResultAndFinish(status)
            }
        }
    }

    private fun setResultAndFinish(status: Int) {
        val intent = Intent()
        intent.putExtra("type", status)
        // The caller receives RESULT_OK with the status under "type".
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            //刷新数据
            (activity as? CourseDetailActivity)?.loadCourseDetails()
            // Cleared after the reload so later resumes don't reload again.
            needsRefresh = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
