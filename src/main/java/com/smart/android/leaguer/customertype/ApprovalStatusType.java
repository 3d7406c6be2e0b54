/*
 * Maps each approval state to a numeric code, a short label and a description. Only the code and
 * the description have getters. UNSAVE and UNCOMMIT have empty descriptions.
 */
package com.smart.android.leaguer.customertype;

/**
 * 审批状态类型
 */

public enum ApprovalStatusType {

    UNSAVE(100, "未保存", ""),
    UNCOMMIT(101, "未提交", ""),
    PASS(103, "已通过", "审批通过"),
    REJECT(104, "未通过", "审批拒绝"),
    /**
     * Declaration order differs from code order: APPROVING is 102 but comes after REJECT, so
     * ordinal() cannot stand in for the code.
     */
    APPROVING(102, "审批中", "审批中"),
    REVOKE(105, "已撤销", "已撤销"),
    RECEIPTING(106, "回执中", "回执中"),
    RECEIPTED(107, "已回执", "已回执");

    private int code;
    private String label;
    private String description;

    ApprovalStatusType(int code, String label, String description) {
        this.code = code;
        this.label = label;
        this.description = description;
    }

    public int getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }
}
