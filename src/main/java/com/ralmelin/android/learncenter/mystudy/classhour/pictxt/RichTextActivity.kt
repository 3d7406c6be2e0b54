/*
 * Shows a class hour's picture-and-text material in a WebView. showClassHour fetches the content
 * by the class hour's data id and renders it as rich text. Back steps through WebView history
 * before closing. A question-list entry appears either on the next button or on a floating button,
 * depending on the stored FAQ setting.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.pictxt

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.smart.android.utils.ToastUtils
import com.talverio.android.learncenter.R
import com.talverio.android.user.net.retrofit.ZHRetrofit
import com.talverio.android.user.storage.AppData
import com.ralmelin.android.learncenter.common.net.api.ICourseApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.net.util.WebViewHelper
import com.ralmelin.android.learncenter.common.router.RouterDispatcher
import com.ralmelin.android.learncenter.mystudy.classhour.BaseClassHourActivity
import com.ralmelin.android.ui.ext.handleStdDefaultUI

import kotlinx.android.synthetic.main.activity_class_hour_rich_text.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 图文
 */

class RichTextActivity : BaseClassHourActivity() {

    /**
     * Set only in showClassHour, so openQuestionList does nothing before the data arrives.
     */
    private lateinit var mClassHour: ClassHour

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            classHourId: Long,
            needShowNext: Boolean,
            notPublicClass: Boolean
        ) {

            // The three extras go under string keys, and any code reading them must use the same
            // keys.
            val intent = Intent(context, RichTextActivity::class.java)
            intent.putExtra("__class_hour_id__", classHourId);
            intent.putExtra("__need_show_next__", needShowNext);
            intent.putExtra("__not_public_class__", notPublicClass);
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_class_hour_rich_text
    }

    override fun getActionView(): View {
        return btn_next
    }

    override fun loadClassHour() {
        beforeLoadClassHour()
        super.loadClassHour()
    }

    override fun onBackPressed() {
        // The compiler treats webView as never null, so the check needs the suppression. When the
        // WebView has history, Back returns one page; otherwise the screen closes.
        @Suppress("SENSELESS_COMPARISON")
        if (webView != null) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }

    }

    override fun initView() {
        super.initView()
        // The WebView is configured before the entrance setup and before any content is loaded
        // into it.
        WebViewHelper.setupWebView(webView)

        showSubmitIssueEntrance()
    }

    override fun showClassHour(data: ClassHour) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Stored before the request, so the question-list entry works even if loading the
            // material fails.
            mClassHour = data
            val resBody = handleStdDefaultUI {
                ZHRetrofit.getDefaultRetrofit().create(ICourseApi::class.java)
                    .materialInfo(data.dataId)
            }
            // resBody may be null, which the checks below treat the same as a missing body.
            val content = resBody?.content
            // A null body shows the blank content with no toast; an empty string also shows a toast.
            if (content == null) {
                showContent()
                return@launch
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort(R.string.class_hour_source_not_find)
                showContent()
                return@launch
            }

            // The title changes only when there is content to show.
            setTitleText(data.name)
            showContent()
            WebViewHelper.loadRichText(webView, content)
        }
    }


    //继续接口
    private fun openQuestionList() {
        if (!::mClassHour.isInitialized) return
        val courseId = mClassHour.courseTemplateId
        RouterDispatcher.openClassHourQuestionList(
            this,
            classHourId,
            courseId,
            mClassHour.name
        )
    }

    //设置  继续按钮， 客服按钮
    private fun showSubmitIssueEntrance() {
        // 如果开启了下一节课按钮， 就不显示答疑页面入口
        val isClose = AppData.instance.isFaqButtonClosed
        // When the FAQ button is closed, the next button opens the question list and the floating
        // button is hidden. Otherwise the floating button shows only for non-public classes.
        if (isClose) {
            //显示回答按钮 继续学习按钮
            showNextImage(R.drawable.ic_elec_small_answar)
            setNextEnabled(true)
            setNextClickListener(View.OnClickListener {
                // A zero id means there is no class hour, so the click is ignored.
                if (classHourId == 0L)
                    return@OnClickListener
                openQuestionList()
            })
            fabtn.visibility = View.GONE
        } else {
            fabtn.visibility = if (isNotPublicClass) View.VISIBLE else View.GONE
            fabtn.setOnClickListener {
                // Clicks stay disabled for one second, so quick repeated taps open the list only
                // once.
                fabtn.isClickable = false
                if (classHourId != 0L) {
                    //提问
                    openQuestionList()
                }
                fabtn.postDelayed({
                    fabtn.isClickable = true
                }, 1000)
            }
        }

        // The tip shows only while ElecData's tip flag is set and the FAQ button is open, and then
        // only for non-public classes; closing it clears the flag.
        if (ElecData.DEFAULT.isBtnTipShow && !isClose) {
            lltip.visibility = if (isNotPublicClass) View.VISIBLE else View.GONE
            btnclose!!.setOnClickListener {
                // Same one-second click lock as the floating button.
                btnclose.isClickable = false
                ElecData.DEFAULT.isBtnTipShow = false
                lltip.visibility = View.GONE
                btnclose.postDelayed({
                    btnclose.isClickable = true
                }, 1000)
            }
        } else {
            lltip.visibility = View.GONE
        }
    }
}
