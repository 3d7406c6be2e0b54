package com.cybelio.android.net.data;

import com.cybelio.android.model.UserPermission;
import com.xz.android.net.ResponseData;

/**
 * The server's envelope around the user's drawer menus.
 */
public class UserPermissionResData extends ResponseData {
    private UserPermission data;

    public UserPermission getData() {
        return data;
    }
}
