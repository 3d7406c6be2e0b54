/*
 * Final screen of the password-change flow, opened through start() from the second step. Its one
 * button records a tracking event and closes the screen, and repeat taps are blocked for one
 * second.
 */
package com.pelvatec.android.ralmelin.ui.mine.changpwd

import android.content.Context
import android.content.Intent
import android.widget.Button

import com.zalrirex.student.R
import com.cybelio.android.R.id
import com.smart.android.ui.BaseActivity
import com.ralmelin.android.ui.bury.addBury

class ChangePasswordThirdActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        setTitle(R.string.change_phone_number_success)
        val btnBack = findViewById<Button>(id.btnBack)
        // 防重复点击：点击后 1 秒内按钮不可点
        btnBack.setOnClickListener {
            btnBack.isClickable = false
            trackSuccessEnsureClick()
           finish()
            btnBack.postDelayed({ btnBack.isClickable = true }, 1000L)
        }
    }

    private fun trackSuccessEnsureClick() {
        addBury("xzy_num_mypage_set_changePwSuccess_ensure_click")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_pwd_third
    }

    companion object {
        /**
         * This is a plain explicit intent with no extras, and it is launched from whatever context
         * the caller passes.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePasswordThirdActivity::class.java))
        }
    }
}
