/*
 * Shows one public class's detail page: a collapsing header with the class image, its name and a
 * sign-up button, above a two-tab pager that holds a catalog fragment and an introduction
 * fragment. initView reads the course id from the launching intent and builds the pages, and
 * loadDetails fetches the class in a coroutine and hands it to bindViews, which fills the header
 * and both fragments. Each onResume checks the course status again and, if the course is down or
 * closed to enrollment, disables the button and sets a result for the caller. The sign-up flow
 * also sets results. The share action, the tracking calls and sign-up all read the nullable
 * detail, so none of them acts before the load succeeds.
 */
package com.ralmelin.android.learncenter.discover.pubdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.smart.android.image.ImageLoader
import com.smart.android.open.MShareListener
import com.smart.android.open.OpenHelper
import com.smart.android.open.SinglePlatformShare
import com.smart.android.utils.Logger
import com.smart.android.utils.ToastUtils
import com.smart.android.utils.net.NetworkUtils
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.DiscoverApi
import com.ralmelin.android.learncenter.discover.submit.SubmitApplyHelper
import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity
import com.ralmelin.android.ui.DefaultUIActivity
import com.ralmelin.android.ui.bury.addBury
import com.ralmelin.android.ui.ext.handleStdDefaultUI

import kotlinx.android.synthetic.main.actibity_public_class_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.abs

class PublicClassDetailActivity : DefaultUIActivity() {
    override fun getLayoutId(): Int = R.layout.actibity_public_class_detail

    public override fun initData() {
        super.initData()
        loadDetails()
    }

    public override fun initView() {
        super.initView()
        initToolbar()
        setTitle(R.string.public_class_detail_title) // 公开课详情
        setNavigationIconRes(R.drawable.image_back_white)
        showNextImage(R.drawable.ic_public_class_share)
        // The share icon does nothing until detail has loaded, because every share field comes
        // from it.
        setNextClickListener { _ ->
            val detail = detail ?: return@setNextClickListener
            val courseName = detail.title
            addBury(
                this,
                "xzy_num_foundpage_courseDetail_shareIcon_click",
                mapOf(
                    "course_name" to courseName,
                    "course_id" to detail.courseAssignmentId.toString()
                )
            )
            // 显示分享
            val resource = SinglePlatformShare.Resource(257)
            resource.setTitle(detail.title)
            // HTML tags are stripped with a regex before the summary is used as the share
            // description. For example, "<p>Intro</p>" becomes "Intro"; character entities are
            // left as they are.
            resource.setDescription(detail.summary.replace("<[^>]+>".toRegex(), ""))
            resource.setType(2)
            resource.setUrl(detail.h5Url)
            resource.setImage(detail.image)
            // Each callback shows its own toast. onStart also tracks the platform, onCancel tracks
            // the cancel, and onResult shows a custom loading-layout view with the success text.
            resource.setListener(object : MShareListener {
                override fun onError(platform: Int, t: Throwable) {
                    ToastUtils.showShort(R.string.share_failed) // 分享失败
                }

                override fun onStart(platform: Int) {
                    ToastUtils.showShort(R.string.sharing_to_wechat) // 正在跳转到微信
                    trackShareType(platform)
                }

                override fun onCancel(platform: Int) {
                    ToastUtils.showShort(R.string.cancel_share) // 取消分享
                    buryCancelShare()
                }

                override fun onResult(platform: Int) {
                    val contentView = ToastUtils.showView(R.layout.cd_dialog_loading_str)
                    val textView: TextView = contentView.findViewById(R.id.tvcontent)
                    textView.setText(com.talverio.android.user.util.getStringById(R.string.share_success))
                }
            })
            OpenHelper.showShareDialog(this, resource)
        }

        mBtnSignUp.apply {
            setOnClickListener {
                // The button is unclickable for one second after each tap, so repeated taps in
                // that window cannot start a second sign-up flow; signUp receives whatever detail
                // holds at tap time.
                this.isClickable = false
                signUp(it, detail)
                this.postDelayed({
                    this.isClickable = true
                }, 1000L)
            }
        }

        applyToolbarStyle()

        // 适配状态栏高度
        toolbar.apply {
            val statusBarHeight = ImmersionBar.getStatusBarHeight(this@PublicClassDetailActivity)
            // The toolbar, pin bar and app bar each grow by the status bar height so content sits
            // below the transparent status bar, and the toolbar and title get half of it as top
            // padding. For example, a 48px status bar turns a 56px toolbar into 104px with 24px of
            // top padding.
            if (statusBarHeight > 0) {
                // These casts need the toolbar's parent to be a LinearLayout and mPinBar's parent
                // to be a FrameLayout; any other parent throws ClassCastException.
                val layoutParams = this.layoutParams as LinearLayout.LayoutParams
                layoutParams.height += statusBarHeight
                this.layoutParams = layoutParams
                this.minimumHeight = layoutParams.height
                this.setPadding(0, statusBarHeight / 2, 0, 0)

                getTitleView().setPadding(0, statusBarHeight / 2, 0, 0)

                val pinBarParams = mPinBar.layoutParams as FrameLayout.LayoutParams
                pinBarParams.height += statusBarHeight
                mPinBar.layoutParams = pinBarParams

                val appBarParams = mAppBarLayout.layoutParams
                appBarParams.height += statusBarHeight
                mAppBarLayout.layoutParams = appBarParams
            }
        }

        mAppBarLayout.apply {
            addOnOffsetChangedListener(offsetListener)
        }

        // A missing extra gives -1, which is only logged. loadDetails and onResume skip their
        // requests for any id <= 0, but the catalog fragment is still created with that id.
        courseId = intent.getLongExtra("id", -1)
        if (courseId == -1L) {
            Logger.e("课程不存在, courseAssignmentId = -1")
        }

        catalogFragment = PublicClassCatalogFragment.newInstance(courseId)
        // List order is tab order: index 0 is the catalog and index 1 is the profile, matching
        // tabTitles and the positions tracked in bindPageTracking.
        fragments.add(catalogFragment!!)

        profileFragment = PublicClassProfileFragment.newInstance()
        fragments.add(profileFragment!!)

        mViewPager.apply {
            // Setting the limit to the page count keeps both pages alive, so bindViews can reach
            // both fragments whichever tab is showing.
            offscreenPageLimit = fragments.size
            this.adapter = pagerAdapter
        }

        mTabLayout.apply {
            setupWithViewPager(mViewPager)
        }

        bindPageTracking()
    }

    private fun bindPageTracking() {
        mViewPager.post {
            mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Only positions 0 and 1 are tracked; any other position returns without
                    // sending an event.
                    val tab = when (position) {
                        0 -> "catalog"
                        1 -> "introduction"
                        else -> return
                    }
                    addBury(
                        this@PublicClassDetailActivity,
                        "xzy_num_foundpage_courseDetail_click",
                        mapOf("courseDetail_tab" to tab)
                    )
                }
            })
        }
    }

    private fun trackShareType(platform: Int) {
        // Any platform id other than 258 or 257 is tracked with an empty share type.
        val shareType = when (platform) {
            258 -> "moments"
            257 -> "WeChat"
            else -> ""
        }
        // If detail is still null, the course name and id go out as empty strings instead of
        // failing.
        val courseName = detail?.title ?: ""
        val courseId = detail?.courseAssignmentId?.toString() ?: ""
        addBury(
            this,
            "xzy_num_foundpage_courseDetail_shareType_click",
            mapOf(
                "share_type" to shareType,
                "course_name" to courseName,
                "course_id" to courseId
            )
        )
    }

    private fun buryCancelShare() {
        val courseName = detail?.title ?: ""
        val courseId = detail?.courseAssignmentId?.toString() ?: ""
        addBury(
            this,
            "xzy_num_foundpage_courseDetail_cannelShare_click",
            mapOf(
                "course_name" to courseName,
                "course_id" to courseId
            )
        )
    }

    private val offsetListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val offset = abs(verticalOffset)
            // The fraction collapsed is the offset divided by the scroll range and sets the
            // background alpha. For example, offset 150 of a 300 range gives 0.5 and alpha 127.
            // mutate() keeps the change from reaching other users of the same drawable.
            val percent = offset * 1.0f / appBarLayout.totalScrollRange
            val drawable: Drawable = toolbar.background.mutate()
            drawable.alpha = (percent * 255).toInt()
            // Below half the range the header counts as expanded, with no title, a white back icon
            // and light status-bar icons; from half onward the title, a black icon and dark status
            // font show. With a range of 300, offset 149 is expanded and offset 150 is collapsed.
            if (offset < appBarLayout.totalScrollRange / 2) {
                setTitleText("")
                setNavigationIconRes(R.drawable.image_back_white)
                // immersionBar is set in onCreate, so the !! here needs onCreate to have run
                // before the app bar reports any offset.
                immersionBar!!.reset()
                immersionBar!!.fitsSystemWindows(false)
                immersionBar!!.statusBarDarkFont(false, 0.2f)
                immersionBar!!.statusBarColor(R.color.transparent)
                immersionBar!!.init()
            } else {
                setTitle(R.string.public_class_detail_title)
                setNavigationIconRes(R.drawable.image_back_black)
                immersionBar!!.reset()
                immersionBar!!.fitsSystemWindows(false)
                immersionBar!!.statusBarDarkFont(true, 0.2f)
                immersionBar!!.statusBarColor(R.color.transparent)
                immersionBar!!.init()
            }
        }
    }

    private var courseId: Long = 0
    private var detail: PublicClassDetailVO? = null
    private var profileFragment: PublicClassProfileFragment? = null
    private var catalogFragment: PublicClassCatalogFragment? = null
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val pagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        // The FragmentManager can return a restored fragment instead of the one in the list, so
        // the fields are pointed at whichever instance is actually shown, and bindViews updates
        // the visible fragments.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            when (fragment) {
                is PublicClassCatalogFragment -> catalogFragment = fragment
                is PublicClassProfileFragment -> profileFragment = fragment
            }
            return fragment
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }

    private fun loadDetails() {
        lifecycleScope.launch {
            // 获取公开课详情
            showLoading()
            // showLoading runs before the id check, so the page leaves its default state even when
            // no request is made.
            if (courseId <= 0) return@launch

            val result = handleStdDefaultUI(
                this@PublicClassDetailActivity,
                request = { DiscoverApi.getDiscoverApi()!!.openCourseInfo(courseId) },
                showContentOnSuccess = true
            )
            // A null result, or a null from transformDetail, leaves detail unset and the views
            // untouched.
            result?.transformDetail()?.let {
                detail = it
                bindViews()
            }
        }
    }

    private fun bindViews() {
        val detail = detail ?: return

        mTvPublicClassName!!.text = detail.title

        ImageLoader.load(
            this, detail.image,
            mIvPublicClassBg, R.drawable.image_default_train
        )

        mBtnSignUp!!.text = detail.applyButtonText

        // A closed or taken-down class can't be signed up for; an applied or full one is answered
        // by the sign-up flow.
        val enable = !(detail.isClosed || detail.isDown)
        mBtnSignUp!!.isEnabled = enable
        mBtnSignUp!!.isClickable = enable
        mBtnSignUp!!.isFocusable = enable

        // A null fragment field means that tab is not updated.
        profileFragment?.showDetail(detail)

        // A null tip or catalog list is passed as empty.
        catalogFragment?.showCatalog(detail.applyTips ?: "", detail.catalogs ?: mutableListOf())
    }

    /**
     * 查看课程状态
     */
    override fun onResume() {
        super.onResume()
        // This runs on every resume, the first one included, so the status check repeats each time
        // the page comes back to the foreground.
        if (courseId <= 0) return
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showShort(R.string.ui_fail_to_connect_net)
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // 判断课程状态
            val result = handleStdDefaultUI(
                this@PublicClassDetailActivity,
                request = { DiscoverApi.getDiscoverApi()!!.checkCourseStatus(courseId) },
                showContentOnSuccess = false
            )

            // The flag is true only when isDown is 0 and enroll is 1. A failed request gives a
            // null result, which counts as false, so it also disables the button and sets the
            // result.
            val flag = result?.let { it.isDown == 0 && it.enroll == 1 } ?: false
            if (!flag) {
                ToastUtils.showShort(R.string.public_class_down_tips) // 课程已下线
                mBtnSignUp!!.apply {
                    isEnabled = false
                    isClickable = false
                    isFocusable = false
                }

                // 通知上一页面课程状态
                val data = Intent()
                // The caller receives RESULT_OK with intData 99999 whenever the course is found
                // unavailable.
                data.putExtra("intData", 99999)
                setResult(Activity.RESULT_OK, data)
            }
        }
    }

    private fun signUp(view: View, detail: PublicClassDetailVO?) {
        detail ?: return
        SubmitApplyHelper.signUpFlow(
            detail.courseAssignmentId,
            detail.isApplied,
            detail.isFull,
            detail.allowGather
        ) { flag, checking, id ->
            flag ?: return@signUpFlow
            if (!flag) {
                ToastUtils.showShort(R.string.public_class_down_tips) // 课程已下线
                mBtnSignUp.apply {
                    isEnabled = false
                    isClickable = false
                    isFocusable = false
                }

                // 通知上一页面课程状态
                val data = Intent()
                data.putExtra("intData", 99999)
                setResult(Activity.RESULT_OK, data)
                return@signUpFlow
            }
            // A null checking value stops the callback before the success toast and the button
            // update.
            checking ?: return@signUpFlow
            ToastUtils.show(
                getStringById(R.string.public_class_sign_up_success) + "！"
            )

            mBtnSignUp!!.apply {
                // When checking is true, the button shows the pending status, intData becomes 100
                // and the page stays open. Otherwise intData becomes 101, the page finishes and
                // the course detail page opens for the returned id.
                if (checking) {
                    setText(getStringById(R.string.apply_record_status_checking))
                    isEnabled = false
                    isClickable = false
                    isFocusable = false

                    // 通知上一页面课程状态
                    val data = Intent()
                    data.putExtra("intData", 100)
                    setResult(Activity.RESULT_OK, data)
                } else {
                    setText(getStringById(R.string.public_class_sign_up_success))
                    isEnabled = false
                    isClickable = false
                    isFocusable = false

                    // 通知上一页面课程状态
                    val data = Intent()
                    data.putExtra("intData", 101)
                    setResult(Activity.RESULT_OK, data)

                    // finish() does not end this block, so the start call below still runs from
                    // this context. The id!! requires the flow to pass a non-null id on this path.
                    finish()

                    CourseDetailActivity.start(this@PublicClassDetailActivity, null, id!!, null)
                }
            }
        }
    }

    companion object {
        /**
         * The titles are resolved once, when the companion object is first used, and stay as they
         * were resolved then.
         */
        private val tabTitles = arrayOf(
            getStringById(R.string.public_class_tab_detail_catalog),
            getStringById(R.string.public_class_tab_detail_introduction)
        )

        @JvmStatic
        fun start(context: Context, view: ImageView?, id: Long) {
            start(context, view, id, null)
        }

        /**
         * With a fragment, the result always goes to that fragment with request code 257. Without
         * one, an Activity context plus a non-null view starts for result with code 257; any other
         * case starts the page without expecting a result.
         */
        fun start(context: Context, view: ImageView?, id: Long, fragment: androidx.fragment.app.Fragment?) {
            val intent = Intent(context, PublicClassDetailActivity::class.java)
            intent.putExtra("id", id)
            if (null == fragment) {
                if (context is Activity && null != view) {
                    context.startActivityForResult(intent, 257)
                } else {
                    context.startActivity(intent)
                }
            } else {
                if (context is Activity && null != view) {
                    fragment.startActivityForResult(intent, 257)
                } else {
                    fragment.startActivityForResult(intent, 257)
                }
            }
        }
    }

    private var immersionBar: ImmersionBar? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initial bar state matches the expanded branch of offsetListener: light status-bar
        // font on a transparent color.
        this.immersionBar = ImmersionBar.with(this)
        this.immersionBar?.apply {
            reset()
            fitsSystemWindows(false)
            statusBarDarkFont(false, 0.2f)
            statusBarColor(R.color.transparent)
            init()
        }
    }
}
