/*
 * Defines integer codes 100 to 108 for approval action buttons and maps each code to its Chinese
 * caption.
 */
package com.smart.android.workbench.customertype;

public class ButtonType {

    public static final int BT_AGREE = 100;//同意
    public static final int BT_REFUSE = 101;//拒绝

    public static final int BT_REVOKE = 102;//撤销
    public static final int BT_DELETE = 103;//删除

    public static final int BT_FORWARD = 104;//转交
    public static final int BT_URGE = 105;//催办
    public static final int BT_AGAIN = 106;//重新发起
    public static final int BT_COMMENT = 107;//评论
    public static final int BT_SUBMIT_RECEIPT = 108;//提交回执

    /**
     * Compares the code against each constant in turn. An unlisted code such as 99 or 109 gets the
     * empty string it starts with, never null.
     */
    public static String getButtonText(int btType) {
        String text = "";
        if (btType == BT_AGREE) {
            text = "同意";

        } else if (btType == BT_REFUSE) {
            text = "拒绝";

        } else if (btType == BT_REVOKE) {
            text = "撤销";

        } else if (btType == BT_DELETE) {
            text = "删除";

        } else if (btType == BT_FORWARD) {
            text = "转交";

        } else if (btType == BT_URGE) {
            text = "催办";

        } else if (btType == BT_AGAIN) {
            text = "重新发起";

        } else if (btType == BT_COMMENT) {
            text = "评论";

        } else if (btType == BT_SUBMIT_RECEIPT) {
            text = "提交回执";
        }
        return text;
    }
}
