/*
 * Shows one question's detail header above a paged list of its replies, and defines a helper that
 * turns a paged list response into the right default view state. Each load goes from setRefreshing
 * through advancePage to loadInternal. On a refresh, loadInternal first fetches and binds the
 * question detail, then fetches a page of replies through handleDetailDefaultUI. That helper
 * switches between the error, bad-net, empty and content views and returns the items. The replies
 * list is shared with ReplyAdapter and is changed both by loading and by the like handler.
 */
package com.ralmelin.android.learncenter.mystudy.faq.reply

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.smart.android.utils.ToastUtils
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.mystudy.faq.comment.ReplyDetailActivity
import com.ralmelin.android.learncenter.mystudy.faq.net.FAQApi
import com.ralmelin.android.ui.ext.dpToPx
import kotlinx.android.synthetic.main.fragment_question_detail.*
import kotlinx.android.synthetic.main.layout_reply_pull_refresh.contentLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.smart.android.net.StdListResponse
import com.smart.android.ui.bean.PageInfo
import com.ralmelin.android.ui.IDefaultUIOperator
import com.ralmelin.android.learncenter.common.helper.updatePageInfo
import retrofit2.Response

class QuestionDetailFragment : BaseRecyclerListFragment() {
    /**
     * Backing list shared with ReplyAdapter; it is replaced on refresh, appended on later pages
     * and edited in place by likes, so the adapter must be notified after each change.
     */
    private val replies = mutableListOf<ReplyVO>()
    var adapter: ReplyAdapter? = null
        private set

    var askerName: String? = null //提问人名字
    /**
     * Only reloadAfterChange sets this; once true, every later successful detail refresh writes
     * reply and browse counts into the activity result.
     */
    var dataChanged = false //是否有数据改动，决定是否回传结果
        private set

    /**
     * Yields -1 when there are no arguments or no "id" key; initView finishes the activity in that
     * case.
     */
    private val questionId: Long
        get() = arguments?.getLong("id", -1) ?: -1L

    companion object {
        fun newInstance(questionId: Long): QuestionDetailFragment {
            return QuestionDetailFragment().apply {
                arguments = Bundle().also {
                    it.putLong("id", questionId)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_question_detail
    }

    /**
     * Setting the flag before reloading makes the detail refresh in loadInternal report the new
     * counts back.
     */
    fun reloadAfterChange() {
        this.dataChanged = true
        setRefreshing(true)
    }

    override fun initView(view: View) {
        super.initView(view)
        val pullRefreshView = pull_refresh_view

        // Both retry buttons return to the content state before reloading.
        pullRefreshView.mDelegate.apply {
            mEmptyText = getStringById(R.string.no_reply_tips)
            mBadNetBtnClick = {
                showContent()
                pullRefreshView.reload()
            }
            mErrorBtnClick = {
                showContent()
                pullRefreshView.reload()
            }


        }

        val list = pull_refresh_view.listView
        if (list != null) {
            list.setBackgroundColor(Color.parseColor("#F2F4F5"))

            // Reply clicks open the reply detail with request code 801, which onActivityResult
            // handles.
            adapter = ReplyAdapter(replies, object : OnReplyCardActionListener {
                override fun onReplyClick(position: Int, vo: ReplyVO) {
                    ReplyDetailActivity.start(requireContext(), vo.replyId, this@QuestionDetailFragment, 801);
                }

                override fun onThumbsUpClick(position: Int, vo: ReplyVO) {
                    // isPraised is read before the request, so the toast, flag and count all
                    // follow the state the request acted on; e.g. a liked reply with 5 likes
                    // becomes unliked with 4. A network exception ends the coroutine with no
                    // message.
                    lifecycleScope.launch(Dispatchers.Main) {
                        val isLiked = vo.isPraised
                        val likeResponse = try {
                            if (isLiked) FAQApi.api.cancelReplyLike(vo.replyId)
                            else FAQApi.api.likeReply(vo.replyId)
                        } catch (e: Exception) {
                            return@launch
                        }
                        if (likeResponse.isSuccessful) {
                            if (isLiked) ToastUtils.showShort(R.string.canceled) else ToastUtils.showShort(R.string.agreed)
                            // Matches by identity, so if a reload replaced the list while the
                            // request was running, the old object is not found and nothing
                            // changes.
                            val index = replies.indexOfFirst { it === vo }
                            if (index >= 0) {
                                val reply = replies[index]
                                reply.isPraised = !isLiked
                                reply.praiseCount += if (isLiked) -1 else 1

                                adapter?.notifyItemChanged(index)
                            }

                            // Sets a result with no extras; a later detail refresh with
                            // dataChanged replaces it with one carrying counts.
                            activity?.setResult(Activity.RESULT_OK)
                        }
                    }


                }
            })

            list.adapter = adapter
            list.layoutManager = LinearLayoutManager(requireContext())
        }
        // The check runs after the list setup, so the views are built even when the activity is
        // about to finish.
        if (questionId == -1L) {
            activity?.finish()
        }
    }

    override fun setRefreshing(reload: Boolean) {
        super.setRefreshing(reload)
        // Loading starts only when advancePage(reload) returns true.
        if (!advancePage(reload)) {
            return
        }
        loadInternal(reload)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // 回复详情页返回
        if (requestCode == 801) {
            // Any OK return from the reply detail page reloads both the question header and the
            // reply list.
            setRefreshing(true)
        }
    }

    private fun loadInternal(refresh: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            //question detail
            if (refresh) {
                // A failed detail request is swallowed; the reply list still loads, so the header
                // can stay stale while replies update.
                val detailResp = try {
                    FAQApi.api.questionDetail(this@QuestionDetailFragment.questionId)
                } catch (e: Exception) {
                    null
                }
                detailResp?.body()?.data?.transformDetail()?.let { vo ->

                    askerName = vo.name


                    pull_refresh_view?.bindIssueDetail(vo)

                    if (dataChanged) {
                        Intent().apply {
                            // The keys "intData" and "index" carry the reply count and browse
                            // count as Int.
                            putExtra("intData", vo.repliedCount.toInt()) //回复数
                            putExtra("index", vo.browsedCount.toInt()) // 浏览数
                            activity?.setResult(Activity.RESULT_OK, this)
                        }
                    }
                }
            }

            //list part
            val defaultView = pull_refresh_view.mDelegate
            // The callbacks are onFinish, onEmptyOrFailed and onSuccess in that order. On empty or
            // failure, contentLayout is hidden at a fixed 420dp height to leave room for the state
            // view. On success it goes back to wrap content.
            val listData = defaultView.handleDetailDefaultUI({
                FAQApi.api.getReplyList(pageInfo.pageNum, pageInfo.size, questionId)
            }, pageInfo, {
                finishLoading()
                if (activity is QuestionDetailActivity) {
                    (activity as QuestionDetailActivity).refreshDetail()
                }
            }, {
                contentLayout.visibility = View.INVISIBLE
                contentLayout.layoutParams.height = dpToPx(420)
            }, {
                contentLayout.visibility = View.VISIBLE
                contentLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            })
            // null means failure and leaves replies untouched; an empty list on refresh still
            // clears them.
            if (listData != null) {
                val result = listData.map {
                    it.transform()
                }
                if (refresh) {
                    replies.clear()
                }
                replies.addAll(result)
                adapter?.notifyDataSetChanged()
            }


        }

    }

}

/**
 * Exceptions and HTTP errors show the error view. A missing body, an unsuccessful body or missing
 * data show the bad-net view. Each of these calls onEmptyOrFailed, then onFinish, and returns
 * null.
 */
suspend fun <ResponseT> IDefaultUIOperator.handleDetailDefaultUI(
    request: suspend () -> Response<StdListResponse<ResponseT>>,
    pageInfo: PageInfo? = null,
    onFinish: (() -> Unit)? = null,
    onEmptyOrFailed: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null,
): List<ResponseT>? {
    val response = try {
        request()
    } catch (e: Exception) {
        showError()

        onEmptyOrFailed?.invoke()
        onFinish?.invoke()

        return null
    }

    if (!response.isSuccessful) {
        showError()

        onEmptyOrFailed?.invoke()
        onFinish?.invoke()

        return null
    }

    val body = response.body()
    if (body == null) {
        showBadNet()

        onEmptyOrFailed?.invoke()
        onFinish?.invoke()

        return null
    }

    if (!body.isSuccess) {
        showBadNet()

        onEmptyOrFailed?.invoke()
        onFinish?.invoke()

        return null
    }

    val data = body.data
    if (data == null) {
        showBadNet()

        onEmptyOrFailed?.invoke()
        onFinish?.invoke()

        return null
    }

    // Paging state is updated only after body and data pass the checks, so failed requests leave
    // it unchanged.
    pageInfo?.updatePageInfo(data)

    // onFinish runs here, before the array checks, so the exits below do not call it again.
    onFinish?.invoke()

    val list = data.array
    if (list == null) {
        showBadNet()
        onEmptyOrFailed?.invoke()

        return null
    }

    // Returns a non-null empty list so the caller can still clear old replies on refresh.
    if (list.isEmpty()) {
        showEmpty()
        onEmptyOrFailed?.invoke()

        return arrayListOf()
    }

    showContent()

    onSuccess?.invoke()
    return list
}
