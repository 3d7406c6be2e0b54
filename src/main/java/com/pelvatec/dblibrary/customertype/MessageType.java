/*
 * Enumerates message kinds, each pairing a numeric code with a Chinese label. Most codes are
 * grouped by hundreds: 1xx for message content, 2xx for notify, read and recall messages, 3xx for
 * account and organization changes, and 4xx for approval and log items. getCode exposes the
 * number. Separately, toCode and fromCode convert only the three approval kinds to and from the
 * strings "100", "101" and "102", which are unrelated to the numeric codes.
 */
package com.pelvatec.dblibrary.customertype;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Description: 消息的Type
 */
public enum MessageType implements Serializable {
    TEXT(101, "文本"),
    VOICE(102, "语音"),
    IMAGE(103, "图片"),
    VIDEO(104, "视频"),
    GEO(105, "地理位置"),
    LINK(106, "链接"),

    NOTIFY(201, "通知消息"),
    READ(202, "已读消息"),
    DRAW(203, "撤回消息"),

    INVALID(301, "账号失效"),
    INCRESE(302, "增量消息"),
    CONFLICT(303, "冲突下线"),
    ORGREMOVE(305, "被机构移除"),
    ORGADD(306, "被机构加入"),

    //401,402,403,404
    NOTICE(401, "公告通知"),
    APPROVAL(402, "我发起的审批"),
    FLOW(403, "发给我的审批"),
    COPYTOMINE(404, "抄送我的"),
    FLOWLIST(406, "发给我的审批列表"),
    DAILYRECORD(408, "日志"),

    RECORD_FROM_ME(2081, "我发起的日志"),
    RECORD_TO_ME(2082, "发给我的日志"),

    UNKNOWN(10247, "未知消息");

    private int code;

    private String description;

    MessageType(final int code,final String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Any constant other than APPROVAL and COPYTOMINE yields "101", the same string as FLOW. For
     * example, toCode(TEXT) returns "101", and fromCode turns that back into FLOW.
     */
    public static String toCode(MessageType messagetype) {
        String code = "101";
        if (messagetype == FLOW) {
            code = "101";
        } else if (messagetype == COPYTOMINE) {
            code = "102";
        } else if (messagetype == APPROVAL) {
            code = "100";
        }
        return code;
    }

    /**
     * Null or empty input and any unrecognized string such as "999" fall back to APPROVAL. Only
     * "101" and "102" give other results.
     */
    public static MessageType fromCode(String code) {
        MessageType messagetype = APPROVAL;
        if (TextUtils.isEmpty(code)) {
            messagetype = APPROVAL;
        } else if (code.equals("100")) {
            messagetype = APPROVAL;
        } else if (code.equals("101")) {
            messagetype = FLOW;
        } else if (code.equals("102")) {
            messagetype = COPYTOMINE;
        }
        return messagetype;
    }

}
