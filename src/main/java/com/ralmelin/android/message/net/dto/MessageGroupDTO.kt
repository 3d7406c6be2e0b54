/*
 * Holds a message group's summary, mostly as nullable private properties, and transform maps it
 * into a MessageGroupVO with the time formatted for display.
 */
package com.ralmelin.android.message.net.dto

import com.ralmelin.android.message.net.formatMessageGroupTime
import com.ralmelin.android.message.ui.MessageGroupVO
import java.io.Serializable

data class MessageGroupDTO (
    /**
     * 消息类型
     */
    private var businessType: Int = 0,
    /**
     * 消息标题
     */
    private var title: String? = null,
    /**
     * 消息内容
     */
    private var content: String? = null,
    /**
     * 通知发送时间
     */
    private var messageTime: Long? = null,
    /**
     * 跳转路径
     */
    private var messageUrl: String? = null,
    /**
     * 是否已读
     */
    private var forRead: Boolean? = null
) : Serializable {
    fun transform(): MessageGroupVO? {
        try {
            // A null forRead counts as false, and a null messageTime becomes an empty string. Any
            // exception is printed and yields null.
            return MessageGroupVO(businessType, forRead == true, title, content, formatMessageGroupTime(messageTime), messageUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
