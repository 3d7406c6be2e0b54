/*
 * Shows one FAQ reply above its paged comment list, lets the user like or unlike the reply and
 * each comment, and reloads when another screen returns RESULT_OK. On a refresh, loadData first
 * fetches the reply, stores it in detail and binds it to the pull-refresh header. It then requests
 * a comment page through handleReplyDefaultUI, which switches the header view's default UI state
 * and returns the items. The comments list is shared with CommentAdapter, so it is changed in
 * place and the adapter is notified, never replaced.
 */
package com.ralmelin.android.learncenter.mystudy.faq.comment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.utils.ToastUtils
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.mystudy.faq.net.FAQApi
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import com.ralmelin.android.ui.ext.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.smart.android.net.StdListResponse
import com.smart.android.ui.bean.PageInfo
import com.ralmelin.android.ui.IDefaultUIOperator
import com.ralmelin.android.learncenter.common.helper.updatePageInfo
import retrofit2.Response

class ReplyDetailFragment : DefaultUIRecyclerFragment() {
    companion object {
        /**
         * The id is stored under "id", the key replyId reads back.
         */
        fun newInstance(id: Long): ReplyDetailFragment {
            return ReplyDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong("id", id)
                }
            }
        }
    }

    // -1 when no reply id was passed in the arguments
    private val replyId: Long
        get() = arguments?.getLong("id", -1) ?: -1
    /**
     * Backing list handed to CommentAdapter; it is cleared or appended to, never reassigned, so
     * the adapter keeps seeing the same instance.
     */
    private val comments = mutableListOf<CommentVO>()
    private var adapter: CommentAdapter? = null
    private var commentCountListener: OnClickCommentCountListener? = null
    /**
     * Looked up on every access; the non-null assertion throws if the fragment currently has no
     * view.
     */
    val pullRefreshView: CommentPullRefreshView
        get() = view!!.findViewById(R.id.pull_refresh_view)

    /**
     * Null until a refresh has fetched the reply; while null, the header's like handler does
     * nothing.
     */
    private var detail: ReplyDetailVO? = null

    fun reload() {
        loadData(true)
    }

    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)
        if (!updatePageNum(isRefresh)) {
            return
        }
        val page = getOrCreatePageInfo()
        // With no reply id, the empty view is shown and kept, and no request is made.
        if (replyId == -1L) {
            mDelegate.showEmpty()
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            if (isRefresh) {
                // If this request yields no body or no data, the coroutine ends here and the
                // comment page is not requested at all.
                val replyResponse = FAQApi.api.getReplyInfo(replyId)
                val vo = replyResponse.body()?.data?.transformDetail() ?: return@launch
                this@ReplyDetailFragment.detail = vo

                this@ReplyDetailFragment.pullRefreshView.bindReply(detail!!)
            }

            // Runs on the header view's delegate, so the loading, empty and error states it
            // switches belong to that view, not to the fragment's mDelegate used for the
            // missing-id case.
            val result = this@ReplyDetailFragment.pullRefreshView.mDelegate.handleReplyDefaultUI(
                request = {
                    FAQApi.api.getCommentList(
                        page = page.pageNum,
                        size = page.size,
                        issueReplyId = replyId
                    )
                },
                page = getOrCreatePageInfo(),
                onFinish = {
                    finishLoading()
                    val detailActivity = activity as? ReplyDetailActivity
                    detailActivity?.showComment()
                },
                onEmptyOrFailed = {
                    recyclerView?.apply {
                        // INVISIBLE still takes layout space, so the list holds a fixed 420dp
                        // while waiting; onSuccess restores WRAP_CONTENT.
                        visibility = View.INVISIBLE
                        layoutParams.height = dpToPx(420)
                    }
                },
                onSuccess = {
                    recyclerView?.apply {
                        visibility = View.VISIBLE
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            )
            // Null on failure leaves the current comments untouched; an empty list on refresh
            // still clears them, while an empty load-more page adds nothing.
            result?.let {
                val answers = it.map { dto -> dto.transform() }
                if (isRefresh) {
                    comments.clear()
                }
                comments.addAll(answers)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_reply_detail

    override fun initView(view: View) {
        super.initView(view)
        // The adapter and like handling exist only when the base class supplies a recyclerView.
        recyclerView?.let { self ->
            adapter = CommentAdapter(comments) { position, vo ->
                lifecycleScope.launch(Dispatchers.Main) {
                    val api = FAQApi.api
                    // The choice between like and cancel follows vo.liked at click time; on
                    // success the item at that position is updated in place, e.g. a count of 5
                    // becomes 4 after a cancel, and only that row is redrawn.
                    if (vo.liked) {
                        val resp = api.cancelCommentLike(vo.commentId)
                        if (resp.isSuccessful) {
                            ToastUtils.showShort(R.string.canceled)
                            val current = comments[position]
                            current.liked = false
                            current.thumbsUpCount += -1
                            adapter?.notifyItemChanged(position)
                        }
                    } else {
                        val resp = api.likeComment(vo.commentId)
                        if (resp.isSuccessful) {
                            ToastUtils.showShort(R.string.agreed)
                            val current = comments[position]
                            current.liked = true
                            current.thumbsUpCount += 1
                            adapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
            self.adapter = adapter
            self.layoutManager = LinearLayoutManager(self.context)
            // The list and the header use the same background color.
            self.setBackgroundColor(Color.parseColor("#F2F4F5"))
        }
        pullRefreshView.apply {
            setBackgroundColor(Color.parseColor("#F2F4F5"))
            setOnActionListener(object : OnActionListener {
                override fun onThumbsUpClick(
                    view: View,
                    isThumbsUped: Boolean,
                    replyId: Long,
                    callback: () -> Unit
                ) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        detail?.let { vo ->
                            val api = FAQApi.api
                            // The like state comes from detail, not from the isThumbsUped
                            // argument; callback lets the header redraw itself, and RESULT_OK
                            // tells the launching activity that something changed.
                            if (vo.isThumbsUped) {
                                val resp = api.cancelReplyLike(vo.id)
                                if (resp.isSuccessful) {
                                    ToastUtils.showShort(R.string.canceled)
                                    callback()
                                    activity?.setResult(Activity.RESULT_OK)
                                }
                            } else {
                                val resp = api.likeReply(vo.id)
                                if (resp.isSuccessful) {
                                    ToastUtils.showShort(R.string.agreed)
                                    callback()
                                    activity?.setResult(Activity.RESULT_OK)
                                }
                            }
                        }
                    }
                }

                // Forwards to the listener set through setCommentCountListener and does nothing if
                // none was set.
                override fun onCommentCountClick(view: View) {
                    commentCountListener?.onCountClick(view)
                }
            })
        }
    }

    fun setCommentCountListener(l: OnClickCommentCountListener) {
        commentCountListener = l
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored; RESULT_OK triggers a full refresh that
        // re-fetches the reply and the first comment page.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        reload()
    }

}

/**
 * Runs a paged list request and switches the default UI state by its outcome.
 * Returns the loaded items, an empty list when there are none, or null on failure.
 */
suspend fun <ResponseT> IDefaultUIOperator.handleReplyDefaultUI(
    request: suspend () -> Response<StdListResponse<ResponseT>>,
    page: PageInfo?,
    onFinish: (() -> Unit)?,
    onEmptyOrFailed: (() -> Unit)?,
    onSuccess: (() -> Unit)?,
): MutableList<ResponseT>? {
    // Each early exit before page info is applied calls onEmptyOrFailed and onFinish, then
    // returns null.
    val response = try {
        // A thrown exception is handled the same way as a non-2xx response, with the error state.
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

    // From here the HTTP call succeeded, so problems in the payload show the bad-network state
    // instead of the error state.
    val body = response.body()
    if (body == null) {
        showBadNet()
        onEmptyOrFailed?.invoke()
        onFinish?.invoke()
        return null
    }

    if (!body.isSuccess()) {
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

    // The page is updated before the array is checked, so onFinish runs exactly once
    // on every path.
    page?.updatePageInfo(data)
    onFinish?.invoke()

    val array = data.array
    // From here on onFinish has already run, so only onEmptyOrFailed is called.
    if (array == null) {
        showBadNet()
        onEmptyOrFailed?.invoke()
        return null
    }

    // An empty list, not null, is returned so that a refresh with no comments still clears the old
    // ones in the caller.
    if (array.isEmpty()) {
        showEmpty()
        onEmptyOrFailed?.invoke()
        return mutableListOf()
    }

    // Only this path shows content and calls onSuccess.
    showContent()
    onSuccess?.invoke()
    return array
}
