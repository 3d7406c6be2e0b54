/*
 * Shows a paged list of study records on DefaultUIRecyclerFragment, with StudyRecordInDayAdapter
 * holding and drawing the rows. Attaching sets the host window's background. initView wires the
 * adapter with a click handler that opens CourseDetailActivity for the tapped course. loadData
 * fetches a page through MineApi, converts it with StudyRecordDTO.transform, and either hands the
 * rows to the adapter or shows the empty state.
 */
package com.ralmelin.android.learncenter.mine.studyrecord

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.MineApi
import com.ralmelin.android.learncenter.common.net.dto.StudyRecordDTO
import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import kotlinx.coroutines.launch

class StudyRecordFragment : DefaultUIRecyclerFragment() {
    companion object {

        @JvmStatic
        fun newInstance(): StudyRecordFragment {
            val args = Bundle()
            val fragment = StudyRecordFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Created in initView; calls made through ?. do nothing before then.
     */
    private var adapter: StudyRecordInDayAdapter? = null

    override fun getDefaultBgColor(): Int {
        return Color.parseColor("#F8F8F8")
    }

    override fun getEmptyImgRes(): Int {
        return R.drawable.ic_empty_no_course
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach comes before the fragment's view is created, so the window background is
        // already set when the list first appears.
        setWindowBackground()
    }

    private fun setWindowBackground() {
        val activity = activity ?: return
        activity.window?.setBackgroundDrawableResource(R.drawable.selector_color_bg_f8)
    }

    override fun initView(view: View) {
        super.initView(view)

        adapter = StudyRecordInDayAdapter(arrayListOf(), object : StudyRecordInDayAdapter.OnClickListener {
            override fun onRecordClick(view: ImageView, courseId: Long) {
                CourseDetailActivity.start(mRootView.context, view, courseId, null)
            }
        })
        recyclerView?.let {
            it.setBackgroundColor(Color.parseColor("#F8F8F8"))
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)
        if(!updatePageNum(isRefresh)){
            return
        }

       // The block runs on the main thread; the request itself suspends.
       lifecycleScope.launch {

           // The page info is read once, before the request, so that single snapshot supplies both
           // the page number and the size for the call.
           val pageInfo = getOrCreatePageInfo()
           requestData {
               MineApi.getApi().learningRecord(pageInfo.pageNum, pageInfo.size)
           }?.let { list ->
               StudyRecordDTO.transform(list)?.let {
                   // Emptiness is judged only on this page's converted rows, not on rows the
                   // adapter already holds.
                   if (it.isEmpty()) {
                       showEmpty()
                       return@launch
                   }

                   showContent()
                   // Rows reach the adapter only through replaceData, together with the refresh
                   // flag; this fragment keeps no list of its own.
                   adapter?.replaceData(isRefresh,it)
               }
           }
       }
    }
    override fun getEmptyText(): String {
        return getStringById(R.string.no_learn_record)
    }
}
