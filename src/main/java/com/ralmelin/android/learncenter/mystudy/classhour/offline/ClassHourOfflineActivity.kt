/*
 * Shows one offline class hour: a coroutine fetches it through CourseApi, fills the text views,
 * lists attachments and sets up sign-in, map and question-list actions. initView wires the
 * listeners and initData starts the first refresh. loadData stores mClassHour, address and
 * signClassHourId, which address(), openQuestionList and submitCheckIn read later. Sign-in runs as
 * a chain: tap tv_sign, get camera permission, open the scanner with request code 4109, read the
 * "uri" extra in onActivityResult, send it through submitCheckIn, then confirm in a dialog and
 * call loadClassHour.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.offline

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import com.smart.android.rxpermission.Permission
import com.smart.android.rxpermission.RxPermissions
import com.smart.android.ui.utils.FujianUtil
import com.smart.android.utils.DateTime
import com.smart.android.widget.NoScrollListView
import com.smart.android.widget.refresh.PullRefreshView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.talverio.android.learncenter.R
import com.talverio.android.user.Frame
import com.talverio.android.user.storage.AppData
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.CourseApi
import com.ralmelin.android.learncenter.common.net.old.net.LCRemote
import com.ralmelin.android.learncenter.common.net.old.net.dto.Accessory
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.router.RouterDispatcher
import com.ralmelin.android.learncenter.mystudy.classhour.BaseClassHourActivity
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.ElecData
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import io.reactivex.ObserverAdapter
import kotlinx.android.synthetic.main.activity_class_hour_offline.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import map.android.com.lib.model.FuJianModel

/**
 * 课时详情 -> 课程类型：线下课程
 */
open class ClassHourOfflineActivity : BaseClassHourActivity() {

    @JvmField
    @BindView(2131428093)
    var mPullRefreshView: PullRefreshView? = null

    @JvmField
    @BindView(2131428434)
    var mSubject: TextView? = null

    @JvmField
    @BindView(2131428446)
    var mTime: TextView? = null

    @JvmField
    @BindView(2131428351)
    var mAddress: TextView? = null

    @JvmField
    @BindView(2131428403)
    var mTeacherName: TextView? = null

    @JvmField
    @BindView(2131428426)
    var mSignStatus: TextView? = null

    @JvmField
    @BindView(2131427932)
    var mSignView: View? = null

    @JvmField
    @BindView(2131427908)
    var mNoScrollListView: NoScrollListView? = null

    @JvmField
    @BindView(2131427925)
    var mPackage: LinearLayout? = null

    /**
     * The class hour id sent with the scanned QR code. It is set only by loadData and stays 0
     * until a load succeeds.
     */
    private var signClassHourId: Long = 0

    /**
     * The site text from the last successful load, used by address() to build the map URI.
     */
    private var address: String? = null

    private lateinit var mClassHour: ClassHour

    override fun getLayoutId(): Int = R.layout.activity_class_hour_offline

    protected fun setSignClassHourId(classHourId: Long) {
        this.signClassHourId = classHourId
    }

    fun setAddress(address: String?) {
        this.address = address
    }


    /**
     * Created on the first permission request and reused after that, including when the rationale
     * dialog asks again.
     */
    private var rxPermissions: RxPermissions? = null

    override fun getActionView(): View? = btnNext

    /**
     * Replaced on each load that has attachments. Item clicks read the list view's current
     * adapter, not this field.
     */
    private var accessoryAdapter: AccessoryAdapter? = null

    companion object {

        /**
         * Maps signStatus to the text on tv_sign. loadData picks the entry with signStatus modulo
         * the array size, so with four entries a status of 5 shows entry 1.
         */
        private val signStatusTexts: Array<Int> = arrayOf(

                //0: 未开始
                R.string.classhour_offline_not_ready,

                // 1: 前允许扫码签到
                R.string.classhour_offline_scan_qrcode_check_in,

                R.string.classhour_offline_no_sign_in_no_time,

                // 3：已完成，不允许签到
                R.string.classhour_offline_check_in

        )

        /**
         * Puts the three extras under these exact keys. A caller that changes a key must change
         * the code that reads it too.
         */
        @JvmStatic
        fun start(context: Context, classHourId: Long, needShowNext: Boolean, notPublicClass: Boolean) {
            context.startActivity(
                    Intent(context, ClassHourOfflineActivity::class.java)
                            .putExtra("__class_hour_id__", classHourId)
                            .putExtra("__need_show_next__", needShowNext)
                            .putExtra("__not_public_class__", notPublicClass)
            )
        }

        val isBaiduMapInstalled get() = isPackageInstalled("com.baidu.BaiduMap")

        val isAutonaviInstalled
            get() = isPackageInstalled("com.autonavi.minimap")

        /**
         * Asks PackageManager whether the app is installed (another app's data directory is not
         * visible on current Android); the check runs again on every property read.
         */
        private fun isPackageInstalled(packageName: String): Boolean {
            // A missing package makes getPackageInfo throw, which returns false. A null context
            // also gives false, because the safe-call chain yields null.
            return try {
                Frame.getInstance().context?.packageManager?.getPackageInfo(packageName, 0) != null
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    fun address(v: View) {
        // Baidu Map is preferred when both map apps are found. The address is encoded into the
        // URI, and a null address is sent as empty text.
        if (isBaiduMapInstalled) {
            val intent = Intent()
            val url = String.format("baidumap://map/geocoder?src=%s&address=%s",
                    packageName,
                    Uri.encode(address.orEmpty()))
            intent.data = Uri.parse(url)
            startActivity(intent)
        } else if (isAutonaviInstalled) {
            val intent = Intent()
            val url = String.format("androidamap://poi?sourceApplication=%s&keywords=%s&dev=0",
                    packageName,
                    Uri.encode(address.orEmpty()))
            intent.data = Uri.parse(url)
            startActivity(intent)
        } else {
            // Shown when neither map package is installed. No intent is started then.
            showToastRes(R.string.no_baidu_or_gaode_map)
        }
    }

    /**
     * Runs from pull-to-refresh and from showClassHour. Each run rebuilds every view from the
     * latest response.
     */
    protected fun loadData() {
        lifecycleScope.launch(Dispatchers.Main) {
            // A null response stops the refresh and hides the loading view (showContent), leaving
            // the other views and mClassHour as they were.
            val offlineHour = CourseApi.getOfflineClassHour(getClassHourId()) ?: run {
                mPullRefreshView!!.stopRefresh()
                showContent()
                return@launch
            }
            // mClassHour is lateinit and is set only here; openQuestionList reads it, so the question
            // list can open only after one load has succeeded.
            mClassHour = offlineHour
            mPullRefreshView!!.stopRefresh()
            // 查看课程地址
            setAddress(offlineHour.site)
            // 课时ID
            setSignClassHourId(offlineHour.classHourId)
            // 课程主题
            mSubject!!.text = String.format(getStringById(R.string.classhour_offline_theme) + "  %s", offlineHour.name)
                    .highlightText()
            // 课时时间
            val startTime = offlineHour.startTime
            val endTime = offlineHour.endTime
            // A class from 9:00 to 11:00 on one day shows the full start date-time, then only the
            // end time. A class that crosses midnight shows the full date-time on both sides.
            if (DateTime.isSameDay(startTime, endTime)) {
                mTime!!.text = String.format(getStringById(R.string.classhour_offline_time) + "  %s",
                        DateTime.formatDateTime(startTime) + "~" + DateTime.formatTime(endTime))
                        .highlightText()
            } else {
                mTime!!.text = String.format(getStringById(R.string.classhour_offline_time) + "  %s",
                        DateTime.formatDateTime(startTime) + "~" + DateTime.formatDateTime(endTime))
                        .highlightText()
            }
            mAddress!!.text = String.format(getStringById(R.string.classhour_offline_address) + "  %s", offlineHour.site)
                    .highlightText()
            // 教师姓名

            if (!TextUtils.isEmpty(offlineHour.speakerName)) {
                mTeacherName!!.text = String.format(getStringById(R.string.classhour_offline_teacher) + "  %s", offlineHour.speakerName)
                        .highlightText()
            }
            // 签到
            tv_sign.isEnabled = offlineHour.signStatus == 1
            val signStatusText: Int = signStatusTexts[offlineHour.signStatus % signStatusTexts.size]
            tv_sign.setText(signStatusText)
            // 学习情况
            mSignStatus!!.text = getStringById(if (offlineHour.isLearn == 1) R.string.classhour_offline_check_in else R.string.classhour_offline_no_sign_in)
            // 是否显示签到按钮
            tv_sign.visibility = if (offlineHour.isSign == 1) View.VISIBLE else View.GONE
            // The sign label and the sign area are shown or hidden together from isSign. The check
            // on btnNext below may still hide the label.
            mSignView!!.visibility = if (offlineHour.isSign == 1) View.VISIBLE else View.GONE

            // 附件
            val accessorys: List<Accessory>? = offlineHour.accessory
            if (!accessorys.isNullOrEmpty()) {
                mPackage!!.visibility = View.VISIBLE
                // The adapter is rebuilt on every load that has attachments.
                accessoryAdapter = AccessoryAdapter(getActivity(), accessorys)
                mNoScrollListView!!.adapter = accessoryAdapter
            } else {
                mPackage!!.visibility = View.GONE
            }
            // btnNext is shown when the question entry uses the action view (see setupEntrances).
            // In that case the sign label is hidden even when isSign is 1.
            val isTopic = btnNext.visibility == View.VISIBLE
            //若有答疑，则隐藏签到按钮
            if (isTopic == true) {
                tv_sign.visibility = View.GONE
            }
            // A class hour with no sign-in and no learning record yet is marked as learned right
            // away. If the server accepts it, the sign label is hidden and loadClassHour runs
            // again. If it is refused, the page stays as it is.
            if (offlineHour.isSign == 0 && offlineHour.isLearn <= 0) {
                val isSucc = CourseApi.submitClassHourLearnLesson(getClassHourId())
                if (isSucc) {
                    tv_sign.visibility = View.GONE
                    loadClassHour()
                }
            }
            // Reached only after the optional submit finishes, so the content shows after that
            // network call.
            showContent()
        }
    }

    /**
     * The sign and address clicks are blocked for 1000 ms after each tap, so a double tap cannot
     * start two permission requests or two map intents.
     */
    override fun initView() {
        super.initView()
        setTitle(R.string.classhour_type_offline)
        mPullRefreshView!!.disableLoadMore()
        mPullRefreshView!!.setIXListViewListener(
                object : PullRefreshView.IXListViewListener {
                    override fun onRefresh(refreshView: PullRefreshView) {
                        loadData() // 重新获取初始化课程信息
                    }

                    override fun onLoadMore(refreshView: PullRefreshView) {}
                }
        )
        tv_sign.setOnClickListener {
            it.isClickable = false
            requestCameraPermission()
            it.postDelayed({ it.isClickable = true }, 1000)
        }
        tv_address.setOnClickListener {
            it.isClickable = false
            address(it)
            it.postDelayed({ it.isClickable = true }, 1000)
        }

        setupEntrances()
    }

    /**
     * Picks one question entry. When the FAQ button is closed, the action button opens the list
     * and the floating button is hidden. Otherwise the floating button is shown only for
     * non-public classes.
     */
    private fun setupEntrances() {
        val faqButtonClosed = AppData.instance.isFaqButtonClosed

        if (faqButtonClosed) {
            showNextImage(R.drawable.ic_elec_small_answar)
            setNextEnabled(true)
            setNextClickListener(View.OnClickListener {
                // An id of 0 means no class hour is known yet, so the tap is ignored.
                if (getClassHourId() == 0L) return@OnClickListener

                openQuestionList()
            })
            fabtn.visibility = View.GONE
        } else {
            fabtn.visibility = if (isNotPublicClass) View.VISIBLE else View.GONE
            fabtn.setOnClickListener {
                 it.isClickable=false
                if (getClassHourId() != 0L) {
                    openQuestionList()
                }
                it.postDelayed({ it.isClickable = true }, 1000)
            }
        }

        // The tip shows only while the stored flag is true, the floating button is in use and the
        // class is not public. Closing it saves false, so it stays hidden on later visits.
        if (ElecData.DEFAULT.isBtnTipShow && !faqButtonClosed) {
            lltip.visibility = if (isNotPublicClass) View.VISIBLE else View.GONE
            btnclose.setOnClickListener {
                btnclose.isClickable = false
                ElecData.DEFAULT.setBtnTipShow(false)
                lltip.visibility = View.GONE
                btnclose.postDelayed({ btnclose.isClickable = true }, 1000)
            }
        } else {
            lltip.visibility = View.GONE
        }
    }

    /**
     * The passed data is ignored. The page always fetches its own offline details again through
     * loadData.
     */
    override fun showClassHour(data: ClassHour) {
        loadData()
    }

    override fun initData() {
        super.initData()
        mPullRefreshView!!.startRefresh()
        // A tap opens the chosen attachment by copying its name and url into a FuJianModel for
        // FujianUtil.
        mNoScrollListView!!.setOnItemClickListener { parent, view, position, id ->
            val accessory = parent.adapter.getItem(position) as Accessory
            val fuJianModel = FuJianModel()
            fuJianModel.title = accessory.name
            fuJianModel.url = accessory.url
            FujianUtil.openFile(getActivity(), fuJianModel)
        }
    }

    /**
     * 申请相机权限
     * */
    private fun requestCameraPermission() {
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // The subscription is disposed at ON_DESTROY, so a result that arrives late does not touch
        // a destroyed activity.
        rxPermissions!!.requestEach(Manifest.permission.CAMERA)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : ObserverAdapter<Permission>() {
                    override fun onNext(permission: Permission) {
                        // There are three outcomes: granted opens the scanner; denied with a
                        // rationale allowed shows a dialog that can ask again; denied without a
                        // rationale shows the settings dialog.
                        if (permission.granted) {
                            openScanner()
                        } else {
                            if (permission.shouldShowRequestPermissionRationale) {
                                showCameraRationale()
                            } else {
                                showCameraPermissionDenied()
                            }
                        }
                    }
                })
    }

    /**
     * Both buttons close this activity, so a user without camera access leaves the page either
     * way. The settings path first opens this app's details screen.
     */
    fun showCameraPermissionDenied() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.ask_permission)
        builder.setMessage(R.string.tip_camera_permission)
        builder.setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss(); finish() }
        builder.setPositiveButton(R.string.to_setting) { dialog, which ->
            dialog.dismiss()
            // Opens this app's details page.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            startActivity(intent)
            finish()
        }
        // The dialog cannot be dismissed with back or an outside tap, so the user must pick one of
        // the two buttons.
        builder.setCancelable(false)
        builder.create().show()
    }

    fun showCameraRationale() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.ask_permission)
        builder.setMessage(R.string.tip_camera_permission)
        // Deny only dismisses; allow asks for the permission again.
        builder.setNegativeButton(R.string.button_deny, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        })
        builder.setPositiveButton(R.string.button_allow, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                requestCameraPermission()
            }
        })
        builder.setCancelable(false)
        builder.create().show()
    }

    private fun openQuestionList() {
        // Does nothing until loadData has stored a class hour, because the route needs its
        // template id and name.
        if (!::mClassHour.isInitialized) return
        RouterDispatcher.openClassHourQuestionList(
                this@ClassHourOfflineActivity,
                getClassHourId(),
                mClassHour.courseTemplateId,
                mClassHour.name
        )
    }

    fun openScanner() {
        // The request code 4109 must match the check in onActivityResult, or the scan result is
        // dropped.
        getActivity().startActivityForResult(Intent(this, SignScanActivity::class.java), 4109)
    }

    /**
     * 扫码签到结果回调处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful scan with request code 4109 counts. A null intent, or an empty or
        // missing "uri" extra, is ignored without a message.
        if (Activity.RESULT_OK == resultCode && 4109 == requestCode) {
            if (data == null) return

            //处理扫描结果
            val qrCode = data.getStringExtra("uri")
            if (!TextUtils.isEmpty(qrCode)) {
                //签到操作提交
                submitCheckIn(qrCode!!)
            }
        }
    }

    /**
     * Sends the scanned code with signClassHourId. If no load has succeeded, that id is still 0.
     * Failed responses show nothing here.
     */
    private fun submitCheckIn(qrCode: String) {
        LCRemote.signClassHour(getActivity(), qrCode, signClassHourId, object : INetCallBack<Any> {
            override fun onResponse(data: ResponseData, result: Any?) {
                if (data.isSuccess()) {
                    val builder: AlertDialog.Builder? = AlertDialog.Builder(getActivity())
                    builder?.setMessage(R.string.classhour_offline_check_in_success)
                    builder?.setPositiveButton(R.string.ensure, { dialog, which ->
                        dialog.dismiss()
                        // After the user confirms, the page shows the checked-in state at once: a
                        // visible but disabled sign label with the check-in text. loadClassHour
                        // then reloads.
                        mSignStatus!!.text = getStringById(R.string.classhour_offline_check_in)
                        tv_sign.text = getStringById(R.string.classhour_offline_check_in)
                        tv_sign.visibility = View.VISIBLE
                        tv_sign.isEnabled = false
                        loadClassHour()
                    })
                    builder?.create()?.show()
                }
            }
        })
    }

    /**
     * Colors the characters from index 4 to the end with color_99 and leaves the first four in the
     * default color. The string must be at least four characters long, or setSpan rejects the
     * range.
     */
    private fun String.highlightText(): SpannableString {
        val spannableString = SpannableString(this)
        spannableString.setSpan(ForegroundColorSpan(getColorById(R.color.color_99)), 4, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

}
