/*
 * Extends MyApprovalDetailsActivity without adding or overriding anything.
 */
package com.smart.android.workbench.ui;

public class MyApprovalDetails2Activity extends MyApprovalDetailsActivity {
}
