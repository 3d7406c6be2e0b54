/*
 * Enumerates approval kinds, each with a numeric code and a label: 201–204 attendance requests,
 * 205–208 work reports, 301–305 business approvals.
 */
package com.smart.android.workbench.customertype;

import java.io.Serializable;

public enum ApprovalType implements Serializable {
    AT_LEAVE(201, "请假"),
    AT_OUT(202, "外出"),
    AT_TRIP(203, "出差"),
    AT_WORK(204, "加班"),

    /**
     * Codes 205 to 208 must stay contiguous, because WorkBenchNet.addApproval routes by this
     * numeric range.
     */
    AT_DAILY_WORK_REPORT(205, "日报"),
    AT_WEEKLY_WORK_REPORT(206, "周报"),
    AT_MONTHLY_WORK_REPORT(207, "月报"),
    AT_WORK_REPORT_RECORD(208, "日志"),

    AT_PROJECT(301, "立项"),
    AT_PAY(302, "付款"),
    AT_PURCHASE(303, "采购"),
    AT_STAMP(304, "用印"),
    AT_INVOICE(305, "开票");

    private int code;
    private String label;

    private ApprovalType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }
}
