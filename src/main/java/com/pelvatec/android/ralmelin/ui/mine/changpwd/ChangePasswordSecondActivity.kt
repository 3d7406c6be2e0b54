/*
 * Second step of changing the password: the new password is entered twice and checked on the
 * device before it is submitted through RemoteLoginSource.resetPasswordByCode. On success,
 * SUserHack gets the new password for the current user and a toast is shown. Both step activities
 * are then passed to ActivityStackManager to be finished, and ChangePasswordThirdActivity is
 * started. The button is guarded against repeated taps for one second, the same way as in the
 * first step.
 */
package com.pelvatec.android.ralmelin.ui.mine.changpwd

import android.text.TextUtils
import android.widget.Button

import com.zalrirex.student.R
import com.cybelio.android.R.id
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ActivityStackManager
import com.smart.android.widget.EditTextWithClear
import com.talverio.android.user.login.RemoteLoginSource
import com.ralmelin.android.login.ui.login.SUserHack
import com.ralmelin.android.ui.bury.addBury

class ChangePasswordSecondActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        setTitle(R.string.change_pwd)
        val btnNext = findViewById<Button>(id.btnNext)
        // 防重复点击：点击后 1 秒内按钮不可点
        btnNext.setOnClickListener {
            btnNext.isClickable = false
            trackEnsureClick()
            submitNewPassword()
            btnNext.postDelayed({ btnNext.isClickable = true }, 1000L)
        }
    }

    fun submitNewPassword() {
        val etNewPassword = findViewById<EditTextWithClear>(id.passwordNew)
        val password = etNewPassword.text.toString()
        val etNewPasswordAgain = findViewById<EditTextWithClear>(id.passwordNewAgain)
        val passwordAgain = etNewPasswordAgain.text.toString()
        // The checks run in order and stop at the first failure: empty new password, empty
        // confirmation, then a mismatch. For example, "abc" and "abd" pass both emptiness checks
        // and get the inconsistent toast.
        if (TextUtils.isEmpty(password)) {
            showToastRes(R.string.please_input_new_pwd)
        } else if (TextUtils.isEmpty(passwordAgain)) {
            showToastRes(R.string.please_reinput_new_pwd)
        } else if (password != passwordAgain) {
            showToastRes(R.string.pwds_are_inconsistent)
        } else {
            RemoteLoginSource.resetPasswordByCode(
                activity,
                password
            ) { data, _ ->
                if (data.isSuccess()) {
                    // The locally held password is updated only after the server reports success,
                    // so a failed request leaves it unchanged.
                    SUserHack.setPasswordForCurrentUser(password)
                    showToastRes(R.string.change_success)
                    // The finish request comes before the start of the result screen, and
                    // `activity` is still used as the context for that start.
                    ActivityStackManager.getInstance().finishActivities(
                        ChangePasswordFirstActivity::class.java,
                        ChangePasswordSecondActivity::class.java
                    )
                    ChangePasswordThirdActivity.start(activity)
                }
            }
        }
    }

    private fun trackEnsureClick() {
        addBury("xzy_num_mypage_set_changePw_ensure_click")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_pwd_second
    }

}
