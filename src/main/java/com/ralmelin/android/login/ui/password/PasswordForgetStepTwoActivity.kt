/*
 * Middle reset screen. It builds on BaseVCodeActivity to enter the SMS code for the phone number
 * from step one, starts the resend timer when data loads, and sends the entered code to
 * RemoteLoginSource for validation. The activity is its own network callback. A successful
 * validation opens step three with the phone number as "obj" and the code as "code".
 */
package com.ralmelin.android.login.ui.password

import android.content.Intent
import android.view.View
import com.talverio.android.user.bean.VCode
import com.talverio.android.user.login.RemoteLoginSource
import com.ralmelin.android.login.R
import com.ralmelin.android.login.ui.base.BaseVCodeActivity
import com.ralmelin.android.login.ui.base.widget.CaptchaEditText
import com.ralmelin.android.ui.bury.addBury
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack

class PasswordForgetStepTwoActivity: BaseVCodeActivity(), INetCallBack<Any> {

    /**
     * Null until initView runs; every later read unwraps it with !!.
     */
    private var captchaInput: CaptchaEditText? = null

    private fun trackClick(btnType: String) {
        addBury(
            this,
            "xzy_num_forgetPw_step2_click",
            mapOf("btn_type" to btnType)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.acitivity_password_forgent_step_two
    }

    override fun getMobile(): String {
        // Returns an empty string when the extra is missing, because the override must return a
        // non-null String.
        val mobile = intent.getStringExtra("obj")

        return mobile ?: ""
    }

    override fun getVCodeType(): VCode.VCodeType {
        return VCode.VCodeType.FORGETPASSWORD
    }

    override fun onBackPressed() {
        super.onBackPressed()
        trackClick("back")
    }

    override fun initView() {
        super.initView()

        setToolbarBackground(getColorById(android.R.color.transparent))
        initVCodeViews()
        val btnNext = findViewById<View>(R.id.btn_next)
        // Disable the button for a second to ignore repeated taps
        btnNext.setOnClickListener {
            btnNext.isClickable = false
            verifyCaptcha()
            btnNext.postDelayed({
                btnNext.isClickable = true;
            }, 1000);
        }

        // Assigned after the listener is set; the listener reads it only on a click, after
        // initView has returned.
        captchaInput = findViewById<CaptchaEditText>(R.id.captcha);
    }

    override fun onRetryClicked() {
        // Logs the regain tap before the base class handles the retry.
        trackClick("regain")
        super.onRetryClicked()
    }

    fun verifyCaptcha() {
        trackClick("next")
        // An incomplete code is rejected locally with a toast, and no request is sent.
        if (!captchaInput!!.isComplete) {
            showToastRes(R.string.code_error)
            return
        }

        val verifyCode = captchaInput!!.captcha
        RemoteLoginSource.validateCaptcha(
            getActivity(),
            getMobile(),
            verifyCode,
            102,
            this
        )
    }

    override fun onResponse(rsp: ResponseData, o: Any?) {
        if (rsp.isSuccess()) {
            val intent = Intent(getActivity(), PasswordForgetStepThreeActivity::class.java)
            intent.putExtra("obj", getMobile())
            // The code is read from the field again when the reply arrives, so any edit made while
            // waiting is what step three receives.
            intent.putExtra("code", captchaInput!!.captcha)
            startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        // The timer starts as soon as data initialises, without any tap.
        startTimer()
    }
}
