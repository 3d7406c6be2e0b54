package com.smart.android.socketlib;

/**
 * A server message carried in an XMPP chat message's body (JSON): the module it belongs to, its
 * type code, its text and the id of what it is about.
 */
public class SmackMessage {
    private String module;
    private int type;
    private String content;
    private String targetId;
    private String data;

    public String getModule() {
        return module;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getData() {
        return data;
    }
}
