/*
 * Shows the user's personal page: avatar, name, current organization, an unread-message badge, a
 * red dot for certificates and a menu of entries that open other screens. The fragment registers
 * with ObserverOrgStation in onCreate and unregisters in onDestroy. Between those calls,
 * organization switches made from its own action sheet, or from elsewhere, reach onOrgChanged.
 * initView, and then each onResume, re-read the user from GlobalInfo to refill the header. Menu
 * taps pass through invoke to handleMenuClick, which opens a screen and logs a tracking event.
 * Each clickable view ignores repeat taps for one second.
 */
package com.pelvatec.android.ralmelin.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.cybelio.android.R
import com.smart.android.dialog.ActionSheetDialog
import com.smart.android.image.ImageLoader
import com.smart.android.ui.BaseFragment
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.RongGenerate
import com.smart.android.utils.Utility
import com.talverio.android.user.GlobalInfo
import com.talverio.android.user.bean.User
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.old.net.LCRemote
import com.ralmelin.android.learncenter.common.net.old.net.dto.Certificate
import com.ralmelin.android.learncenter.mine.applyrecord.PublicClassApplyRecordListActivity
import com.ralmelin.android.learncenter.mine.certificates.MyCertificateListActivity
import com.ralmelin.android.learncenter.mine.studyrecord.StudyRecordActivity
import com.ralmelin.android.learncenter.mystudy.faq.myask.MyFAQListActivity
import com.ralmelin.android.message.MessageCenterActivity
import com.ralmelin.android.message.net.MessageApi
import com.ralmelin.android.ui.bury.addBury
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import com.pelvatec.android.ralmelin.observe.ObserverOrgStation
import com.pelvatec.android.ralmelin.observe.OrgObserver
import com.pelvatec.android.ralmelin.ui.BadgeHelper
import com.pelvatec.android.ralmelin.ui.mine.joinorg.JoinOrganizeActivity
import com.pelvatec.android.ralmelin.ui.mine.setting.SettingActivity
import com.pelvatec.android.ralmelin.ui.mine.setting.UserProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonalFragment : BaseFragment(), OrgObserver, (View) -> Unit {
    override fun getLayoutId(): Int = R.layout.fragment_setting

    /**
     * Holds the organization sheet that is currently shown, so that a second tap can dismiss it
     * before a new one is built.
     */
    private var actionSheetDialog: ActionSheetDialog? = null
    /**
     * Created in initView before the first updateMsgBadge call. Until then the badge calls are
     * skipped by the null-safe access.
     */
    private var badgeHelper: BadgeHelper? = null


    private fun trackMessageIconClick() {
        addBury("xzy_num_mypage_messageIcon_click")
    }

    private fun trackSwitchOrgIconClick() {
        addBury("xzy_num_mypage_switchOrgIcon_click")
    }

    /*
        点击切换机构的图标，底部弹出切换机构的框框
     */
    private fun showSwitchOrganizeDialog() {

        // Both early returns end without any dialog, so a user with no organization list gets no
        // feedback.
        val userInfo = GlobalInfo.getInstance().user ?: return
        // 没有机构，不能切换
        val organizeList = userInfo.organizeList ?: return
        // Item positions match organizeList one to one, so the clicked index i maps straight back
        // to its organization. An organization with a null name is shown as an empty row instead
        // of being dropped.
        val items = organizeList.map {
            it?.name ?: ""
        }.toTypedArray()
        val currentOrganizeId = GlobalInfo.getInstance().getOrganizeId()
        // Dismissing and clearing the old sheet keeps at most one sheet on screen when the icon is
        // tapped again quickly.
        if (actionSheetDialog != null && actionSheetDialog!!.isShowing) {
            actionSheetDialog!!.dismiss()
        }
        actionSheetDialog = null
        val dialog = ActionSheetDialog.Builder(context).apply {
            setTitle(getStringById(R.string.personal_center_switch_org_title))
            setCanceledOnTouchOutside(true)
            setCancelTextColor(-0xffff01)
            setItems(items)
            setItemClickListener { di, i ->
                val org = organizeList[i]
                org?.also {
                    // Picking the organization that is already selected only closes the sheet. No
                    // selection or notification happens.
                    if (currentOrganizeId != it.organizeId) {
                        // 点击了其他机构
                        GlobalInfo.getInstance().selectOrganize(it.organizeId)
                        // Observers are notified after GlobalInfo is updated, so anything they
                        // read from GlobalInfo already sees the new organization. This fragment is
                        // one of those observers, through onOrgChanged.
                        ObserverOrgStation.notifyObservers(it.organizeId, it.name)
                    }
                }

                di.dismiss()
            }
        }.create()
        actionSheetDialog = dialog
        dialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ObserverOrgStation.addObserver(this)
    }

    override fun initView(view: View) {
        super.initView(view)

        updateSwitchOrgIcon()

        // Attaches the badge to the message icon. This must come before updateMsgBadge below.
        badgeHelper = BadgeHelper.create(view.context, view!!.findViewById<ImageView>(R.id.ivMessage))

        view!!.findViewById<ImageView>(R.id.ivMessage).setOnClickListener {
            it.isClickable = false
            // The request code 38945 is the one that onActivityResult matches to refresh the
            // badge.
            MessageCenterActivity.start(requireActivity(), 38945)

            trackMessageIconClick()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

        updateMsgBadge()
        updateUI()
    }

    /*
        更新切换机构的图标，有2个以上机构就显示图标，否则隐藏图标
     */
    fun updateSwitchOrgIcon() {
        val userInfo = GlobalInfo.getInstance().user
        // A null user or null list counts as zero. For example, one organization gives 1 > 1 =
        // false, so the icon is hidden.
        val showSwitch = (userInfo?.organizeList?.size ?: 0) > 1

        // Returns quietly when the fragment has no view yet, or no longer has one.
        val ivSwitchOrg: ImageView = view?.findViewById(R.id.ivSwitchOrg) ?: return
        // INVISIBLE rather than GONE keeps the icon's space, so the toolbar layout does not shift.
        ivSwitchOrg.visibility = if (showSwitch) View.VISIBLE else View.INVISIBLE
        ivSwitchOrg.setImageDrawable(ContextCompat.getDrawable(ivSwitchOrg.context, R.drawable.ic_toolbar_switch))
        ivSwitchOrg.setOnClickListener {
            // 切换机构
            it.isClickable = false
            showSwitchOrganizeDialog()

            trackSwitchOrgIconClick()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    /*
        更新未读消息数
     */
    fun updateMsgBadge() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Clears the old count first, so a stale number is not shown while the request runs.
            badgeHelper?.setBadgeNumber(0)
            // The count is fetched on the IO dispatcher and applied back on Main. Because the
            // coroutine uses lifecycleScope, it is cancelled if the fragment is destroyed while it
            // waits.
            val count: Int = withContext(Dispatchers.IO) { MessageApi.getMsgCount() }
            badgeHelper?.showDot(count)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the registration made in onCreate, so the station stops calling back into a
        // destroyed fragment.
        ObserverOrgStation.removeObserver(this)
        badgeHelper?.clearBadge()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so returning from the message center in any
        // other way leaves the badge as it was.
        if (resultCode != Activity.RESULT_OK)
            return
        when (requestCode) {
            38945 -> {
                updateMsgBadge()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for the certificate state again on every resume. The red dot shows only when the
        // request succeeded, a certificate came back and its isSign flag is true. Any other
        // outcome hides the dot.
        LCRemote.readCertificate(context, object : INetCallBack<Certificate?> {
            override fun onResponse(
                response: ResponseData,
                certificate: Certificate?
            ) {
                if (response.isSuccess && certificate != null && certificate.isSign) {
                    //有未领取的证书
                    view?.findViewById<ImageView>(R.id.ivRed)?.visibility = View.VISIBLE
                } else {
                    //没有未领取的证书
                    view?.findViewById<ImageView>(R.id.ivRed)?.visibility = View.GONE
                }
            }
        })
        // Refills the header on every resume, so changes made in the profile or settings screens
        // appear on return.
        updateUI()
    }

    /**
     * The fragment itself is the (View) -> Unit click handler, and it forwards every view to
     * handleMenuClick.
     */
    override fun invoke(v: View) {
        handleMenuClick(v)
    }

    /**
     * 机构切换了，更新机构名称
     * @param organizeId 机构id
     * @param organizeName 机构名称
     */
    override fun onOrgChanged(organizeId: Long, organizeName: String) {
        // Only the organization name is updated here. The switch icon and the rest of the header
        // keep their state until the next updateUI.
        view!!.findViewById<TextView>(R.id.tvCompany).text = organizeName
    }

    private fun updateUI() {
        // GlobalInfo's user is assigned to a non-null User type here, so this method expects a
        // logged-in user.
        val userInfo: User = GlobalInfo.getInstance().user
        if (!TextUtils.isEmpty(userInfo.avatar))
            userInfo.avatar?.let {
                // With an avatar set, its thumbnail URL is loaded. Without one, the else branch
                // draws a generated avatar from the user's name, 52 dp converted to pixels.
                ImageLoader.loadImage(
                    context,
                    Utility.getDefaultThumbnailUrl(it),
                    view!!.findViewById(R.id.ivAvatar)
                )
            }
        else {
            view!!.findViewById<ImageView>(R.id.ivAvatar).setImageBitmap(
                RongGenerate.generateAvatar(
                    userInfo.name,
                    DisplayUtil.dpToPx(
                        view!!.findViewById<ImageView>(R.id.ivAvatar).context,
                        52
                    )
                )
            )
        }
        view!!.findViewById<TextView>(R.id.tvName).text = userInfo.name
        val organizeInfo = GlobalInfo.getInstance().getOrganize()
        // Shows an empty name when no organization is selected.
        view!!.findViewById<TextView>(R.id.tvCompany).text = organizeInfo?.name ?: ""
        // 点击后1秒内不响应重复点击
        view!!.findViewById<RelativeLayout>(R.id.rl_avatar).setOnClickListener {
            it.isClickable = false
            invoke(it)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        view!!.findViewById<TextView>(R.id.tv_join).setOnClickListener {
            it.isClickable = false
            invoke(it)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        view!!.findViewById<TextView>(R.id.tv_study).setOnClickListener {
            it.isClickable = false
            invoke(it)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        view!!.findViewById<TextView>(R.id.tv_apply).setOnClickListener {
            it.isClickable = false
            invoke(it)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        view!!.findViewById<TextView>(R.id.tv_my_questions).setOnClickListener {
            it.isClickable = false
            invoke(it)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        view!!.findViewById<RelativeLayout>(R.id.ll_card).setOnClickListener {
            it.isClickable = false
            invoke(it)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        view!!.findViewById<TextView>(R.id.tv_setting).setOnClickListener {
            it.isClickable = false
            invoke(it)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

    }

    fun handleMenuClick(v: View) {
        // Ids not listed here do nothing. Each branch opens its screen and then logs its menu
        // label.
        when (v.id) {

            R.id.rl_avatar -> {
                UserProfileActivity.start(v!!.context)
                trackMenuClick("preData")
            }

            R.id.tv_join -> {
                JoinOrganizeActivity.start(v!!.context)
                trackMenuClick("joinOrg")
            }
            R.id.tv_study -> {
                StudyRecordActivity.start(v!!.context)
                trackMenuClick("studyRecord")
            }

            R.id.tv_apply -> {
                PublicClassApplyRecordListActivity.start(v!!.context)
                trackMenuClick("regRecord")

            }
            R.id.tv_my_questions -> {
                MyFAQListActivity.start(v!!.context)
                trackMenuClick("myAsk")
            }
            R.id.ll_card -> {

                // The dot is hidden at once on entry. The next onResume asks the server again and
                // may show it again.
                view!!.findViewById<ImageView>(R.id.ivRed).visibility = View.GONE
                MyCertificateListActivity.start(v!!.context)
                trackMenuClick("myCertificate")
            }
            R.id.tv_setting -> {
                SettingActivity.start(v!!.context)
                trackMenuClick("set")
            }
        }
    }

    /**
     * The menu label travels under the key "mypege_menu", spelled as shown, with the single event
     * name used for all menu entries.
     */
    private fun trackMenuClick(menu: String) {
        addBury(
            "xzy_num_mypage_menu_click", mapOf(
                "mypege_menu" to menu
            )
        )
    }
}
