/*
 * Lets the user join an organization by entering its code. The button handler records a click
 * event, then checks the code; a non-empty code starts a coroutine in lifecycleScope on the main
 * dispatcher that calls TrainApi.joinOrganization. A non-null result is the organization name,
 * which is passed to JoinOrganizeSuccessActivity before this screen finishes.
 */
package com.pelvatec.android.ralmelin.ui.mine.joinorg

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText

import androidx.lifecycle.lifecycleScope

import com.zalrirex.student.R
import com.cybelio.android.R.id
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ToastUtils
import com.ralmelin.android.login.net.TrainApi
import com.ralmelin.android.ui.bury.addBury

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JoinOrganizeActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        setTitle(R.string.personal_center_item_join_org)
        val btnJoin = findViewById<Button>(id.btnJoin)
        // 防重复点击：点击后 1 秒内按钮不可点
        btnJoin.setOnClickListener {
            btnJoin.isClickable = false
            trackJoinOrgClick()
            requestJoinOrganization()
            btnJoin.postDelayed({ btnJoin.isClickable = true }, 1000L)
        }
    }

    private fun requestJoinOrganization() {
        val editText = findViewById<EditText>(id.etCode)
        val orgCode = editText.text.toString()
        // An empty code only shows a long toast, and no request is made.
        if (TextUtils.isEmpty(orgCode)) {
            ToastUtils.showLong(R.string.join_org_please_input_org_code)
        } else {
            //按机构编号加入机构，成功时返回机构名称
            lifecycleScope.launch(Dispatchers.Main) {
                val org = TrainApi.joinOrganization(orgCode)
                // A null result skips navigation and keeps this screen open for another attempt.
                if (org != null) {
                    JoinOrganizeSuccessActivity.start(this@JoinOrganizeActivity, org)
                    finish()
                }
            }
        }

    }

    private fun trackJoinOrgClick() {
        addBury("xzy_num_mypage_org_joinOrg_click")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_join_organize
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, JoinOrganizeActivity::class.java))
        }
    }
}
