package com.pelvatec.android.ralmelin.ui.mine.changemobile

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.zalrirex.student.R
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.Utility
import com.smart.android.widget.EditTextWithClear
import com.talverio.android.user.GlobalInfo

/**
 * Step one of the phone change: the new number. It travels under "obj" to the code screen.
 */
class ChangeMobileActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        setTitle(R.string.settings_account_change_mobile)
        val tvContent = findViewById<TextView>(R.id.tvcontent)
        tvContent.text = getString(R.string.change_mobile_current, GlobalInfo.getInstance().user?.phone ?: "")
        val etMobile = findViewById<EditTextWithClear>(R.id.et_mobile)
        val btnNext = findViewById<Button>(R.id.btn_next)
        btnNext.setOnClickListener {
            val mobile = etMobile.text.toString().trim()
            if (!Utility.isMobileNumber(mobile)) {
                showToastRes(R.string.change_mobile_input_new)
                return@setOnClickListener
            }
            val intent = Intent(this, ChangeMobileVcodeActivity::class.java)
            intent.putExtra("obj", mobile)
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_mobile
    }
}
