/*
 * Base success screen shown after an issue is submitted. initView sets up the toolbar and title,
 * then wires a back button that closes the screen and a submit button that calls restartSubmit.
 */
package com.ralmelin.android.learncenter.mystudy.faq.submit

import android.widget.Button
import com.smart.android.ui.BaseActivity
import com.talverio.android.learncenter.R

abstract class AbsSubmitIssueSuccActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_submit_issue_succ

    override fun initView() {
        super.initView()
        setBackEnabled(true)
        setOnBackClickListener(null)
        initToolbar()
        setTitle(R.string.success)

        // Each button ignores further taps for one second after a click.
        val backB = findViewById<Button>(R.id.btn_back)
        backB.setOnClickListener {
            backB.isClickable = false
            finish()
            backB.postDelayed({
                backB.isClickable = true
            }, 1000)
        }

        val submitB = findViewById<Button>(R.id.btn_submit)
        submitB.setOnClickListener {
            submitB.isClickable = false
            restartSubmit()
            submitB.postDelayed({
                submitB.isClickable = true
            }, 1000)
        }
    }

    /**
     * Each subclass implements this to open a new submission. This screen stays open unless the
     * subclass closes it.
     */
    abstract fun restartSubmit()
}
