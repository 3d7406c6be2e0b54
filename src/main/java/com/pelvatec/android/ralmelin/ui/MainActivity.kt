/*
 * Hosts the app's three-tab home screen (discover, study, personal) and routes app-wide events to
 * the fragments behind those tabs. The order of the tabs array fixes the tab indexes, and indexes
 * 0, 1 and 2 are reused by tracking, status-bar styling and every setCurrentTab call, so the
 * array, trackTabClick and onTabChanged must change together. EventBus events, pushed SmackMessage
 * events and organization changes all end by finding the attached fragment by type and calling its
 * refresh method. The flags needRefreshDiscover and needRefreshStudy let an event ask for a
 * refresh that runs later, when a tab is shown or the activity resumes. onCreate registers with
 * EventBus and ObserverOrgStation, and onDestroy unregisters from both.
 */
package com.pelvatec.android.ralmelin.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TabWidget
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zalrirex.student.R
import com.gyf.immersionbar.ImmersionBar
import com.galterel.upgrade.DownInfo
import com.galterel.upgrade.DownLoadTask
import com.galterel.upgrade.UpgradeManager
import com.smart.android.dialog.MyDialog
import com.smart.android.dialog.TraditionDialog
import com.smart.android.net.NetUtils
import com.smart.android.socketlib.SmackMessage
import com.smart.android.socketlib.tim.IMSdk
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ActivityStackManager
import com.smart.android.utils.Logger
import com.smart.android.utils.ToastUtils
import com.umeng.analytics.MobclickAgent
import com.talverio.android.user.GlobalInfo
import com.talverio.android.user.bean.Organize
import com.talverio.android.user.bean.User
import com.talverio.android.user.bean.VersionInfo
import com.talverio.android.user.event.LoginStateChangeEvent
import com.talverio.android.user.event.NewVersionNotifyEvent
import com.talverio.android.user.login.RemoteLoginSource
import com.ralmelin.android.learncenter.common.event.ApplyEvent
import com.ralmelin.android.learncenter.common.event.TestEvent
import com.ralmelin.android.learncenter.discover.DiscoverFragment
import com.ralmelin.android.learncenter.mystudy.courselist.GoDiscoverEvent
import com.ralmelin.android.login.net.LoginApi
import com.ralmelin.android.login.ui.joinorganize.FirstJoinOrganizeActivity
import com.ralmelin.android.login.ui.login.LoginActivity
import com.ralmelin.android.ui.bury.addBury
import com.ralmelin.android.ui.ext.dpToPx
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import com.pelvatec.android.ralmelin.net.RemoteDataSource
import com.pelvatec.android.ralmelin.observe.ObserverOrgStation
import com.pelvatec.android.ralmelin.observe.OrgObserver
import com.pelvatec.android.ralmelin.push.vendor.PushTransactionService
import com.pelvatec.android.ralmelin.ui.mine.PersonalFragment
import com.pelvatec.android.ralmelin.ui.study.StudyFragment
import com.pelvatec.android.ralmelin.utils.TabSpecCompat
import com.pelvatec.android.ralmelin.utils.playScaleAnimation
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnTabChangeListener to restyle the status bar and refresh per tab, and OrgObserver to
 * refresh all tab fragments when the selected organization changes.
 */
class MainActivity : BaseActivity(), TabHost.OnTabChangeListener, OrgObserver {
    /**
     * Set by onApplyEvent and cleared by refreshDiscover, so the discover categories reload only
     * when the discover tab is next selected.
     */
    private var needRefreshDiscover = false
    /**
     * Set by onApplyEvent and cleared in onResume, which then switches to tab 0 and refreshes the
     * study fragment.
     */
    private var needRefreshStudy = false
    /**
     * Queue for the back-press window: a pending delayed message means the first press came less
     * than a second ago.
     */
    private val exitHandler: ExitHandler = ExitHandler()
    /**
     * Holds the organization-removal dialog now on screen, so a newer push can dismiss it before
     * showing its own.
     */
    private var dialog: TraditionDialog? = null
    /**
     * Non-null while a version check or upgrade dialog is in progress; onNewVersion ignores new
     * events until it is reset to null.
     */
    private var pendingVersion: NewVersionNotifyEvent.Version? = null
    /**
     * Starts true, so the first onTabChanged call after creation only clears it and sends no
     * tracking event.
     */
    private var skipTabTrack = true

    companion object {
        /**
         * Order here fixes the tab indexes: 0 discover, 1 study, 2 personal. Each title string is
         * also used as the tab id in initTabs.
         */
        private val tabs = arrayOf(
            TabBean(
                R.drawable.tab_discover,
                R.string.title_discover,
                DiscoverFragment::class.java
            ),
            TabBean(R.drawable.tab_learn, R.string.title_learn, StudyFragment::class.java),
            TabBean(
                R.drawable.tab_setting,
                R.string.title_setting,
                PersonalFragment::class.java
            )
        )
    }

    /**
     * Icon drawable, title string and fragment class for one tab; fgmClass is passed to
     * tabHost.addTab as that tab's fragment.
     */
    private class TabBean(
        @param:DrawableRes @field:DrawableRes val iconRes: Int,
        @param:StringRes @field:StringRes val titleRes: Int,
        val fgmClass: Class<*>
    )


    // 切换tab埋点
    private fun trackTabClick() {
        if (!skipTabTrack) {
            // The index comes from tabHost.currentTab, which onTabChanged reads as the new tab; an
            // index outside 0..2 returns without tracking.
            val name = when (tabHost.currentTab) {
                0 -> "foundpage"
                1 -> "studypage"
                2 -> "mypage"
                else -> return
            }

            addBury(this, "xzy_num_global_nav_click", mapOf("tab_type" to name))
        } else {
            skipTabTrack = false
        }
    }

    private fun refreshDiscover() {
        // Each refresh method resets the immersion bar before applying its own colours, so
        // settings from the previously selected tab do not carry over.
        ImmersionBar.with(this).apply {
            reset()
            statusBarDarkFont(true)
            statusBarColor(R.color.white)
        }.init()
        // Clearing the flag before loading means one apply event causes at most one category
        // reload, even if the discover tab is selected again.
        if (needRefreshDiscover) {
            needRefreshDiscover = false
            supportFragmentManager
                .fragments
                .filterIsInstance<DiscoverFragment>()
                .firstOrNull()
                ?.loadCategories()
        }

    }

    private fun refreshStudy() {
        ImmersionBar.with(this).apply {
            reset()
            statusBarDarkFont(true)
            statusBarColor(R.color.white)
        }.init()
        // The study badge reloads on every selection of tab 1, unlike discover, which waits for
        // its flag.
        supportFragmentManager
            .fragments
            .filterIsInstance<StudyFragment>()
            .firstOrNull()
            ?.loadBadgeCount()
    }

    private fun refreshPersonal() {
        ImmersionBar.with(this).apply {
            reset()
            statusBarDarkFont(false)
            // The personal tab uses the primary colour with light status-bar text; the other two
            // tabs use a white bar with dark text.
            statusBarColor(R.color.appColorPrimary)
        }.init()
        supportFragmentManager
            .fragments
            .filterIsInstance<PersonalFragment>()
            .firstOrNull()
            ?.updateMsgBadge()
    }

    private fun openFirstJoinOrganize() {
        val stackManager = ActivityStackManager.getInstance()
        // Opens the join screen first and then finishes every other activity, leaving only that
        // screen in the stack.
        openActivity(FirstJoinOrganizeActivity::class.java)
        stackManager.finishAllExcept(FirstJoinOrganizeActivity::class.java)
    }

    private fun logoutToLogin() {
        val globalInfo = GlobalInfo.getInstance()
        val activityStackManager: ActivityStackManager = ActivityStackManager.getInstance()
        // Clears the stored login before starting LoginActivity; the IM SDK is logged out last,
        // after the other activities are finished.
        globalInfo.logout()
        openActivity(LoginActivity::class.java)
        activityStackManager.finishAllExcept(LoginActivity::class.java)
        IMSdk.getInstance().logout()
    }

    private fun initTabs() {
        // Tab content goes into android.R.id.tabcontent and is managed by supportFragmentManager,
        // which is why fragments are later looked up there by type.
        tabHost.setup(this, supportFragmentManager, android.R.id.tabcontent)
        tabHost.tabWidget.apply {
            dividerDrawable = null
            elevation = dpToPx(20).toFloat()
        }
        findViewById<TabWidget>(android.R.id.tabs).elevation = dpToPx(20).toFloat()
        tabHost.setOnTabChangedListener(this)

        for (bean in MainActivity.tabs) {
            // The tab id is the localized title, so ids differ by locale; code here selects tabs
            // by index, not by id.
            val tabId = getString(bean.titleRes)
            val spec = TabSpecCompat.setIndicator(tabHost.newTabSpec(tabId), createTabIndicator(bean))
            tabHost.addTab(spec, bean.fgmClass, null)
        }
    }

    /**
     * 重新加载用户所在机构信息
     *
     * @param organizeId 需要重新加载的机构信息
     */
    private fun reloadUserOrganize(organizeId: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            val globalInfo = GlobalInfo.getInstance()
            // Compared as strings, before the user is refetched, against the organization selected
            // at this moment. Example: organizeId "12" and a selected id of 12 give "12" == "12",
            // so isSameOrg is true.
            val isSameOrg = TextUtils.equals(organizeId, globalInfo.getOrganizeId().toString())

            // A null result, whatever the cause, logs the user out and opens the login screen.
            val user = LoginApi.getUserInfo()
            if (user == null) {
                logoutToLogin()
                return@launch
            }
            globalInfo.user = user

            val organizeList = user.organizeList
            // A user left with no organization is sent to the first-join screen instead of staying
            // here.
            if (organizeList.isNullOrEmpty()) {
                openFirstJoinOrganize()
                return@launch
            }
            // When an organization other than the selected one was removed, the selection stays
            // valid, so only the switch-organization icon on the personal tab is updated.
            if (!isSameOrg) {
                val personalFragment =
                    supportFragmentManager
                        .fragments
                        .filterIsInstance<PersonalFragment>()
                        .firstOrNull()
                personalFragment?.updateSwitchOrgIcon()
                return@launch
            }
            // The removed organization was the selected one, so the first remaining organization
            // is selected, other screens are closed and observers are told of the new
            // organization.
            val firstOrg = organizeList[0]
            globalInfo.selectOrganize(firstOrg.organizeId)
            val stackManager = ActivityStackManager.getInstance()
            stackManager.finishAllExcept(MainActivity::class.java)
            ObserverOrgStation.notifyObservers(
                firstOrg.organizeId,
                firstOrg.name
            )
        }
    }

    fun getDialog(): TraditionDialog? {
        return dialog
    }

    fun setDialog(dialog: TraditionDialog?) {
        this.dialog = dialog
    }

    /**
     * Logs into the IM SDK with the stored user's IM account and a signature built from that
     * account, then attaches this activity; nothing happens when no user is stored.
     */
    override fun initData() {
        super.initData()
        val user = GlobalInfo.getInstance().user
        if (user != null) {
            val imAccount = user.imAccount
            IMSdk.getInstance().login(
                false,
                1400231028,
                imAccount,
                RemoteDataSource.getImSign(applicationContext, imAccount)
            )
            IMSdk.getInstance().attach(this)
        }
    }

    protected override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; the request code check then limits the badge
        // refresh to one screen's result.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 38945) {
            supportFragmentManager.fragments
                .filterIsInstance<PersonalFragment>()
                .firstOrNull()?.updateMsgBadge()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApplyEvent(event: ApplyEvent) {
        // Finishes every other activity so this screen is on top, then marks both discover and
        // study for a later refresh.
        ActivityStackManager.getInstance().finishOthers(this)
        needRefreshDiscover = true
        needRefreshStudy = true

        // The switch to the study tab is posted 200 ms later, while the study fragment, if
        // attached, is refreshed and reset to its first course tab right away.
        tabHost.postDelayed({
            tabHost.currentTab = 1
        }, 200)

        val studyFragment = supportFragmentManager.fragments
            .filterIsInstance<StudyFragment>()
            .firstOrNull()
        if (studyFragment != null) {
            studyFragment.refreshCourses()
            studyFragment.setCourseTab(0)
        }
    }

    // 1秒内再次按返回键退出程序
    override fun onBackPressed() {
        if (exitHandler == null) return
        // Back-press example: a first press at t=0 shows the toast and queues a message for
        // t=1000; a second press at t=600 finds it pending and exits the app; a press at t=1200
        // finds the queue empty and starts over.
        if (exitHandler.hasMessages(4660)) {
            val activityStackManager = ActivityStackManager.getInstance()
            activityStackManager.exitApp()
        } else {
            ToastUtils.show("再按一次退出程序")
            exitHandler.sendEmptyMessageDelayed(
                4660,
                1000
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ObserverOrgStation.addObserver(this)
        // Matched by unregister in onDestroy; without this registration none of the @Subscribe
        // methods here are called.
        EventBus.getDefault().register(this)
        initTabs()
        PushTransactionService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ObserverOrgStation.removeObserver(this)
        MobclickAgent.onKillProcess(this)
    }

    /**
     * The sticky subscription also receives a message posted before registration; the event is
     * removed at once so it is handled only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(message: SmackMessage?) {
        message?.let { EventBus.getDefault().removeStickyEvent(it) }
        // A null message, or one with empty data, is dropped before any coroutine starts.
        if (TextUtils.isEmpty(message?.data ?: "")) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // A null type falls to Int.MIN_VALUE and so to the logging branch. Any exception
                // inside, such as data that toLong cannot parse, is caught below and only printed.
                when (message?.type ?: Int.MIN_VALUE) {
                    // 被移出机构
                    305 -> {
                        // The freshly fetched list decides whether the removal still applies: if
                        // an organization with the pushed id is still listed, nothing is shown.
                        val user = LoginApi.getUserInfo() ?: return@launch
                        val organizeList = user.organizeList
                        val containsOrgId =
                            organizeList?.any {
                                it?.organizeId == (message?.data?.toLong() ?: -1L)
                            } ?: false
                        if (containsOrgId) {
                            return@launch
                        }
                        val activityStackManager = ActivityStackManager.getInstance()
                        // An older dialog still on screen is dismissed first, so at most one such
                        // dialog is open.
                        dialog?.let {
                            if (it.isShowing) {
                                it.dismiss()
                            }
                        }
                        // Built on the top activity of the stack, not necessarily this one, and
                        // made non-cancelable so only the confirm button closes it and calls
                        // reloadUserOrganize.
                        setDialog(
                            TraditionDialog.Builder(activityStackManager.topActivity)
                                .setTitleResId(R.string.tips)
                                .setMessage(message?.content ?: "")
                                .setSingleButton()
                                .setPositiveButtonResId(R.string.ensure) { dialog, _ ->
                                    dialog.dismiss()
                                    reloadUserOrganize(message!!.data)
                                }.create()
                        )
                        dialog?.setCancelable(false)
                        dialog?.show()
                    }

                    // 被添加到机构
                    306 -> {
                        // Uses the user held by GlobalInfo rather than calling LoginApi; a null
                        // user becomes a new User, whose organization list then decides whether to
                        // return.
                        val user = GlobalInfo.getInstance().user ?: User()
                        val userOrgList = user.organizeList ?: return@launch
                        val organizeId = message?.data?.toLong() ?: -1L
                        // Duplicate guard: if the pushed id is already in the list, the push is
                        // ignored.
                        if (userOrgList
                                .filterNotNull()
                                .map {
                                    it.organizeId
                                }.contains(organizeId)
                        ) {
                            return@launch
                        }
                        val organize = Organize()
                        // Group 1 captures the organization name between the fixed prefix and
                        // suffix of the push text; if the content does not match, the name is left
                        // unset.
                        val pattern = Regex("您已经被添加到(.*?)机构，可切换到该机构去学习~").toPattern()
                        val matcher = pattern.matcher(message?.content ?: "")
                        if (matcher.find()) {
                            organize.name = matcher.group(1)
                        }
                        // Parses data again; a null result throws, the surrounding catch prints
                        // it, and the organization is not added.
                        organize.organizeId = message?.data?.toLong()
                            ?: throw NullPointerException()
                        // Writing the user back into GlobalInfo after the add keeps the stored
                        // user in step with the new organization.
                        user.organizeList?.add(organize)
                        GlobalInfo.getInstance().user = user

                        val personalFragment =
                            supportFragmentManager.fragments
                                .filterIsInstance<PersonalFragment>()
                                .firstOrNull()
                        personalFragment?.updateSwitchOrgIcon()

                    }

                    else -> {
                        Logger.log("不支持的消息类型: ${NetUtils.getGson().toJson(message)}")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoDiscover(event: GoDiscoverEvent) {
        // Selects discover and reloads its categories directly, without going through
        // needRefreshDiscover.
        tabHost.setCurrentTab(0)
        supportFragmentManager
            .fragments
            .filterIsInstance<DiscoverFragment>()
            .firstOrNull()
            ?.loadCategories()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChanged(changeEvent: LoginStateChangeEvent.State) {
        when (changeEvent) {
            // Only LOGOUT is handled. The stored login is cleared at once; the dialog has only a
            // yes button and cannot be cancelled, and the yes click opens login and finishes all
            // other activities.
            LoginStateChangeEvent.LOGOUT -> {
                GlobalInfo.getInstance().logout()
                MyDialog(ActivityStackManager.getInstance().topActivity).apply {
                    setNoButtonHidden(true)
                    enableCancel(false)
                    setMessageText("你已退出登录，请重新登录")
                    setYesButton("确定", object : MyDialog.onYesOnclickListener {
                        override fun onYesClick() {
                            openActivity(LoginActivity::class.java)
                            ActivityStackManager.getInstance().finishAllExcept(LoginActivity::class.java)
                        }
                    })
                }.show()
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewVersion(version: NewVersionNotifyEvent.Version?) {
        // Guard: while one version event is being handled, later ones are dropped.
        if (pendingVersion != null) {
            return
        }
        pendingVersion = version
        RemoteLoginSource.getVersionInfo(
            this,
            object : INetCallBack<VersionInfo?> {
                override fun onResponse(
                    responseData: ResponseData,
                    data: VersionInfo?
                ) {
                    // Every path that does not show the dialog resets pendingVersion, so the next
                    // event can check again.
                    if (!responseData.isSuccess) {
                        pendingVersion = null
                        return
                    }
                    val globalInfo = GlobalInfo.getInstance()
                    val upgradeManager = UpgradeManager.getInstance()
                    if (data == null) {
                        pendingVersion = null
                        return
                    }
                    val version = data.version
                    if (!TextUtils.isEmpty(version)) {
                        // The dialog is shown only if the user has not skipped this version and
                        // UpgradeManager reports it as new against the hard-coded current version
                        // string.
                        if (!globalInfo.appData.isSkipVersion(version) &&
                            upgradeManager.hasNewVersion("1.8.5", version)
                        ) {
                            upgradeManager.setButtonBackground(R.drawable.drawable_bg_yellow_radius_30)
                            upgradeManager.setButtonTextColor(R.color.buttonTextColor)
                            // The download file name is built from the version, e.g. version
                            // "2.0.0" gives "studyapp_2.0.0.apk". For a forced update no skip
                            // listener is passed, so pendingVersion stays set and later version
                            // events are dropped.
                            upgradeManager.showUpgradeDialog(
                                this@MainActivity,
                                DownInfo(
                                    DownLoadTask.FileInfo(
                                        String.format(
                                            "studyapp_%s.apk",
                                            version
                                        ),
                                        data.downloadUrl
                                    ),
                                    getString(
                                        R.string.version_info,
                                        version,
                                        data.updateIntro
                                    )
                                ),
                                if (!data.isForcedUpdate)
                                    object : UpgradeManager.OnUpgradeSkipClickListener {
                                        override fun onSkipClick(view: View) {
                                            // Skipping stores the version so later checks of it
                                            // are filtered out by isSkipVersion, and frees the
                                            // guard.
                                            globalInfo.appData.setSkipVersion(version)
                                            pendingVersion = null
                                        }
                                    }
                                else
                                    null
                            )
                            return
                        }
                    }
                    pendingVersion = null
                }
            })
    }

    override fun onResume() {
        super.onResume()
        supportFragmentManager
            .fragments
            .filterIsInstance<PersonalFragment>()
            .firstOrNull()
            ?.updateSwitchOrgIcon()

        // A pending study refresh from onApplyEvent selects tab 0 and refreshes every attached
        // StudyFragment, resetting each to its first course tab.
        if (needRefreshStudy) {
            needRefreshStudy = false
            tabHost.setCurrentTab(0)

            supportFragmentManager.fragments.forEach {
                if (it is StudyFragment) {
                    it.refreshCourses()
                    it.setCourseTab(0)
                }
            }
        }

    }

    override fun onTabChanged(tabId: String) {
        // Tracking runs before the refresh and reads the new current tab.
        trackTabClick()
        when (tabHost.currentTab) {
            0 -> refreshDiscover()
            1 -> refreshStudy()
            2 -> refreshPersonal()
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWaitTestCountUpdate(event: TestEvent) {
        // Only events with this value reload the study badge; others are ignored.
        if (event.value == 201) {
            supportFragmentManager
                .fragments
                .filterIsInstance<StudyFragment>()
                .firstOrNull()
                ?.loadBadgeCount()
        }
    }

    /**
     * Called as an OrgObserver; every attached fragment of the three tab types is refreshed, not
     * only the visible one.
     */
    override fun onOrgChanged(organizeId: Long, organizeName: String) {
        supportFragmentManager.fragments.forEach { fgm ->
            when (fgm) {
                is StudyFragment -> {
                    fgm.refreshCourses()
                }

                is DiscoverFragment -> {
                    fgm.loadCategories()
                }

                is PersonalFragment -> {
                    fgm.updateSwitchOrgIcon()
                }

                else -> {}
            }
        }
    }

    override fun getLayoutId(): Int {
            return R.layout.activity_main
        }

    @SuppressLint("ClickableViewAccessibility")
    private fun createTabIndicator(bean: TabBean): View {
        val view = LayoutInflater.from(this).inflate(R.layout.view_tab_indicator, null)
        val iconView = view.findViewById<ImageView>(R.id.main_tab_indicator_icon)
        // The same drawable instance is set on the icon and later checked for a StateListDrawable,
        // so an animation inside it is what gets started.
        val tabIconAnim = ContextCompat.getDrawable(this, bean.iconRes)
        iconView.setImageDrawable(tabIconAnim)
        val textView = view.findViewById<TextView>(R.id.main_tab_indicator_text)
        textView.setText(bean.titleRes)

        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Only the finger-up action starts effects: a scale animation now, and 10 ms later
                // the current state drawable is read and started if it is an AnimationDrawable.
                if (event.action == MotionEvent.ACTION_UP) {
                    iconView.playScaleAnimation()
                    iconView.postDelayed({
                        (tabIconAnim as? StateListDrawable)?.let {
                            val drawable = it.getCurrent()
                            (drawable as? AnimationDrawable)?.start()
                        }
                    }, 10)
                }
                // The return value comes from the activity's own onTouchEvent for the same event.
                return super@MainActivity.onTouchEvent(event)
            }
        })
        return view
    }

    /**
     * Handles only its own what code: on delivery it removes any remaining messages with that
     * code, which closes the back-press window.
     */
    private class ExitHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                4660 -> {
                    removeMessages(msg.what)
                }
            }
        }
    }
}
