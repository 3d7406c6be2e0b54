package com.talverio.android.user.login;

import com.talverio.android.user.bean.VersionInfo;
import com.xz.android.net.ResponseData;

/**
 * The server's envelope around one {@link VersionInfo}.
 */
public class VersionInfoResData extends ResponseData {
    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }
}
