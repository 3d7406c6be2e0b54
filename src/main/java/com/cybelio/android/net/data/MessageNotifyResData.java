package com.cybelio.android.net.data;

import com.cybelio.android.model.MessageNotifyModel;
import com.xz.android.net.ResponseData;

/**
 * The server's envelope around one notification (or the unread count).
 */
public class MessageNotifyResData extends ResponseData {
    private MessageNotifyModel data;

    public MessageNotifyModel getData() {
        return data;
    }
}
