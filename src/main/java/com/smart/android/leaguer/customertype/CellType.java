/*
 * Lists form cell kinds by numeric code, from 101 to 120 with no codes between 110 and 116.
 * CellModel compares its type against these same literal numbers. Only the code has a getter.
 */
package com.smart.android.leaguer.customertype;

/**
 * 自定义的表格单元
 * Cell类型控件
 */
public enum CellType {
    CT_TEXT(101, "文本"),
    CT_INPUT(102, "文本输入框"),
    CT_SINGLECHOICE(103, "单选框"),
    CT_MORECHOICE(104, "多选框"),
    CT_DATE(105, "日期"),
    CT_TIMEBUCKET(106, "时间段"),
    CT_MEMBER(107, "成员选择"),
    CT_DEPT(108, "部门选择"),
    CT_POST(109, "岗位选择"),
    CT_JOB(110, "职位选择"),
    CT_COPYCELL(116, "复制单元格"),
    CT_FUJIAN(117, "附件"),
    CT_SUMMARY(118, "数字汇总"),
    CT_PROJECTCHOOSE(119, "项目选择"),
    CT_MONEYCHOOSE(120, "财务选择");


    private int code;
    private String label;

    CellType(int code, String label) {
        this.code = code;
        this.label = label;
    }


    public int getCode() {
        return code;
    }
}
