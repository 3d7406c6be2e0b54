package com.pelvatec.android.ralmelin.ui.mine.changemobile

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.zalrirex.student.R
import com.smart.android.utils.ActivityStackManager
import com.smart.android.utils.Utility
import com.talverio.android.user.bean.VCode
import com.talverio.android.user.login.RemoteLoginSource
import com.ralmelin.android.login.ui.base.BaseVCodeActivity

/**
 * Step two of the phone change: a code is sent to the new number ("obj") on entry; the number is
 * bound once the server accepts the code.
 */
class ChangeMobileVcodeActivity : BaseVCodeActivity() {
    override fun initView() {
        super.initView()
        setTitle(R.string.settings_account_change_mobile)
        initVCodeViews()
        findViewById<TextView>(R.id.tvcontent).text = getString(R.string.change_mobile_code_sent, getMobile())
        val btnNext = findViewById<Button>(R.id.btn_next)
        btnNext.setOnClickListener {
            val code = getSmsCode().trim()
            if (!Utility.isValidVCode(code)) {
                showToastRes(R.string.change_mobile_input_code)
                return@setOnClickListener
            }
            RemoteLoginSource.bindPhone(activity, getMobile(), code) { rsp, _ ->
                if (rsp.isSuccess) {
                    val intent = Intent(this, ChangeMobileSuccessActivity::class.java)
                    intent.putExtra("obj", getMobile())
                    startActivity(intent)
                    // Both steps close, so back from the result screen leaves the flow.
                    finish()
                    ActivityStackManager.getInstance().finishActivity(ChangeMobileActivity::class.java)
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        requestVerifyCode()
    }

    override fun getMobile(): String {
        return intent.getStringExtra("obj") ?: ""
    }

    override fun getVCodeType(): VCode.VCodeType {
        return VCode.VCodeType.CHANGEMOBILE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_mobile_vcode
    }
}
