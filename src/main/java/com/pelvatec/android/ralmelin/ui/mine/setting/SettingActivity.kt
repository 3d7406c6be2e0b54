/*
 * Shows the settings screen and handles its rows: about, account security, version update, cache
 * and logout. The class is itself a (View) -> Unit, and each click listener set up in initView
 * forwards to invoke, which dispatches on the view id. Each branch records a menu analytics event,
 * then opens a screen, checks for an upgrade, starts a CacheTask, or asks before logging out.
 * initData fills the version label and runs CacheTask once when the screen opens. Logout calls the
 * server and, in the callback, clears global user state and returns to the login screen.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zalrirex.student.R
import com.galterel.upgrade.DownInfo
import com.galterel.upgrade.DownLoadTask
import com.galterel.upgrade.UpgradeManager
import com.smart.android.dialog.TraditionDialog
import com.smart.android.net.StdResponse
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ActivityStackManager
import com.smart.android.utils.ToastUtils
import com.smart.android.utils.net.NetworkUtils
import com.talverio.android.user.GlobalInfo
import com.talverio.android.user.bean.User
import com.talverio.android.user.bean.VersionInfo
import com.talverio.android.user.login.RemoteLoginSource
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.login.ui.login.LoginActivity
import com.ralmelin.android.ui.bury.addBury
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import com.pelvatec.android.ralmelin.net.ApiManager
import com.pelvatec.android.ralmelin.net.IVersionApi
import com.pelvatec.android.ralmelin.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Because the activity implements (View) -> Unit, the listeners can call invoke(it) directly and
 * share one dispatch table.
 */
class SettingActivity : BaseActivity(), (View) -> Unit {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()

        val tvVersion: TextView = findViewById(R.id.tvVersion)
        // The version label is a literal string, so it shows this text whatever build is
        // installed.
        tvVersion.text = "v1.8.5"

        // CacheTask is run with true here and with false when the cache row is tapped.
        CacheTask(this, true).execute()
    }


    override fun initView() {
        super.initView()

        initToolbar()
        setTitle(R.string.peronsal_center_setting_title)

        // All five listeners below follow the same pattern: disable the view, route through
        // invoke, and re-enable it after 1000 ms, even if invoke opened another screen.
        val tvAbout: TextView = findViewById(R.id.tv_about)
        tvAbout.setOnClickListener {
            tvAbout.isClickable = false //防连点
            invoke(it)
            tvAbout.postDelayed({ tvAbout.isClickable = true }, 1000)
        }

        val tvAccountSafe: TextView = findViewById(R.id.tv_account_safe)
        tvAccountSafe.setOnClickListener {
            tvAccountSafe.isClickable = false //防连点
            invoke(it)
            tvAccountSafe.postDelayed({ tvAccountSafe.isClickable = true }, 1000)
        }

        val llUpdate: LinearLayout = findViewById(R.id.llUpdate)
        llUpdate.setOnClickListener {
            llUpdate.isClickable = false //防连点
            invoke(it)
            llUpdate.postDelayed({ llUpdate.isClickable = true }, 1000)
        }

        val llCache: LinearLayout = findViewById(R.id.ll_cache)
        llCache.setOnClickListener {
            llCache.isClickable = false //防连点
            invoke(it)
            llCache.postDelayed({ llCache.isClickable = true }, 1000)
        }
        val btnLogout: Button = findViewById(R.id.btn_logout)
        btnLogout.setOnClickListener {
            btnLogout.isClickable = false //防连点
            invoke(it)
            btnLogout.postDelayed({ btnLogout.isClickable = true }, 1000)
        }
    }

    /**
     * Public, so code holding a reference to this activity can reach the cache label.
     */
    fun getCacheTextView(): TextView {
        return findViewById(R.id.tv_cache)
    }

    private fun checkUpgrade() {
        // Launched in lifecycleScope, so the check is cancelled if the activity is destroyed.
        // Going offline only shows a toast and skips the request.
        lifecycleScope.launch(Dispatchers.Main) {
            if (!NetworkUtils.isConnected(this@SettingActivity)) {
                ToastUtils.showShort(R.string.ui_fail_to_connect_net)
                return@launch
            }

            val response: StdResponse<VersionInfo>?
            response = try {
                ApiManager.getRetrofit().create(IVersionApi::class.java)
                    .checkVersion()
                    .body()
            } catch (e: Exception) {
                return@launch
            }

            if (response == null || !response.isSuccess) {
                return@launch
            }

            // Missing data also ends the check silently. Only a response whose needUpdate() is
            // false shows the "already latest" toast.
            val data = response.data ?: return@launch

            if (!data.needUpdate()) {
                ToastUtils.showShort(R.string.current_is_latest)
                return@launch
            }

            // The APK name is built from the server version, e.g. version "2.0.0" gives
            // "xz_2.0.0.apk".
            val fileInfo = DownLoadTask.FileInfo(
                "xz_" + data.version + ".apk",
                data.downloadUrl
            )
            UpgradeManager.getInstance().showUpgradeDialog(this@SettingActivity,
                DownInfo(fileInfo, data.updateIntro),
                object : UpgradeManager.OnUpgradeSkipClickListener {
                    override fun onSkipClick(view: View?) {
                        // Tapping skip stores this version as the skipped version in the global
                        // app data.
                        GlobalInfo.getInstance().appData.setSkipVersion(data.version)
                    }
                })

        }
    }

    private fun doLogout() {
        showLoadingDialog()

        // Only onResponse is overridden, and it never inspects responseData or data. Once it is
        // called, the local logout, the opening of the login screen, finishing this screen and
        // finishing MainActivity happen in that order.
        RemoteLoginSource.logout(this, object : INetCallBack<User> {
            override fun onResponse(responseData: ResponseData, data: User?) {
                GlobalInfo.getInstance().logout()
                openActivity(LoginActivity::class.java)
                finish()
                ActivityStackManager.getInstance().finishActivity(
                    MainActivity::class.java
                )
            }
        })

    }

    /**
     * Ids not listed here fall through and do nothing.
     */
    override fun invoke(v: View) {
        when (v.id) {
            R.id.llUpdate -> { // 版本更新
                trackMenuClick("update")
                checkUpgrade()
            }
            R.id.tv_account_safe -> { // 帐号与安全
                trackMenuClick("accountSecurity")
                openActivity(AccountSafeActivity::class.java)
            }
            // The logout is only carried out after the positive button is pressed. Both buttons
            // record a logOutAlert event, "OK" or "Cancel", and dismiss the dialog.
            R.id.btn_logout -> { // 退出登录
                trackMenuClick("log_out")
                val dialogBuilder = TraditionDialog.Builder(this)
                dialogBuilder.setMessageResId(R.string.logout_or_not)
                val confirmBuilder = dialogBuilder.setPositiveButtonResId(R.string.confirm) { dialog, _ ->
                    trackLogOutClick("OK")
                    // doLogout runs before the dialog is dismissed, so the loading dialog it shows
                    // is requested while the confirm dialog is still up.
                    doLogout()
                    dialog.dismiss()
                }
                confirmBuilder.setNegativeButtonAlias(
                    getStringById(R.string.cancel)
                ) { dialog, _ ->
                    trackLogOutClick("Cancel")
                    dialog.dismiss()
                }
                confirmBuilder.create()
                    .show()
            }
            R.id.ll_cache -> {
                CacheTask(this, false).execute()
                // Unlike the other branches, the event here is recorded after the action has
                // started.
                trackMenuClick("clear")
            }
            R.id.tv_about -> { // 关于我们
                trackMenuClick("aboutUs")
                openActivity(AboutActivity::class.java)
            }
        }
    }

    /**
     * 菜单点击埋点
     */
    private fun trackMenuClick(value: String) {
        // The event name is fixed. The "mypage_menu" value is one of update, accountSecurity,
        // log_out, clear or aboutUs.
        addBury(this, "xzy_num_mypage_set_menu_click", mapOf("mypage_menu" to value))
    }

    /**
     * button_click
     */
    private fun trackLogOutClick(value: String) {
        // Records which logout dialog button was pressed.
        addBury(this, "xzy_num_mypage_set_logOutAlert_button_click", mapOf("btn_type" to value))
    }
}
