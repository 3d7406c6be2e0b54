/*
 * A screen for writing a reply to one question. It checks the typed text, sends it with the
 * question id through FAQApi in a main-thread coroutine, and on success returns RESULT_OK to the
 * caller and closes. The id and an optional asker name arrive as intent extras set by start, and
 * the name only changes the input hint.
 */
package com.ralmelin.android.learncenter.mystudy.faq.reply

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.smart.android.utils.ToastUtils
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.mystudy.faq.net.FAQApi
import com.ralmelin.android.learncenter.mystudy.faq.util.EditTextIndicatorHelper
import com.ralmelin.android.ui.DefaultUIActivity
import com.ralmelin.android.ui.ext.handleStdDefaultUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddReplyActivity : DefaultUIActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_add_reply
    }

    override fun initView() {
        super.initView()
        setTitle(R.string.title_reply)
        setNextTextRes(R.string.submit_issue_done)
        setNextClickListener {
            val et = findViewById<EditText>(R.id.etReply)
            val content = et.text.toString()
            // Both whitespace-only and empty text are rejected here, e.g. "   " trims to empty, so
            // the reply-content toast shows and nothing is sent.
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                ToastUtils.showShort(R.string.please_input_reply_content_before_publish)
                return@setNextClickListener
            }
            // The length counts untrimmed text, so "ab   " (five characters) passes. The same 5 is
            // passed into the toast text.
            if (content.length < 5) {
                ToastUtils.show(getString(R.string.input_x_letters_at_least, 5.toString()))
                return@setNextClickListener
            }
            lifecycleScope.launch(Dispatchers.Main) {
                // Success is judged only by a non-null result from handleStdDefaultUI. On null the
                // screen stays open with the typed text kept.
                val response = handleStdDefaultUI {
                    val api = FAQApi.api
                    // If the extra is missing, -1 is sent as the question id.
                    val id = getIdExtra()
                    api.addReply(id, content)
                }
                if (response != null) {
                    ToastUtils.showShort(R.string.publish_success)
                    // QuestionDetailActivity reloads its detail only when it receives this
                    // RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        if (getAskerNameExtra() != null) {
            val et = findViewById<EditText>(R.id.etReply)
            et.hint = "${getStringById(R.string.title_reply)} ${getAskerNameExtra()}"
        }

        // Binds the reply box to the indicator view so the indicator follows its text length.
        EditTextIndicatorHelper.addLengthIndicator(
                findViewById(R.id.etReply),
                findViewById(R.id.tvIndicator)
        )
    }

    private fun getIdExtra(): Long {
        return intent.getLongExtra(ARG_ID, -1)
    }

    private fun getAskerNameExtra(): String? {
        return intent.getStringExtra(ARG_STR)
    }

    companion object {
        private const val ARG_ID = "id"
        private const val ARG_STR = "str"

        fun start(context: Activity, id: Long, askerName: String?, requestCode: Int) {
            val intent = Intent(context, AddReplyActivity::class.java)
            intent.putExtra(ARG_ID, id)
            // A null askerName is left out, so getAskerNameExtra returns null and the default hint stays.
            askerName?.let { intent.putExtra(ARG_STR, it) }
            context.startActivityForResult(intent, requestCode)
        }
    }
}
