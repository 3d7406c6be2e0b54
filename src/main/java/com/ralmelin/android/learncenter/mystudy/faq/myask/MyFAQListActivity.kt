/*
 * Hosts FaqListFragment in R.id.fragment with argument 101, so taps on its rows are tracked, and
 * adds a title-bar action that opens FAQSettingActivity.
 */
package com.ralmelin.android.learncenter.mystudy.faq.myask

import android.content.Context
import android.content.Intent
import android.view.View
import com.smart.android.ui.BaseActivity
import com.talverio.android.learncenter.R
import com.ralmelin.android.ui.bury.addBury

class MyFAQListActivity: BaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyFAQListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.faq_activity_faq_list_my
    }

    override fun initView() {
        super.initView()
        setTitle(R.string.personal_center_item_my_questions)
        setNextTextRes(R.string.faq_floating_window_setting)
        // The tap opens the settings screen first, then records the setIcon click through addBury.
        setNextClickListener(View.OnClickListener {
            FAQSettingActivity.start(this)
            trackSettingClick()
        })
        // replace swaps out any fragment already in the container instead of stacking a second
        // list on top of it.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment,
            FaqListFragment.newInstance(101), "")
        transaction.commit()
    }

    private fun trackSettingClick() {
        addBury("xzy_num_mypage_myAsk_setIcon_click")
    }


}
