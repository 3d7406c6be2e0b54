/*
 * Shows the reply chosen by the "id" extra in a ReplyDetailFragment and adds a bottom bar for
 * posting a comment on it. initView wires the keyboard listener, the mask and the submit button,
 * then attaches the fragment; the input bar stays hidden until showComment is called.
 * submitComment checks the text length, posts it through FAQApi, and on success clears the input,
 * reloads the fragment and sets RESULT_OK. onKeyboardChanged shows or hides the mask and tracks
 * keyboardHeight, which onBackPressed reads to choose between closing the keyboard and leaving the
 * screen.
 */
package com.ralmelin.android.learncenter.mystudy.faq.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.common.utils.keyboard.GlobalLayoutListener
import com.ralmelin.android.learncenter.common.utils.keyboard.OnKeyboardChangedListener
import com.ralmelin.android.learncenter.mystudy.faq.net.FAQApi
import com.ralmelin.android.learncenter.mystudy.faq.util.EditTextIndicatorHelper
import com.ralmelin.android.ui.DefaultUIActivity
import kotlinx.android.synthetic.main.activity_reply_detail.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReplyDetailActivity : DefaultUIActivity(), OnKeyboardChangedListener {
    override fun getLayoutId(): Int = R.layout.activity_reply_detail

    /**
     * Read from the intent on each access; a missing extra gives -1, which initView treats as
     * invalid.
     */
    private val replyId: Long
        get() = intent.getLongExtra("id", -1)

    override fun configImmersionBar(immersionBar: ImmersionBar) {
        super.configImmersionBar(immersionBar)
        ImmersionBar.with(this)?.apply {
            reset()
            fitsSystemWindows(false)
            statusBarDarkFont(true, 0.2f)
            statusBarColor(R.color.transparent)
            init()
        }
    }

    /**
     * Set only after the fragment transaction is committed, so it stays null if initView finished
     * early; callers use safe calls.
     */
    private var fragment: ReplyDetailFragment? = null

    override fun initView() {
        super.initView()

        setTitle(R.string.comment)

        mRoot.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutListener(mRoot, this)
        )

        mask.setOnClickListener {
            // Disabling the click for 1000 ms drops repeated taps while the keyboard closes.
            it.isClickable = false
            hideSoftInput(llComment)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

        tvSubmit.setOnClickListener {
            it.isClickable = false
            submitComment()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

        // This check runs after the listeners are attached but before any fragment is created, so
        // a missing id never reaches ReplyDetailFragment.newInstance.
        if (replyId == -1L) {
            finish()
            return
        }

        EditTextIndicatorHelper.addLengthIndicator(etComment)

        val fragment = ReplyDetailFragment.newInstance(replyId)
        fragment.setCommentCountListener(object : OnClickCommentCountListener {
            override fun onCountClick(item: View) {
                // showSoftInput toggles the keyboard, so a tap while the keyboard is open may
                // close it instead.
                showSoftInput(findViewById(R.id.llComment))
                findViewById<EditText>(R.id.etComment).requestFocus()
            }
        })
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, fragment)
            .commit()
        this.fragment = fragment

        // The input bar stays hidden behind the empty view until showComment makes it visible.
        llComment.visibility = View.GONE
        mDetailDelegate.showEmpty()
    }


    private fun submitComment() {
        val content = etComment.text.toString().trim()

        // Bounds apply to the trimmed text: "  abc  " trims to 3 characters and is rejected;
        // lengths 5 to 300 inclusive are sent.
        if (content.length < 5) {
            showToast(getString(R.string.input_x_letters_at_least, 5.toString()))
            return
        }

        if (content.length > 300) {
            showToast(getString(R.string.input_no_more_than_x_letters, 300.toString()))
            return
        }

        lifecycleScope.launch(Dispatchers.Main) {
            val response = try {
                FAQApi.api.addComment(replyId, content)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return@launch
            }
            if (response.isSuccessful) {
                hideSoftInput(llComment)
                etComment.setText("")
                fragment?.reload()
                // Reported to a caller that used start with a fragment, so it can refresh after a
                // comment was added.
                setResult(Activity.RESULT_OK)
            }
        }
    }

    /**
     * Reveals the input bar and switches the delegate from the empty view to the content.
     */
    fun showComment() {
        llComment.visibility = View.VISIBLE
        mDetailDelegate.showContent()
    }

    private var keyboardHeight = 0
    private var keyboardBottom = 0

    override fun onKeyboardChanged(
        isShow: Boolean,
        keyboardHeight: Int,
        visibleWidth: Int,
        visibleBottom: Int
    ) {
        if (isShow) {
            mask.visibility = View.VISIBLE

            // The keyboard's lower edge on screen, e.g. visibleBottom 1200 plus keyboardHeight 800
            // gives 2000.
            keyboardBottom = visibleBottom + keyboardHeight

            llComment?.let {
                val rect = Rect()
                llComment.getGlobalVisibleRect(rect)
                // When the bar's bottom is at or above visibleBottom, keyboardHeight keeps its earlier
                // value.
                if (rect.bottom <= visibleBottom) {
                    return@let
                }
                // Recorded only when the bar extends below the visible area, i.e. the keyboard
                // covers it.
                this@ReplyDetailActivity.keyboardHeight = keyboardHeight
            }
        } else {
            mask.visibility = View.GONE
            hideSoftInput(llComment)

            val rect = Rect()
            fragment?.pullRefreshView?.getScrollView()?.getGlobalVisibleRect(rect)
            val bottom = rect.bottom

            // Resetting to zero makes the next back press leave the screen.
            this@ReplyDetailActivity.keyboardHeight = 0
        }
    }

    override fun onBackPressed() {
        // A nonzero height means the keyboard is open over the bar, so back closes it first.
        if (keyboardHeight > 0) {
            hideSoftInput(llComment)
        } else {
            super.onBackPressed()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Only a RESULT_OK result for this request code reloads the fragment; other codes are
            // ignored.
            257 -> {
                fragment?.reload()
            }
        }
    }

    private fun showSoftInput(v: View) {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun hideSoftInput(v: View) {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the given view's window token; with flags 0 the keyboard is hidden however it was
        // opened.
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    companion object {
        /**
         * With a fragment, the result goes to that fragment's onActivityResult under requestCode;
         * without one the screen starts plainly and no result is delivered.
         */
        @JvmStatic
        fun start(context: Context, id: Long, fragment: Fragment?, requestCode: Int) {
            val intent = Intent(context, ReplyDetailActivity::class.java).apply {
                putExtra("id", id)
            }
            if (fragment == null) {
                context.startActivity(intent)
            } else {
                fragment.startActivityForResult(intent, requestCode)
            }
        }

    }

}
