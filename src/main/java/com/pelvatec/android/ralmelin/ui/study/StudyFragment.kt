/*
 * Hosts the study page: an exam icon with a badge count from ApiManager.getBeginCount that opens
 * TestListActivity, plus a MyCourseFragment in the R.id.fragment container. initView builds
 * badgeHelper and courseFragment, and until it runs the badge and course calls skip them.
 * loadBadgeCount runs from initData and refreshCourses.
 */
package com.pelvatec.android.ralmelin.ui.study

import android.view.View
import android.widget.ImageView
import com.zalrirex.student.R
import com.cybelio.android.R.id
import com.smart.android.ui.BaseFragment
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.ralmelin.android.learncenter.common.net.ApiManager
import com.ralmelin.android.learncenter.mystudy.MyCourseFragment
import com.ralmelin.android.learncenter.mystudy.paper.TestListActivity
import com.ralmelin.android.ui.bury.addBury
import com.pelvatec.android.ralmelin.ui.BadgeHelper
import io.reactivex.ObserverAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StudyFragment : BaseFragment() {

    /**
     * Set in initView and placed in R.id.fragment; while it is null, refreshCourses and
     * setCourseTab leave the course lists untouched.
     */
    private var courseFragment: MyCourseFragment? = null
    var badgeHelper: BadgeHelper? = null
        private set
    override fun getLayoutId(): Int {
        return R.layout.fragment_study
    }

    private fun sendTestIconClick() {
        addBury("xzy_num_studypage_testIcon_click")
    }

    /**
     * Before initView, courseFragment is null, so only the badge count reloads.
     */
    fun refreshCourses() {
        loadBadgeCount()
        courseFragment?.refreshAllLists()
    }

    /**
     * Requests the count on the io scheduler and delivers it on the main thread; the badge is
     * hidden at subscription so an old number is not shown while the request runs.
     */
    fun loadBadgeCount() {
        ApiManager.getBeginCount().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                badgeHelper?.hideBadge()
            }.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(object : ObserverAdapter<Int>() {
            override fun onNext(t: Int) {
                // badgeHelper is null until initView has run, and the update is then skipped.
                badgeHelper?.setBadgeNumber(t)
            }
        })
    }

    override fun initData(view: View?) {
        super.initData(view)
        loadBadgeCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        badgeHelper?.clearBadge()
    }

    override fun initView(view: View) {
        super.initView(view)
        val context = view.context
        // The !! throws if view is null.
        val ivBadgeExam = getView()!!.findViewById<ImageView>(R.id.ivBadgeExam)
        badgeHelper = BadgeHelper.create(context, ivBadgeExam)
        ivBadgeExam.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // block repeated clicks for one second
                ivBadgeExam.setClickable(false)
                TestListActivity.start(v!!.context)
                sendTestIconClick()
                // After 1000 ms the icon takes clicks again, so a second tap inside that window is
                // ignored.
                ivBadgeExam.postDelayed(object : Runnable {
                    override fun run() {
                        ivBadgeExam.setClickable(true)
                    }
                }, 1000)
            }
        })

        // Each initView call creates a new MyCourseFragment and replaces whatever R.id.fragment
        // held.
        courseFragment = MyCourseFragment.newInstance()
        childFragmentManager.apply {
            beginTransaction()?.apply {
                courseFragment?.let { replace(R.id.fragment,it) }
            }?.commit()
        }
    }

    fun setCourseTab(tabIndex: Int){
        courseFragment?.selectPage(tabIndex)
    }

}
