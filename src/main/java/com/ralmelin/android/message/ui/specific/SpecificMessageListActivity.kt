/*
 * Screen that lists messages of one type, given as the "type" intent extra; start opens it for a
 * result from a fragment. initView sets the title from getTypeTitle, sets up the "all read" action
 * and attaches a SpecificMessageListFragment for that type. Tapping the action calls
 * MessageApi.markAllAsRead on the main dispatcher behind a loading dialog. On a usable result it
 * shows a toast and tells the fragment to mark its items read.
 */
package com.ralmelin.android.message.ui.specific

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ToastUtils
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.message.R
import com.ralmelin.android.message.net.MessageApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpecificMessageListActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_specific_message_list
    }

    companion object {
        fun start(fragment: Fragment, requestCode: Int, type: Int) {
            val intent = Intent(fragment.requireContext(), SpecificMessageListActivity::class.java)
            intent.putExtra("type", type)
            fragment.startActivityForResult(intent, requestCode)
        }


        /**
         * Any type other than 100 to 103 gives an empty title.
         */
        fun getTypeTitle(type: Int): String {
            return when (type) {
                100 -> getStringById(R.string.message_type_message)
                101 -> getStringById(R.string.message_type_course)
                102 -> getStringById(R.string.message_type_paper)
                103 -> getStringById(R.string.message_type_faq)
                else -> ""
            }
        }
    }

    override fun initView() {
        super.initView()
        // A missing extra gives Int.MIN_VALUE, which maps to an empty title and is passed on
        // unchanged to the fragment and the API.
        val type = intent.getIntExtra("type", Int.MIN_VALUE)
        setTitleText(getTypeTitle(type))
        setNextTextRes(R.string.all_read)
        setNextTextColor(R.color.color_99)
        // Created before the listener so the click handler calls onAllMarkedRead on the same
        // instance that gets attached.
        val fragment = SpecificMessageListFragment.newInstance(type)
        setNextClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                lifecycleScope.launch(Dispatchers.Main) {
                    showLoadingDialog()
                    val markResult = MessageApi.markAllAsRead(type)
                    // A null or -1 result gets no toast and leaves the fragment unchanged, but the
                    // dialog is still dismissed below.
                    if (markResult != null && markResult != -1) {
                        // A result of 0 shows the no-unread string, and any other accepted value
                        // shows the other string.
                        ToastUtils.showShort(
                            if (markResult == 0) R.string.message_no_unread_message
                            else R.string.message_all_message_unread
                        )
                        fragment.onAllMarkedRead()
                    }
                    dismissLoadingDialog()
                }
            }
        })
        // replace swaps whatever is in the R.id.fragment container for this fragment instance.
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragment, fragment)
            commit()
        }
    }
}
