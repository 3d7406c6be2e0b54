/*
 * Hosts the message center screen: it wires a dismiss button for a tips banner and a button that
 * opens notification help, and puts a MessageListFragment into the fragment container. Other
 * screens open it through start, which launches it for a result.
 */
package com.ralmelin.android.message

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.smart.android.ui.BaseActivity
import com.ralmelin.android.message.ui.MessageListFragment
import com.ralmelin.android.message.ui.tips.NotificationHelpActivity

class MessageCenterActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_message_center
    }

    override fun initView() {
        super.initView()
        setTitle(R.string.message_center)

        val ivClose = findViewById<ImageView>(R.id.ivClose)
        ivClose.setOnClickListener {
            // Disabling the button and re-enabling it after 1000 ms ignores repeated taps within
            // that second; the banner stays hidden once gone.
            ivClose.isClickable = false
            val llTips = findViewById<ConstraintLayout>(R.id.llTips)
            llTips.visibility = View.GONE
            // 注：此处用延时改为可点击
            ivClose.postDelayed({ ivClose.isClickable = true }, 1000)
        }

        val btnTurnOnNotification = findViewById<TextView>(R.id.btnTurnOnNotification)
        btnTurnOnNotification.setOnClickListener {
            // Same one-second guard, so a quick double tap does not open the help screen twice.
            btnTurnOnNotification.isClickable = false
            NotificationHelpActivity.start(it.context)
            // 注：此处用延时改为可点击
            btnTurnOnNotification.postDelayed({ btnTurnOnNotification.isClickable = true }, 1000)
        }

        val fragment = MessageListFragment()
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.fragment, fragment)
        beginTransaction.commit()
    }

    companion object {
        /**
         * startActivityForResult means the caller receives this screen's result under requestCode.
         */
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, MessageCenterActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
