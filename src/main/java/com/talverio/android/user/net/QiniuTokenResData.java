package com.talverio.android.user.net;

import com.talverio.android.user.bean.QiniuToken;
import com.xz.android.net.ResponseData;

/**
 * The server's envelope of /qiniu/uptoken: the upload token object beside code and status.
 */
public class QiniuTokenResData extends ResponseData {
    private QiniuToken uptoken;

    public QiniuToken getUptoken() {
        return uptoken;
    }
}
