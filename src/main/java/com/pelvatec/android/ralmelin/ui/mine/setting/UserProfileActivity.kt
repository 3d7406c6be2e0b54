/*
 * Shows the signed-in user's profile and lets the user edit the avatar, sex and organization from
 * here, and the nickname through a separate screen. Each profile view is refreshed from GlobalInfo
 * by reloadUserInfo. An edit is made on a new User built from the current one and sent through
 * IUserApi.modifyUser in save; GlobalInfo is updated only when that request succeeds. A new avatar
 * goes through camera permission, the image source dialog, onImageReady, a Qiniu token request and
 * an upload, and then into save. Organization switches are broadcast through ObserverOrgStation,
 * where this activity is registered from onCreate to onDestroy so onOrgChanged can update its
 * label.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.zalrirex.student.R
import com.smart.android.dialog.ActionSheetDialog
import com.smart.android.image.ImageLoader
import com.smart.android.rxpermission.Permission
import com.smart.android.rxpermission.RxPermissions
import com.smart.android.ui.tools.TakeImageActivity
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.MD5
import com.smart.android.utils.RongGenerate
import com.smart.android.utils.Utility
import com.smart.android.utils.qiniu.QiniuUploader
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.talverio.android.user.GlobalInfo
import com.talverio.android.user.bean.Organize
import com.talverio.android.user.bean.QiniuToken
import com.talverio.android.user.bean.User
import com.talverio.android.user.bean.UserSex
import com.talverio.android.user.net.XZNetClient
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.ui.bury.BuryHelper
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import com.pelvatec.android.ralmelin.net.ApiManager
import com.pelvatec.android.ralmelin.net.IUserApi
import com.pelvatec.android.ralmelin.observe.ObserverOrgStation
import com.pelvatec.android.ralmelin.observe.OrgObserver
import com.pelvatec.android.ralmelin.ui.mine.setting.modifynickname.UserNicknameModifyActivity

import io.reactivex.ObserverAdapter

import java.io.File
import java.io.IOException
import java.util.Locale

import kotlinx.android.synthetic.main.activity_user_profile.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 个人信息
 */
class UserProfileActivity : TakeImageActivity(), OrgObserver {

    override fun getLayoutId(): Int {
        return R.layout.activity_user_profile
    }

    /**
     * Maps the image source dialog's choice index to an event label: 0 is camera, 1 is photo, -1
     * is cancel. Any other index gives null, and then no event is tracked.
     */
    private val cameraBuryCallback: (Int?) -> Unit  = { which ->
        val btnType = when(which) {
            0 -> "camera"
            1 -> "photo"
            -1 -> "cancel"
            else -> null
        }
        btnType?.let{
            // The anonymous HashMap subclass fills its single btn_type entry in its init block.
            BuryHelper.trackEvent(this, "xzy_num_mypage_perData_photo_click", object : HashMap<String, String>() {
                init { put("btn_type", it) }
            })
        }
    }

    companion object {
        /**
         * Parallel to sexNames: the action sheet's index picks the label shown and the code saved
         * from the same position, so both arrays must keep the same order and length.
         */
        private val sexCodes = intArrayOf(
                User.SEX_MALE, User.SEX_FEMALE)

        /**
         * The labels are resolved once, when the companion object is first initialized, and are
         * not looked up again for later dialogs.
         */
        private val sexNames = arrayOf(
                getStringById(R.string.user_profile_change_sex_item_male),
                getStringById(R.string.user_profile_change_sex_item_female))

        fun start(context: Context) {
            context.startActivity(Intent(context, UserProfileActivity::class.java))
        }
    }

    private fun trackSwitchOrgIconClick() {
        BuryHelper.trackEvent(this, "xzy_num_mypage_perData_switchOrgIcon_click", null)
    }

    private fun requestCameraPermission() {
        // requestEach emits one Permission per requested permission. The subscription is disposed
        // at ON_DESTROY, so a result that arrives later is not handled.
        RxPermissions(this).requestEach(Manifest.permission.CAMERA)
                .`as`(AutoDispose.autoDisposable<Permission>(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : ObserverAdapter<Permission>() {
                    override fun onNext(permission: Permission) {
                        // There are three outcomes: granted opens the image source dialog; denied
                        // with a rationale allowed shows an explanation whose Allow button asks
                        // again; a permanent denial shows the dialog that leads to app settings.
                        if (permission.granted) {
                            takeAvatarPhoto()
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showRationaleForCamera()
                        } else {
                            showCameraDeniedDialog()
                        }
                    }
                })
    }

    /**
     * A stateless listener for the rationale's Deny button; it only closes the dialog and leaves
     * the user on this screen.
     */
    private object ShowRationaleForCamera : DialogInterface.OnClickListener{
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Called on every resume, after a successful save and after the nickname screen returns OK, so
     * it always redraws from the stored user rather than from an edit in progress.
     */
    private fun reloadUserInfo() {
        val globalInfo = GlobalInfo.getInstance();
        val user = globalInfo.user
        setTitleText(user.name)

        if (!TextUtils.isEmpty(user.avatar)) {
            val path: String = Utility.getFullUrl(user.avatar)
            ImageLoader.loadImage(activity, path, avatar)
        } else {
            // With no avatar, a placeholder is generated from the user's name at 52dp converted to
            // pixels.
            avatar.setImageBitmap(RongGenerate.generateDefaultAvatar(
                    user.name, DisplayUtil.dip2px(avatar.context, 52)))
        }
        sex.setText(UserSex.Converter.toLabel(user.sex))
        tv_name.text = user.name
    }

    private fun showSingleDialog(orgs: List<Organize>) {
        // The first entry stays preselected when the current organization id is not in the list.
        // If the id occurs more than once, the last match is the one checked.
        val items = arrayOfNulls<String>(orgs.size)
        val organizeId = GlobalInfo.getInstance().getOrganizeId()
        var selectedIndex = 0
        for (i in items.indices) {
            items[i] = orgs[i].name
            if (organizeId == orgs[i].organizeId) {
                selectedIndex = i
            }
        }

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.personal_center_switch_org_title)
        builder.setSingleChoiceItems(items, selectedIndex, DialogInterface.OnClickListener { dialog, which ->
            val organize = orgs.get(which)
            // Choosing the organization that is already current only closes the dialog. Any other
            // choice is stored and then broadcast, and that broadcast also reaches this activity's
            // onOrgChanged.
            if (organize != null && organizeId != organize.organizeId) {
                GlobalInfo.getInstance().selectOrganize(organize.organizeId)

                // 通知变更
                val selectedOrganizeId = organize.organizeId
                val organizeName = organize.name
                ObserverOrgStation.notifyObservers(selectedOrganizeId, organizeName)
            }
            dialog.dismiss()
        })
        builder.create().show()
    }

    private fun addSwitchSexBury(which: Int) {
        // -1 comes from the sheet's cancel listener; 0 and 1 follow the order of sexNames.
        val sexType = when (which) {
            -1 -> {
                "cancel"
            }
            0 -> {
                "men"
            }
            1 -> {
                "women"
            }
            else -> null
        }
        sexType?.let {
            BuryHelper.trackEvent(this, "xzy_num_mypage_perData_sex_click", object : HashMap<String, String>() {
                init { put("sex_type", it) }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册组织机构变更消息通知
        ObserverOrgStation.addObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here picks up profile changes made while another screen was in front.
        reloadUserInfo()
    }


    override fun onDestroy() {
        super.onDestroy()
        //取消组织机构变更消息通知
        ObserverOrgStation.removeObserver(this)
    }

    private fun save(user: User) {
        // The coroutine runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // An IOException or an unsuccessful body leaves GlobalInfo and the screen unchanged, with
        // no message to the user.
        lifecycleScope.launch(Dispatchers.Main) {
            val retrofit = ApiManager.getRetrofit()
            val api = retrofit.create(IUserApi::class.java)
            val ret = try {
                api.modifyUser(user.personId, user.sex, user.name, user.avatar)
            } catch (e: IOException) {
                return@launch
            }
            val data = ret.body()
            if (data != null && data.isSuccess()) {
                // 保存用户数据
                val globalInfo = GlobalInfo.getInstance()
                // The edited copy becomes the stored user only after the server has confirmed the
                // change.
                globalInfo.user = user

                reloadUserInfo()
            }
        }
    }

    override fun onImageReady(strPath: String) {
        val client = XZNetClient.getInstance()
        client.getQiniuToken(activity, object : INetCallBack<QiniuToken> {
            override fun onResponse(response: ResponseData, data: QiniuToken?) {
                // A failed token request ends the avatar flow silently.
                if (response.isSuccess() && data != null) {
                    // The upload key is "<user id>_<current millis>", MD5-encoded, with ".jpg"
                    // appended. For user 42 at 1700000000000 the hashed input is
                    // "42_1700000000000", which keeps keys distinct across uploads.
                    val key: String = String.format(Locale.getDefault(), "%d_%d",
                            GlobalInfo.getInstance().user.id, System.currentTimeMillis())
                    val newKey: String = MD5.encode(key)
                    val file = File(strPath)
                    QiniuUploader.upload(file, String.format(Locale.getDefault(), "%s.jpg", newKey),
                            data.uptoken, object : QiniuUploader.UpCompletionHandler {
                        override fun onComplete(key: String?) {
                            // The stored avatar is a fixed base joined by a slash to the key the
                            // upload handler returns.
                            val path = String.format("%s/%s", "https://oss.example", key)

                            // Only the avatar is set on a new User built from the current one.
                            // GlobalInfo changes only inside save, after a successful response.
                            val user = User(GlobalInfo.getInstance().user).apply {
                                this.avatar = path
                            }
                            save(user)
                        }
                    })
                }
            }
        })
    }


    override fun initView() {
        super.initView()
        setTitle(R.string.personal_info)

        // each row ignores further clicks for a second after being clicked
        rl_avatar.setOnClickListener { view ->
            view.isClickable = false
            // The permission result decides whether the avatar flow continues; the row is
            // clickable again after a second whatever the outcome.
            requestCameraPermission()
            view.postDelayed({ view.isClickable = true }, 1000L)
        }

        ll_sex.setOnClickListener { view ->
            view.isClickable = false
            sex(view)
            view.postDelayed({ view.isClickable = true }, 1000L)
        }

        ll_change_org.setOnClickListener { view ->
            view.isClickable = false
            changeOrg(view)
            view.postDelayed({ view.isClickable = true }, 1000L)
        }

        llName.setOnClickListener { view ->
            view.isClickable = false
            // 292: nickname edit request, handled in onActivityResult
            UserNicknameModifyActivity.start(this@UserProfileActivity, 292)
            view.postDelayed({ view.isClickable = true }, 1000L)
        }
    }


    override fun initData() {
        super.initData()
        // With no current organization, the label keeps its value from the layout.
        if (GlobalInfo.getInstance().getOrganize() != null) {
            mChangeOrg.text = GlobalInfo.getInstance().getOrganize().name
        }
    }

    fun takeAvatarPhoto() {
        // The file name is passed to the dialog for the captured image, and the choice the user
        // makes is tracked by cameraBuryCallback.
        this.showImageSourceDialogWithCallback("manageruserlogo.jpg", cameraBuryCallback)
    }

    fun sex(view: View) {
        val builder = ActionSheetDialog.Builder(activity)
        builder.setTitle(getStringById(R.string.user_profile_item_sex))
        builder.setItems(sexNames)
        builder.setItemClickListener(DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()

            // The sheet lists the two sexNames entries, so which selects the matching code by
            // position.
            val sex = sexCodes[which]

            val user = User(GlobalInfo.getInstance().user).apply {
                this.sex = sex
            }
            // save runs asynchronously, so the event is tracked before the server answers and
            // whatever the outcome.
            save(user)
            addSwitchSexBury(which)
        })
        // A cancel is tracked as -1, matching addSwitchSexBury's cancel case.
        builder.setCancelListener(DialogInterface.OnClickListener { dialog, which ->
            addSwitchSexBury(-1)
            dialog?.dismiss()
        })
        builder.create().show()
    }

    /**
     * 显示相机拒绝Dialog
     */
    fun showCameraDeniedDialog() {
        val builder = AlertDialog.Builder(this)

        builder.setTitle(R.string.ask_permission)
        builder.setMessage(R.string.tip_camera_permission)
        builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            // Both buttons of this dialog close the activity, and it cannot be dismissed any other
            // way, so the profile screen cannot stay open once the camera is permanently denied.
            this.finish()
        })
        builder.setPositiveButton(R.string.to_setting, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            // The package Uri opens this app's own details page in system settings.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            startActivity(intent)
            this.finish()
        })
        builder.setCancelable(false)

        builder.create().show()
    }

    /**
     * 显示相机权限说明Dialog
     */
    fun showRationaleForCamera() {
        val builder = AlertDialog.Builder(this)

        builder.setTitle(R.string.ask_permission)
        builder.setMessage(R.string.tip_camera_permission)
        builder.setNegativeButton(R.string.button_deny, ShowRationaleForCamera)
        // Allow requests the permission again, so a second refusal can bring this dialog back or
        // lead to the denied dialog.
        builder.setPositiveButton(R.string.button_allow, DialogInterface.OnClickListener { _, _ ->
            requestCameraPermission()
        })
        builder.setCancelable(false)

        builder.create().show()
    }

    /**
     * A cancelled pick leaves the profile unchanged, so there is nothing to do here.
     */
    override fun onPickCancelled() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK, such as backing out of the nickname screen, skips the reload.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // 292 must match the request code passed to UserNicknameModifyActivity.start in
            // initView.
            292 -> {
                reloadUserInfo()
            }
        }

    }

    fun changeOrg(view: View) {
        trackSwitchOrgIconClick()
        val user = GlobalInfo.getInstance().user
        val organizes = user.organizeList
        // An empty list shows no dialog, but the click has already been tracked.
        if (organizes.size == 0) {
            return
        }
        showSingleDialog(organizes)

    }

    /**
     * 组织机构变更消息通知
     * @param organizeId 组织机构编号
     * @param organizeName 组织机构名称
     */
    override fun onOrgChanged(organizeId: Long, organizeName: String) {
        // Reached through ObserverOrgStation, including for switches made in this screen's own
        // dialog.
        mChangeOrg.text = organizeName
    }

}
