/*
 * Describes one entry of the report grid: a numeric type and an image key, with the type mapped to
 * a display name, an icon and an ApprovalType. The name and icon arrays are indexed by (type -
 * 205) modulo their length, so 205 to 207 pick indices 0 to 2 and 208 wraps to 3. That is why
 * reportTypes lists 208 first while the other two arrays put it last.
 */
package com.smart.android.workbench.ui;

import com.smart.android.workbench.R;
import com.smart.android.workbench.customertype.ApprovalType;

public class WorkReport {

    public static final int[] reportTypes = new int[]{
            208,
            205,
            206,
            207
    };
    private static final String[] reportNames = new String[]{
            "日报",
            "周报",
            "月报",
            "日志"
    };
    private static final int[] reportIcons = new int[]{
            R.drawable.ic_report_daily_work_report,
            R.drawable.ic_report_weekly_work_report,
            R.drawable.ic_report_monthly_work_report,
            R.drawable.ic_report_work_report_record
    };

    private int type;
    private String key;

    WorkReport(String key, int type) {
        this.key = key;
        this.type = type;
    }

    public String getName() {
        // For 208: (208 - 205) % 4 = 3, the last name.
        return reportNames[(type - 205) % reportNames.length];
    }

    /**
     * Any type other than 205, 206 or 207 returns the same value as 208.
     */
    public ApprovalType getApprovalType() {
        switch (type) {
            case 205:
                return ApprovalType.AT_DAILY_WORK_REPORT;
            case 206:
                return ApprovalType.AT_WEEKLY_WORK_REPORT;
            case 207:
                return ApprovalType.AT_MONTHLY_WORK_REPORT;
            case 208:
            default:
                return ApprovalType.AT_WORK_REPORT_RECORD;
        }
    }

    public String getKey() {
        return key;
    }

    public int getIcon() {
        return reportIcons[(type - 205) % reportIcons.length];
    }

    public int getType() {
        return type;
    }
}
