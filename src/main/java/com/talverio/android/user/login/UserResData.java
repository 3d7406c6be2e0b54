package com.talverio.android.user.login;

import com.talverio.android.user.bean.User;
import com.xz.android.net.ResponseData;

/**
 * The server's envelope around one {@link User}.
 */
public class UserResData extends ResponseData {
    private User data;

    public User getData() {
        return data;
    }
}
