/*
 * Holds one stored chat message for LitePal: the message and conversation ids, a type code, the
 * text and a send time. Only getters are defined, so code here reads these values but never sets
 * them.
 */
package com.pelvatec.dblibrary.dbmodel;

import androidx.annotation.Keep;

import org.litepal.crud.LitePalSupport;

/**
 * One message of a conversation (table ChatMessage); type is a MessageType code.
 */
@Keep
public class ChatMessage extends LitePalSupport {

    private long messageId;

    private long conversationId;

    private int type;

    private String content;

    private long sendTime;

    public long getMessageId() {
        return messageId;
    }

    public long getConversationId() {
        return conversationId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }
}
