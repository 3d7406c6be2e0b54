/*
 * Numbers the states of an approval flow from 99 to 107, with revoke and comment at 204 and 205.
 * Only the code has a getter; the label stays private.
 */
package com.smart.android.leaguer.customertype;

/**
 * 审批流类型
 */

public enum FlowType {

    FLOW_LAUNCH(99, "发起申请"),
    FLOW_INIT(100, "待处理"),
    FLOW_DOING(101, "处理中"),
    AT_PASS(102, "已通过"),
    AT_UNPASS(103, "未通过"),
    AT_HANDLE(104, "已处理"),
    AT_DELIVER(105, "已转交"),
    AT_RECEIPTING(106, "回执中"),
    AT_RECEIPTED(107, "已回执"),
    FLOW_REVOKE(204, "已撤销"),
    COMMENT(205, "评论");

    private int code;
    private String label;

    FlowType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return this.code;
    }
}
