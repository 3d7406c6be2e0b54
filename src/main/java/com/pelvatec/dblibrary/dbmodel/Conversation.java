/*
 * Holds one stored chat for LitePal together with the summary the list shows. The fields that
 * arrive from the server have getters only, while title, avatar, the last-message fields and the
 * unread count also have setters, so local code can rewrite them.
 */
package com.pelvatec.dblibrary.dbmodel;

import androidx.annotation.Keep;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat (table Conversation), as sent by /incrementData under "chats". target is the person of a
 * one-to-one chat. lastContent, lastTime and unreadNum are kept locally from the messages.
 */
@Keep
public class Conversation extends LitePalSupport {

    private long conversationId;

    private String chatId;

    private String title;

    private int type;

    private long target;

    private String avatar;

    private long createTime;

    private long updateTime;

    private int deleted;

    private String lastContent;

    private long lastTime;

    private int unreadNum;

    /**
     * Starts as an empty ArrayList, so a newly built object returns an empty list, not null, from
     * getChats; getChats hands out this same list, so adding to it changes this conversation's own
     * messages.
     */
    private List<ChatMessage> chats = new ArrayList<>();

    public long getConversationId() {
        return conversationId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public long getTarget() {
        return target;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getDeleted() {
        return deleted;
    }

    /**
     * lastContent and lastTime have setters but no getters here, so within this class they are
     * only ever written.
     */
    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public List<ChatMessage> getChats() {
        return chats;
    }
}
