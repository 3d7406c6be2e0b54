/*
 * Result screen after joining an organization. It builds its message by formatting the text view's
 * existing text with the organization name from the "str" extra, and it calls
 * setBackEnabled(false). Leaving the screen is tracked with btn_type "return_btn" from the button
 * or "back" from the system back key.
 */
package com.pelvatec.android.ralmelin.ui.mine.joinorg

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView

import com.zalrirex.student.R
import com.cybelio.android.R.id
import com.smart.android.ui.BaseActivity
import com.ralmelin.android.ui.bury.addBury

class JoinOrganizeSuccessActivity : BaseActivity() {

    override fun initView() {
        super.initView()
        setTitle(R.string.join_success)
        setBackEnabled(false)
        val tvResult = findViewById<TextView>(id.tvResult)
        // The layout text serves as the format pattern: "Joined %s" with the name "Acme" gives
        // "Joined Acme", and a null name is formatted as "null".
        val message = String.format(tvResult.text.toString(), getOrgName())
        tvResult.text = message
        val btnBack = findViewById<Button>(id.btnBack)
        // 防重复点击：点击后 1 秒内按钮不可点
        btnBack.setOnClickListener {
            btnBack.isClickable = false
            trackReturnClick("return_btn")
            finish()
            btnBack.postDelayed({ btnBack.isClickable = true }, 1000L)
        }
    }

    private fun getOrgName(): String? {
        // The key "str" must match the one written in start().
        return intent.getStringExtra("str")
    }

    /**
     * 加入机构结果页
     */
    private fun trackReturnClick(btnType: String = "back") {
        addBury("xzy_num_mypage_joinOrgSuccess_return_click", mapOf("btn_type" to btnType))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_join_organize_success
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The default btnType records system back as "back", and the event is sent after
        // super.onBackPressed() has run.
        trackReturnClick()
    }

    companion object {
        fun start(context: Context, orgName: String) {
            val intent = Intent(context, JoinOrganizeSuccessActivity::class.java)
            intent.putExtra("str", orgName)
            context.startActivity(intent)
        }
    }
}
