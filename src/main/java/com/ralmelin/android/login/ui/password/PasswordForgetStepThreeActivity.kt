/*
 * Final reset screen. It checks the new password and sends it to forgetPassword with the phone
 * number and code passed in from step two. On success it stores the returned user as the current
 * user, opens the main screen, and asks the stack manager to finish this screen, the login screen
 * and the earlier reset screens. An eye icon switches the password field between masked and plain
 * text, and passwordVisible tracks the current mode.
 */
package com.ralmelin.android.login.ui.password

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ActivityStackManager
import com.smart.android.utils.Utility
import com.talverio.android.user.GlobalInfo
import com.talverio.android.user.bean.User
import com.talverio.android.user.login.RemoteLoginSource
import com.ralmelin.android.login.LoginAction
import com.ralmelin.android.login.R
import com.ralmelin.android.login.ui.base.widget.PwdEditText
import com.ralmelin.android.login.ui.login.LoginActivity
import com.ralmelin.android.ui.bury.addBury
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack

class PasswordForgetStepThreeActivity : BaseActivity() {
    /**
     * False means the field is masked. togglePasswordVisibility flips this after it updates the
     * icon and the field.
     */
    private var passwordVisible: Boolean = false

    private fun trackClick(btnType: String) {
        addBury(
            this,
            "xzy_num_forgetPw_step3_click",
            mapOf("btn_type" to btnType)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.acitivity_password_forgent_step_three
    }

    override fun onBackPressed() {
        super.onBackPressed()
        trackClick("back")
    }

    override fun initData() {
        super.initData()
        setToolbarBackground(getColorById(android.R.color.transparent))

        val btnNext = findViewById<Button>(R.id.btnNext)
        // Disable the button for a second to ignore repeated taps
        btnNext.setOnClickListener {
            btnNext.isClickable = false
            trackClick("login")
            submitNewPassword()
            btnNext.postDelayed({
                btnNext.isClickable = true;
            }, 1000)
        }

        val imageShow = findViewById<ImageView>(R.id.imageShow)
        imageShow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Looks the icon up again by id instead of using imageShow; both calls resolve the
                // same view id.
                togglePasswordVisibility(findViewById<ImageView>(R.id.imageShow))
            }
        })
    }

    fun submitNewPassword() {
        // The cast allows null, and !! throws if no etPassword view is found.
        val etPassword : PwdEditText = (findViewById<View>(R.id.etPassword) as PwdEditText?)!!
        // The untrimmed text is both checked here and sent below, so what is validated is exactly
        // what the server receives.
        val checkPass = Utility.isValidPassword(etPassword.getText().toString())
        if (!checkPass) {
            showToastRes(R.string.password_error)
            return
        }
        // Either extra is null if the launching intent did not set it. Both are handed to
        // forgetPassword unchanged.
        val mobile: String? = intent.getStringExtra("obj")
        val code: String? = intent.getStringExtra("code")

        RemoteLoginSource.forgetPassword(
            getActivity(),
            mobile,
            findViewById<PwdEditText>(R.id.etPassword).text.toString(),
            code,
            object : INetCallBack<User> {
                override fun onResponse(rsp: ResponseData, user: User?) {
                    // A success response without a user body is treated like a failure and does
                    // nothing.
                    if (rsp.isSuccess() && user != null) {
                        // The user, the account phone and the user id are all stored before the
                        // main screen is started.
                        GlobalInfo.getInstance().setUser(user)
                        GlobalInfo.getInstance().getAppData().setAccount(mobile)
                        GlobalInfo.getInstance().setUserId(user.getId())
                        LoginAction.startMain(getActivity())
                        this@PasswordForgetStepThreeActivity.finish()
                        // Passes the login screen and both earlier reset screens to
                        // finishActivities, after this screen has called finish on itself.
                        ActivityStackManager.getInstance().finishActivities(
                            LoginActivity::class.java,
                            PasswordForgetStepOneActivity::class.java,
                            PasswordForgetStepTwoActivity::class.java
                        )
                    }
                }
            }
        )
    }

    private fun togglePasswordVisibility(imageShow: ImageView) {
        // Logs the state being switched to, so "true" means the password is about to be revealed.
        addBury(
            this,
            "xzy_num_forgetPw_step3_setShow_click",
            mapOf("visible" to (!passwordVisible).toString())
        )
        // HideReturnsTransformationMethod shows the text as typed; PasswordTransformationMethod
        // masks each character.
        if (!passwordVisible) {
            imageShow.setImageResource(R.drawable.image_eye_open)
            findViewById<PwdEditText>(R.id.etPassword).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        } else {
            imageShow.setImageResource(R.drawable.image_eye_close)
            findViewById<PwdEditText>(R.id.etPassword).setTransformationMethod(PasswordTransformationMethod.getInstance())
        }
        passwordVisible = !passwordVisible
    }
}
