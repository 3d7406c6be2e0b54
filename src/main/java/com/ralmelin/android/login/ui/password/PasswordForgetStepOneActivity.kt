/*
 * First screen of a three-step password reset. It reads a phone number, asks RemoteLoginSource to
 * send an SMS code of the forget-password type, and on success opens the step-two screen with the
 * number in the "obj" extra. Every next tap and back press is logged through addBury with a
 * btn_type label.
 */
package com.ralmelin.android.login.ui.password

import android.content.Intent
import android.widget.Button
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.Utility
import com.smart.android.widget.EditTextWithClear
import com.talverio.android.user.bean.VCode
import com.talverio.android.user.login.RemoteLoginSource
import com.ralmelin.android.login.R
import com.ralmelin.android.ui.bury.addBury
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack

class PasswordForgetStepOneActivity : BaseActivity() {
    /**
     * Passes this screen's event name and a one-entry btn_type map to addBury.
     */
    private fun trackClick(btnType: String) {
        addBury(
            this,
            "xzy_num_forgetPw_step1_click",
            mapOf("btn_type" to btnType)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.acitivity_password_forgent_step_one
    }

    override fun onBackPressed() {
        super.onBackPressed()
        trackClick("back")
    }

    override fun initView() {
        super.initView()
        val btnNext = findViewById<Button>(R.id.btn_next)
        // Disable the button for a second to ignore repeated taps
        btnNext.setOnClickListener {
            btnNext.isClickable = false
            sendVerifyCode()
            // Re-enabled after the delay whatever happens to the request, because the listener
            // does not wait for the server reply.
            btnNext.postDelayed({
                btnNext.isClickable = true;
            }, 1000)
        }
        setToolbarBackground(getColorById(android.R.color.transparent))
    }

    fun sendVerifyCode() {
        trackClick("next")
        val etMobile: EditTextWithClear = findViewById(R.id.etMobile)
        // Trimming with it <= ' ' strips spaces and control characters from both ends, so "\t
        // 5551234 \n" becomes "5551234".
        val mobile = etMobile.text.toString().trim { it <= ' ' }
        // An invalid number stops here with a toast, and no request is sent.
        if (!Utility.isPhoneNumber(mobile)) {
            showToastRes(R.string.phone_format_error)
            return
        }
        RemoteLoginSource.sendCaptchaBySms(
            getActivity(),
            mobile,
            VCode.VCodeType.FORGETPASSWORD,
            object : INetCallBack<Any> {
                override fun onResponse(rsp: ResponseData, o: Any?) {
                    // A failed response does nothing here. Step two reads the "obj" extra back as
                    // its mobile number.
                    if (rsp.isSuccess()) {
                        showToastRes(R.string.code_is_sent_check_it)
                        val intent = Intent(getActivity(), PasswordForgetStepTwoActivity::class.java)
                        intent.putExtra("obj", mobile)
                        this@PasswordForgetStepOneActivity.startActivity(intent)
                    }
                }
            })
    }
}
