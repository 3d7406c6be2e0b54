/*
 * Shows one course's details. The course id comes from the launching intent, and the course's
 * status is checked through the course API. If the status allows, the course record is loaded and
 * pushed into the header (name, cover, class-hour progress) and into three pager tabs: catalog,
 * profile and questions. A collapsing app bar fades the toolbar in and swaps its title and back
 * icon. Opening the submit-issue screen from the fab marks a refresh, so the next onResume
 * re-sends the template id to the question tab.
 */
package com.ralmelin.android.learncenter.mystudy.coursedetaill

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.smart.android.image.ImageLoader
import com.smart.android.utils.ToastUtils
import com.smart.android.utils.Utility
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.CourseApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.MyCourse
import com.ralmelin.android.learncenter.mystudy.faq.filter.CourseQuestionFilterFragment
import com.ralmelin.android.learncenter.mystudy.faq.submit.CourseSubmitIssueActivity
import com.ralmelin.android.ui.DefaultUIActivity
import com.ralmelin.android.ui.bury.addBury
import com.ralmelin.android.ui.ext.handleStdDefaultUI

import java.util.Locale

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_course_detailv3.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CourseDetailActivity: DefaultUIActivity() {
   private var immersionBar5: ImmersionBar? = null
   private var courseId : Long = 0L
   /**
    * Set by setNeedRefresh when the fab opens the submit-issue screen; onResume reads it once and
    * clears it.
    */
   private var needRefresh: Boolean =false
   private var catalogFragment: CourseCatalogFragment? = null
   private var profileFragment: CourseProfileFragment? = null
   private var questionFragment: CourseQuestionFilterFragment? = null
   /**
    * Holds the last record returned by personInfo. While it is null, the fab click and the refresh
    * in onResume do nothing.
    */
   private var myCourse: MyCourse? = null
   override fun getLayoutId(): Int = R.layout.activity_course_detailv3
   /**
    * initData fills this list in the order catalog, profile, questions. That order must match
    * tabTitles and the position checks in the page listener, where 2 is the question tab.
    */
   private val fragments = mutableListOf<Fragment>()
   private val tabTitles =
        listOf(
            getStringById(R.string.public_class_tab_detail_catalog),
            getStringById(R.string.public_class_tab_detail_introduction),
            getStringById(R.string.public_class_tab_faq)
        )
   private val pagerAdapter = object :FragmentStatePagerAdapter(supportFragmentManager){
       override fun getItem(position: Int): Fragment {
           return fragments[position]
       }

       // super.instantiateItem may hand back a fragment the fragment manager restored, not the
       // instance in fragments. The fields are re-pointed to whichever instance is actually shown,
       // so renderCourse and onResume update the live pages.
       override fun instantiateItem(container: ViewGroup, position: Int): Any {
           val fragment = super.instantiateItem(container, position)
           when (fragment) {
               is CourseCatalogFragment -> catalogFragment = fragment
               is CourseProfileFragment -> profileFragment = fragment
               is CourseQuestionFilterFragment -> questionFragment = fragment
           }
           return fragment
       }

       override fun getCount(): Int {
           return fragments.size
       }
       
       override fun getPageTitle(position: Int): CharSequence? {
           return tabTitles[position]
       }

   }
    /**
     * Example: totalScrollRange 400 and verticalOffset -100 give offset 100, alpha 0.25 and
     * background alpha 63. Since 100 < 200, the title is cleared and the back icon is white. At
     * offset 300 the alpha is 191, and the title shows with a black icon. mutate() keeps the alpha
     * change from reaching other users of the same drawable.
     */
    private var offsetListener= AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val offset = abs(verticalOffset)
        val alpha = offset * 1f / appBarLayout.totalScrollRange
        val toolbarBackground = toolbar.background.mutate()
        toolbarBackground.alpha = (alpha * 255).toInt()
        if (offset < appBarLayout.totalScrollRange / 2) {
            setTitleText("")
            setNavigationIconRes(R.drawable.image_back_white)
        } else {
            setTitle(R.string.public_class_detail_title)
            this.setNavigationIconRes(R.drawable.image_back_black)

        }
    }

    /**
     * Needs courseId to be set by initView first; with an id of 0 nothing is requested. The status
     * check runs before the detail request, and a missing status or result ends the coroutine.
     */
    fun loadCourseDetails(){
        if (courseId==0L)return
        lifecycleScope.launch (Dispatchers.Main){
            showLoading()
            val checkStatus=handleStdDefaultUI {
                CourseApi.getCourseApi()!!.checkStatus(courseId)
            }?.status?:return@launch
            // Statuses 105 and 106 each return RESULT_OK with the status under "type", so a caller
            // that launched through start with request code 2336 can react. Each also shows a
            // toast and the empty state, and skips loading the details.
            if (checkStatus==105){
                val intent=Intent()
                intent.putExtra("type",checkStatus)
                setResult(Activity.RESULT_OK, intent)
                ToastUtils.showShort(R.string.course_frozen_tips)
                showEmpty()
                return@launch
            }
            if (checkStatus==106){
                val intent=Intent()
                intent.putExtra("type",checkStatus)
                setResult(Activity.RESULT_OK, intent)
                ToastUtils.showShort(R.string.course_refund_tips)
                showEmpty()
                return@launch
            }
            // Reached only for other status values; the loaded record is kept in myCourse before
            // it is rendered.
            handleStdDefaultUI {
                CourseApi.getCourseApi()!!.personInfo(courseId)
            }?.also {
                myCourse=it
                renderCourse(myCourse!!)
            }
        }

    }

    private fun renderCourse(course:MyCourse){
        tv_course_name.text=course.name
        if (course.images.isNullOrEmpty()){
            iv_course_bg.setImageResource(R.drawable.image_default_train)
        }else{
            ImageLoader.loadImage(activity, course.images[0], iv_course_bg, R.drawable.image_default_train)
        }
        val classHourLearn=course.classHourLearn
        val classHourNumber=course.classHourNumber
        // Example: 3 learned out of 12 gives "<learned label> 3  |  <total label> 12".
        tv_course_info.text=String.format(Locale.CHINA,getStringById(R.string.course_learned_classhour_count)+" %d  |  "+
                getStringById(R.string.course_learned_total_classhour)+" %d",
            classHourLearn,classHourNumber)
        try {
            // Integer division: 3*100/12 = 25. A total of 0 throws ArithmeticException, which is
            // caught, so the bar shows 0.
            banseekbar.progress=(classHourLearn*100)/classHourNumber
        }catch (e:Exception){
            banseekbar.progress=0
        }
        // A null catalog list is passed as an empty list, so the catalog tab is still told which
        // lesson was last studied.
        catalogFragment?.setCatalogs(course.lastEducationLessonId,course.courseCatalogs?: mutableListOf())
        profileFragment?.run {
            loadSummary(course.certificateId,course.summary)
            setCourseTime(course.periodDisplayDetail)
        }
        questionFragment?.setCourseId(course.courseTemplateId)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The return event is recorded after the default back handling has run.
        addBury("xzy_num_studypage_courseDetail_return_click")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws the content under a transparent status bar with dark icons; initView makes the
        // bars taller by the status bar height to match.
        immersionBar5 = ImmersionBar.with(this)
        immersionBar5?.reset()
        immersionBar5?.run {
            fitsSystemWindows(false)
            statusBarDarkFont(true,0.2f)
            statusBarColor(R.color.transparent)
            init()
        }
    }

    override fun onResume() {
        super.onResume()
        // showContent runs on every resume, not only after a load.
        showContent()
        if (needRefresh){
            needRefresh=false
            // The elvis return leaves onResume early when no course has loaded yet. The flag has
            // already been cleared by then.
            myCourse?.run {
                questionFragment?.setCourseId(courseTemplateId)
            }?:return
        }
    }
    override fun initData() {
        super.initData()
        // Each tab is created only while its field is null, so a fragment already held in a field
        // is not added to the list again.
        if (null == catalogFragment) {
            catalogFragment = CourseCatalogFragment.newInstance(courseId)
            fragments.add(catalogFragment!!)
        }
        if (null == profileFragment) {
            profileFragment = CourseProfileFragment.newInstance(courseId)
            fragments.add(profileFragment!!)
        }
        if (null == questionFragment) {
            questionFragment = CourseQuestionFilterFragment.newInstance()
            fragments.add(questionFragment!!)
        }

        // The page limit equals the tab count, so all three pages stay attached and renderCourse
        // can reach each of them.
        viewpager.offscreenPageLimit = fragments.size
        viewpager.adapter = pagerAdapter
        tab_layout.setupWithViewPager(viewpager)

            // The listener is added in a posted runnable, after the adapter and tabs are set up.
            // The fab appears only on the question tab, and each tab change records a tracking
            // event with the tab's key.
            viewpager.post {
                viewpager.addOnPageChangeListener(object :
                    ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        findViewById<View>(R.id.fab).visibility = if (position == 2) View.VISIBLE else View.GONE
                       when(position){
                           0-> addBury("xzy_num_studypage_courseDetail_click",mapOf("courseDetail_tab" to "catalog"))
                           1-> addBury("xzy_num_studypage_courseDetail_click",mapOf("courseDetail_tab" to "introduction"))
                           2-> addBury("xzy_num_studypage_courseDetail_click",mapOf("courseDetail_tab" to "question_ans"))
                       }
                    }
                })
        }
        loadCourseDetails()
    }

    override fun initView() {
        super.initView()
        initToolbar()
        setTitle(R.string.public_class_detail_title)
        this.setNavigationIconRes(R.drawable.image_back_white)
        // When the status bar height is known, the toolbar, pinbar and appbar each grow by it. The
        // toolbar and title are pushed down by half of it, so they sit below the transparent
        // status bar.
        val mStatusBarHeight: Int = ImmersionBar.getStatusBarHeight(activity)
        if (mStatusBarHeight>0){
            (toolbar.layoutParams as LinearLayout.LayoutParams).let {
                it.height+=mStatusBarHeight
                toolbar.layoutParams=it
                toolbar.minimumHeight=it.height
            }
            toolbar.setPadding(0,mStatusBarHeight/2,0,0)
            getTitleView().setPadding(0,mStatusBarHeight/2,0,0)
            (pinbar.layoutParams as FrameLayout.LayoutParams).let {
                it.height+=mStatusBarHeight
                pinbar.layoutParams=it
            }
            appbar.layoutParams.let {
                it.height+=mStatusBarHeight
                appbar.layoutParams=it
            }
        }
        appbar.addOnOffsetChangedListener(offsetListener)
        fab.visibility = View.GONE
        fab.setOnClickListener{ view ->
            fab.isClickable=false
            myCourse?.also {
                CourseSubmitIssueActivity.start(view.context,it.courseTemplateId)
                setNeedRefresh(true)
            }
            fab.postDelayed({
                fab.isClickable=true
            },1000)
        }
        // Reads the id as a Long extra first. If that gives 0, it falls back to parsing a String
        // extra under the same key.
        courseId=intent.getLongExtra("id",0L)
        if (courseId==0L){
            courseId=Utility.parseLong(intent.getStringExtra("id"))
        }
    }

    fun setNeedRefresh(refresh: Boolean) {
        needRefresh=refresh
    }
    /**
     * Starts this screen with request code 2336. When an Activity and an image are both given, it
     * uses a shared-element transition named "class_cover". With no fragment and no such pair,
     * startActivity is used, so no result comes back. When a fragment is given, the result always
     * goes to that fragment.
     */
    companion object{
         @JvmStatic
         fun start (
             context:Context,
             imageView: ImageView?,
             id: Long,
             fragment: Fragment?
         ){
             val intent= Intent(context, CourseDetailActivity::class.java).apply {
                 putExtra("id",id)
             }
            if (fragment==null){
                if (context is Activity&& imageView!=null){
                    ActivityOptions.makeSceneTransitionAnimation(context, imageView, "class_cover").also {
                        context.startActivityForResult(intent,2336,it.toBundle())
                    }
                }else{
                    context.startActivity(intent)
                }
            }else{
                if (context is Activity&& imageView!=null){
                    ActivityOptions.makeSceneTransitionAnimation(context, imageView, "class_cover").also {
                        fragment.startActivityForResult(intent,2336,it.toBundle())
                    }
                }else{
                    fragment.startActivityForResult(intent,2336)
                }
            }
        }
    }

}
