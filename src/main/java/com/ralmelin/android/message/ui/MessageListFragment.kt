/*
 * Lists message groups for the user. initView installs an adapter whose clicks log a tracking
 * event and open SpecificMessageListActivity for a result. setRefreshing loads the groups from
 * MessageApi on the main dispatcher and picks the error, bad-network, empty or content state. When
 * the opened activity returns RESULT_OK, the fragment passes that result to its host activity and
 * reloads. mAdapter is lateinit and is set only when recyclerView exists, so initView must have
 * run before a load reaches setData.
 */
package com.ralmelin.android.message.ui

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.talverio.android.user.util.getStringById
import com.ralmelin.android.message.R
import com.ralmelin.android.message.net.MessageApi
import com.ralmelin.android.message.ui.specific.SpecificMessageListActivity
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import com.ralmelin.android.ui.bury.addBury

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageListFragment : DefaultUIRecyclerFragment() {

    @DrawableRes
    override fun getEmptyImgRes(): Int {
        return R.drawable.ic_empty_no_message
    }
    private lateinit var mAdapter: MessageGroupAdapter

    override fun initView(view: View) {
        super.initView(view)
        recyclerView?.layoutManager = LinearLayoutManager(view.context)
        recyclerView?.let {
            // Only the four known type codes open the detail list, which receives the code. Any
            // other code throws IllegalArgumentException, after the click has already been
            // tracked.
            mAdapter = MessageGroupAdapter(arrayListOf(),
                object : OnItemClickListener {
                    // type is the item's type code (100 to 103) as passed by
                    // MessageGroupAdapter.
                    override fun onItemClick(view: View, type: Int) {
                        trackTypeClick(type)
                        when (type) {
                            100,
                            101,
                            102,
                            103 -> {
                                SpecificMessageListActivity.start(this@MessageListFragment,
                                    MSG_TYPE_REQUEST_CODE,
                                    type)
                            }
                            else -> throw IllegalArgumentException("no such type for ${MessageGroupVO::class.java.simpleName}: $type")
                        }
                    }
                })
            it.adapter = mAdapter
        }
    }

    override fun setRefreshing(isPullToRefresh: Boolean) {
        super.setRefreshing(isPullToRefresh)
        // When updatePageNum returns false, no request is made.
        if (!updatePageNum(isPullToRefresh)) return
        lifecycleScope.launch(Dispatchers.Main) {
            val msgGroupList: List<MessageGroupVO>? = try {
                MessageApi.getMsgGroupList()
            } catch (e: Exception) {
                showError()
                return@launch
            } finally {
                // Runs both on success and on exception, so loading ends even when the catch block
                // returns early.
                finishLoading()
            }

            when {
                // A null result is shown as a network problem, which is kept apart from an empty
                // list that gets the empty state.
                msgGroupList == null -> showBadNet()
                msgGroupList.isEmpty() -> showEmpty()
                else -> {
                    showContent()
                    mAdapter.setData(msgGroupList)
                }
            }
        }
    }

    override fun getEmptyText(): String {
        return getStringById(R.string.message_no_message_yet)
    }

    /**
     * Maps a type code to a tracking label, so 102 sends "test". An unknown code is sent as its
     * number, and null is sent as an empty string.
     */
    private fun trackTypeClick(type: Int?) {
        this.addBury(
            "xzy_num_mypage_message_type_click",
            mapOf(
                "message_type" to when (type) {
                    null -> ""
                    100 -> "system"
                    101 -> "course"
                    102 -> "test"
                    103 -> "ask"
                    else -> type.toString()
                }
            )
        )
    }

    companion object {
        private const val MSG_TYPE_REQUEST_CODE = 1929
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Forwards the detail list's OK result to the host activity, then reloads through the
            // pull-to-refresh path.
            MSG_TYPE_REQUEST_CODE -> {
                activity?.setResult(Activity.RESULT_OK)
                setRefreshing(true)
            }
            else -> return
        }
    }

}
