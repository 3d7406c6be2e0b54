package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

/**
 * An attachment of a form or an approval step: its id, file name, size text and URL. Cells store
 * a list of them as JSON.
 */
public class FuJianModel extends Base {

    private String id;
    private String title;
    private String size;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
