/*
 * First step of changing the password: the user types the current password, and it is sent to
 * RemoteLoginSource.validatePassword. A successful result opens ChangePasswordSecondActivity, and
 * a failed one shows a dialog. Each tap of the next button records a tracking event before
 * validation starts, and the button is blocked for one second afterwards.
 */
package com.pelvatec.android.ralmelin.ui.mine.changpwd

import android.text.TextUtils
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import com.zalrirex.student.R
import com.cybelio.android.R.id
import com.smart.android.ui.BaseActivity
import com.smart.android.widget.EditTextWithClear
import com.talverio.android.user.login.RemoteLoginSource
import com.ralmelin.android.ui.bury.addBury

class ChangePasswordFirstActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        setTitle(R.string.change_pwd)
        val btnNext = findViewById<Button>(id.btnNext)
        // 防重复点击：点击后 1 秒内按钮不可点
        btnNext.setOnClickListener {
            // The 1000 ms window is fixed and does not wait for the validation callback, so a slow
            // request can still be followed by another tap.
            btnNext.isClickable = false
            trackNextStepClick()
            verifyPassword()
            btnNext.postDelayed({ btnNext.isClickable = true }, 1000L)
        }
    }

    fun verifyPassword() {
        val etPwd = findViewById<EditTextWithClear>(id.mPassword)
        val password: String = etPwd.text.toString()
        // An empty field never reaches the network call; the user only sees a toast.
        if (TextUtils.isEmpty(password)) {
            showToastRes(R.string.please_input_password)
        } else {
            RemoteLoginSource.validatePassword(
                activity,
                password
            ) { data, _ ->
                if (data.isSuccess()) {
                    openActivity(ChangePasswordSecondActivity::class.java)
                } else {
                    // The dialog has one confirm button with a null listener, so tapping it just
                    // closes the dialog and leaves the user on this screen to try again.
                    AlertDialog.Builder(activity).apply {
                        setMessage(R.string.password_error_guide_tips)
                        setPositiveButton(R.string.confirm,null)
                        create().show()
                    }

                }
            }
        }
    }

    private fun trackNextStepClick() {
        addBury("xzy_num_mypage_set_changePw_nextStep_click")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_pwd_first
    }

}
