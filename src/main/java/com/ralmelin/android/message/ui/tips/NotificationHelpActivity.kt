/*
 * Plain screen that shows the notification help layout under the message-type title, opened from
 * any Context through start.
 */
package com.ralmelin.android.message.ui.tips

import android.content.Context
import android.content.Intent
import com.smart.android.ui.BaseActivity
import com.ralmelin.android.message.R

class NotificationHelpActivity : BaseActivity() {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, NotificationHelpActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_notification_help

    override fun initView() {
        super.initView()
        setTitle(R.string.message_type_message)
    }
}
