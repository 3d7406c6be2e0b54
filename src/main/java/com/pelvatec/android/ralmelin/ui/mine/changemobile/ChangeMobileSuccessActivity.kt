package com.pelvatec.android.ralmelin.ui.mine.changemobile

import android.widget.Button
import android.widget.TextView
import com.zalrirex.student.R
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ActivityStackManager
import com.talverio.android.user.GlobalInfo
import com.ralmelin.android.login.ui.login.LoginActivity

/**
 * Step three of the phone change: the new number ("obj") is shown and the user logs in again.
 */
class ChangeMobileSuccessActivity : BaseActivity() {
    override fun initView() {
        // No back button: the only way on is to log in again.
        onBackClickListener = null
        super.initView()
        setTitle(R.string.change_phone_number_success)
        val mobile = intent.getStringExtra("obj") ?: ""
        findViewById<TextView>(R.id.tv_new_mobile).text = getString(R.string.change_mobile_success_tip, mobile)
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            GlobalInfo.getInstance().logout()
            openActivity(LoginActivity::class.java)
            ActivityStackManager.getInstance().finishAllExcept(LoginActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_mobile_success
    }
}
