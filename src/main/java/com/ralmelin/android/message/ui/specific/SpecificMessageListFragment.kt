/*
 * Shows one type of message as a paged list, with the type read from the fragment's "type"
 * argument. setRefreshing loads a page through MessageApi into MessageAdapter, replacing the list
 * on refresh and appending otherwise. It then picks the content, empty, error or bad-network
 * state. Tapping an unread item asks the server to mark it read, and on success updates that row
 * and sets RESULT_OK on the host activity. Each tap also opens the item's protocol through Router.
 */
package com.ralmelin.android.message.ui.specific

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.message.R
import com.ralmelin.android.message.net.MessageApi
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import com.pelvatec.android.router.core.Router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpecificMessageListFragment : DefaultUIRecyclerFragment() {

    companion object {

        /**
         * Use this to create the fragment, because setRefreshing reads "type" from arguments with
         * !! and throws if there are no arguments.
         */
        fun newInstance(type: Int): SpecificMessageListFragment =
            SpecificMessageListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
    }

    private var adapter: MessageAdapter? = null

    override fun getEmptyImgRes(): Int = R.drawable.ic_empty_no_message

    override fun initView(rootView: View) {
        super.initView(rootView)

        recyclerView?.layoutManager = LinearLayoutManager(rootView.context)

        recyclerView?.apply {
            val dataList = ArrayList<MessageVO>()
            // This is null only when arguments is null, and then the adapter gets Int.MIN_VALUE as
            // its type.
            val type = arguments?.getInt("type")
            // Inside apply, a bare "adapter" would be the RecyclerView's own adapter
            this@SpecificMessageListFragment.adapter = MessageAdapter(
                dataList, type ?: Int.MIN_VALUE, object : OnMessageClickListener {
                    override fun onItemClick(
                        itemView: View, messageVO: MessageVO, position: Int
                    ) {
                        // Router.open runs right after this without waiting, because markAsRead
                        // only launches a coroutine.
                        if (messageVO.isUnread) {
                            markAsRead(position, messageVO.id)
                        }
                        messageVO.protocol?.let { Router.open(itemView.context, it) }
                    }
                }
            )
            this.adapter = this@SpecificMessageListFragment.adapter
        }
    }

    /**
     * Sets RESULT_OK, as a single mark-read does, so the caller sees a change.
     */
    fun onAllMarkedRead() {
        activity?.setResult(Activity.RESULT_OK)
        adapter?.markAllRead()
    }

    override fun getEmptyText(): String = getStringById(R.string.message_no_message_yet)

    /**
     * The position is taken at click time, so the row updated is whichever sits at that index when
     * the request returns.
     */
    private fun markAsRead(position: Int, messageId: Long) {
        lifecycleScope.launch {
            val success = MessageApi.markAsRead(messageId)
            if (success) {
                activity?.setResult(Activity.RESULT_OK)
                adapter?.markRead(position)
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        super.setRefreshing(refreshing)

        // The load is skipped when updatePageNum returns false.
        if (!updatePageNum(refreshing)) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            val msgList = try {
                val type = arguments?.getInt("type")!!
                MessageApi.getMsgList(type, getOrCreatePageInfo())
            } catch (e: Exception) {
                showError()
                return@launch
            } finally {
                // Runs on the success, null and exception paths alike, before the result is
                // checked.
                finishLoading()
            }

            // A null list counts as a network failure and shows bad-net, unlike a thrown
            // exception, which shows the error state.
            if (msgList == null) {
                showBadNet()
                return@launch
            }

            showContent()
            if (refreshing) {
                adapter?.setMessages(msgList)
            } else {
                adapter?.addMessages(msgList)
            }
            // Emptiness is checked on the adapter's whole list after merging, so an empty appended
            // page still shows content when earlier pages exist.
            if (adapter?.messages?.isEmpty() == true) {
                showEmpty()
            } else {
                resetUIState()
            }
        }
    }
}
