/*
 * Holds one message's fields as private properties and exposes only transform, which builds a
 * MessageVO from some of them. The time goes through formatMessageTime, so the view gets a display
 * string instead of milliseconds, and forRead is passed negated.
 */
package com.ralmelin.android.message.net.dto

import com.ralmelin.android.message.net.formatMessageTime
import com.ralmelin.android.message.ui.specific.MessageVO
import java.io.Serializable

data class MessageDTO(
    /**
     * 学条id
     */
    private var reminderId: Long = 0,
    /**
     * 学条数据id
     */
    private var dataId: String? = null,
    /**
     * 事件类型
     */
    private var reminderType: Int = 0,
    /**
     * 推送消息类型
     */
    private var pushType: Int = 0,
    /**
     *  业务消息类型
     */
    private var businessType: Int? = null,
    /**
     * 消息类型
     */
    private var pushMessageType: Int = 0,
    /**
     * 跳转路径
     */
    private var url: String? = null,
    /**
     * IOS跳转路径
     */
    private var ios: String? = null,
    /**
     * android跳转路径
     */
    private var android: String? = null,
    /**
     * 消息标题
     */
    private var title: String? = null,
    /**
     * 消息内容
     */
    private var content: String? = null,
    /**
     * 是否站内发送过消息
     */
    private var send: Boolean = false,
    /**
     * 是否已读
     */
    private var forRead: Boolean = false,
    /**
     * 人员id
     */
    private var personId: Long = 0,
    /**
     * 人名
     */
    private var personName: String? = null,
    /**
     * 通知发送时间
     */
    private var messageTime: Long = 0
) : Serializable {
    fun transform(): MessageVO? {
        try {
            // messageTime defaults to 0 and is never null here, so an unset time is formatted as a
            // full year/month/day date rather than as the empty string that formatTime gives for
            // null.
            return MessageVO(reminderId, title, content, formatMessageTime(messageTime), forRead.not(), android, businessType)
        } catch (e: Exception) {
            // Any exception from formatting or from the MessageVO constructor is printed and
            // swallowed, so callers get null instead.
            e.printStackTrace()
        }
        return null
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
