/*
 * Shows the account security screen with two entries, change mobile and change password. Each tap
 * disables its own view, opens the target screen, records an analytics event through addBury, and
 * makes the view clickable again 1000 ms later through postDelayed, so repeated taps within that
 * second are ignored.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting

import android.widget.TextView
import com.zalrirex.student.R
import com.smart.android.ui.BaseActivity
import com.ralmelin.android.ui.bury.addBury
import com.pelvatec.android.ralmelin.ui.mine.changemobile.ChangeMobileActivity
import com.pelvatec.android.ralmelin.ui.mine.changpwd.ChangePasswordFirstActivity

/**
 * 功能：账号安全
 */
class AccountSafeActivity : BaseActivity() {
    override fun initView() {
        super.initView()

        setTitle(R.string.settings_account_title)

        val tvChangeMobile: TextView = findViewById(R.id.tv_change_mobile)
        tvChangeMobile.setOnClickListener {
            tvChangeMobile.isClickable = false //防连点
            openActivity(ChangeMobileActivity::class.java)
            trackMenuClick("changePhone")
            // The re-enable is posted on the view itself, so it runs on the main thread one second
            // after the tap.
            tvChangeMobile.postDelayed({ tvChangeMobile.isClickable = true }, 1000)
        }

        val tvChangePwd: TextView = findViewById(R.id.tv_change_pwd)
        tvChangePwd.setOnClickListener {
            tvChangePwd.isClickable = false //防连点
            openActivity(ChangePasswordFirstActivity::class.java)
            trackMenuClick("changePw")
            tvChangePwd.postDelayed({ tvChangePwd.isClickable = true }, 1000)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_safe
    }

    /**
     * 菜单点击埋点
     */
    private fun trackMenuClick(value: String) {
        // The event name is fixed and only the "accountSecurity_menu" value varies, here
        // "changePhone" or "changePw".
        addBury(this, "xzy_num_mypage_set_accountSecurity_menu_click", mapOf("accountSecurity_menu" to value))
    }
}
