/*
 * Response wrapper carrying a single Conversation payload, which getData returns unchanged.
 */
package com.smart.android.leaguer.net.model.resdata;

import com.xz.android.net.ResponseData;
import com.pelvatec.dblibrary.dbmodel.Conversation;

public class ConversationResData extends ResponseData {

    private Conversation data;

    public Conversation getData() {
        return data;
    }
}
