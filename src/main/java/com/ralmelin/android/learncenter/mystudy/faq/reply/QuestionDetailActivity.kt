/*
 * Hosts a QuestionDetailFragment for one question id, plus a reply button that opens
 * AddReplyActivity for a result. When that screen returns RESULT_OK, the DefaultUILayout switches
 * to empty and the fragment is told to reload. refreshDetail switches the layout back to content.
 * start opens this screen through a fragment when one is given, so any result goes back to that
 * fragment.
 */
package com.ralmelin.android.learncenter.mystudy.faq.reply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Button
import androidx.fragment.app.Fragment
import com.smart.android.ui.BaseActivity
import com.talverio.android.learncenter.R
import com.ralmelin.android.ui.DefaultUILayout

class QuestionDetailActivity : BaseActivity() {
    private var detailFragment: QuestionDetailFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_question_detail
    }

    fun refreshDetail() {
        findViewById<DefaultUILayout>(R.id.mDetailDelegate).showContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed reply leaves the page as it is.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_ADD_REPLY) {
            findViewById<DefaultUILayout>(R.id.mDetailDelegate).showEmpty()
            detailFragment?.reloadAfterChange()
        }
    }

    override fun initView() {
        super.initView()
        setTitle(R.string.reply_detail)
        // Without an id extra (default -1), neither the button listener nor the fragment is set
        // up, so only the title is shown.
        if (getIdExtra() == -1L) {
            return
        }

        val btnReply = findViewById<Button>(R.id.btnReply)
        // Ignore repeated taps for one second
        btnReply.setOnClickListener {
            btnReply.isClickable = false
            // The asker name comes from the fragment and can be null, in which case the reply box
            // keeps its default hint.
            AddReplyActivity.start(this, getIdExtra(), detailFragment?.askerName, REQUEST_CODE_ADD_REPLY)
            btnReply.postDelayed({
                btnReply.isClickable = true
            }, 1000)
        }

        detailFragment = QuestionDetailFragment.newInstance(getIdExtra())
        supportFragmentManager.beginTransaction().replace(R.id.fragment, detailFragment!!).commit()
        // The layout starts in its empty state and stays there until refreshDetail shows the
        // content.
        findViewById<DefaultUILayout>(R.id.mDetailDelegate).showEmpty()
    }

    private fun getIdExtra(): Long {
        return intent.getLongExtra(ARG_ID, -1)
    }

    companion object {
        private const val ARG_ID = "id"
        private const val REQUEST_CODE_ADD_REPLY = 257

        @JvmStatic
        fun start(context: Context, id: Long, fragment: Fragment?, requestCode: Int) {
            val intent = Intent(context, QuestionDetailActivity::class.java)
            intent.putExtra(ARG_ID, id)
            // With a fragment, the result goes to that fragment. Without one, a plain start
            // returns no result, so requestCode goes unused.
            fragment?.startActivityForResult(intent, requestCode)
                    ?: context.startActivity(intent)
        }
    }
}
