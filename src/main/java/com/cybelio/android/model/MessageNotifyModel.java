package com.cybelio.android.model;

import com.talverio.android.user.bean.Base;

/**
 * A notification of the notification centre; /notification/count answers with the unread count
 * in value.
 */
public class MessageNotifyModel extends Base {
    private int value;
    private long notificationId;
    private String name;
    private String android;

    public int getValue() {
        return value;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public String getName() {
        return name;
    }

    public String getAndroid() {
        return android;
    }
}
