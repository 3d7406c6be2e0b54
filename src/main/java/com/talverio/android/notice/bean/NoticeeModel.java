/*
 * Read-only notice entry parsed from the notice list response, holding a title, a publish time and
 * the page URL opened on tap.
 */
package com.talverio.android.notice.bean;

import com.talverio.android.user.bean.Base;

public class NoticeeModel extends Base {

    private long publishTime;
    private String title, h5url;

    public long getPublishTime() {
        return publishTime;
    }

    public String getH5url() {
        return h5url;
    }

    public String getTitle() {
        return title;
    }
}
