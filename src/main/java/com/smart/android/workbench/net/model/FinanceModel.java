/*
 * Describes one finance category by its id, its content text and a parentId, all read through
 * getters with no setters.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

/**
 * 财务类别
 */

public class FinanceModel extends Base {

    private long financeId;
    private String content;
    private long parentId;

    public long getFinanceId() {
        return financeId;
    }

    public String getContent() {
        return content;
    }

    public long getParentId() {
        return parentId;
    }

}
