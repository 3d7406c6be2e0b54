/*
 * Converts a public-class sign-up record from the network into the view object for the
 * apply-record list. transform first fills the cover, name and date range. Only when the sign-up
 * status is present does it go on to add the apply and audit times, a status text with its color,
 * and a course state string. Every instance shares the static date formats and colors.
 */
package com.ralmelin.android.learncenter.common.net.dto;

import android.graphics.Color;

import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.utils.StringRes;
import com.ralmelin.android.learncenter.mine.applyrecord.PublicClassApplyRecordVO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PublicClassApplyRecordDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Used for the course date range; a Long can be passed straight to format because DateFormat
     * accepts a Number as epoch milliseconds.
     */
    private static final SimpleDateFormat YYYYMD = new SimpleDateFormat("yyyy.M.d", Locale.CHINA);
    private static final SimpleDateFormat YYYYMD_HHMM = new SimpleDateFormat("yyyy.M.d HH:mm", Locale.CHINA);
    private static final int COLOR_CHECKED = Color.parseColor("#88CE4F");
    private static final int COLOR_CHECKING = Color.parseColor("#FFBE00");
    private static final int COLOR_REJECT = Color.parseColor("#999999");

    public Long signUpTime;
    public Long checkTime;
    public String name;
    public Long courseStartTime, courseEndTime;
    public List<String> images;
    public Long courseAssignmentId;
    /**
     * 是否下架
     */
    public Integer isDown;
    /**
     * 课程的状态，100 未开始，101 进行中，102 已结束
     */
    public Integer courseStatus;
    /**
     * 报名信息的状态，100 审核中，101 通过，102 驳回
     */
    public Integer status;

    public String signUpSize;

    public String courseAssignmentCode;
    public Long courseId;
    public String traineeSignUpId;
    public String personName;
    public String personId;

    public PublicClassApplyRecordVO transform() {
        PublicClassApplyRecordVO vo = new PublicClassApplyRecordVO();
        try {
            // A missing assignment id becomes -1, so the view object always carries a number.
            vo.id = courseAssignmentId == null ? -1L : courseAssignmentId;
            // Only the first image is used as the cover; a null or empty list gives an empty URL
            // rather than null.
            if (images == null || images.isEmpty()) {
                vo.coverUrl = "";
            } else {
                vo.coverUrl = images.get(0);
            }
            vo.name = name;
            // The range is written only when both ends exist; otherwise dateRange keeps its
            // default.
            if (courseStartTime != null && courseEndTime != null) {
                vo.dateRange = String.format("%s-%s", YYYYMD.format(courseStartTime), YYYYMD.format(courseEndTime));
            }

            // Without a status the record is returned with only id, cover, name and date range
            // set; times, status text and course state stay unset.
            if (status == null) {
                return vo;
            }

            if (signUpTime == null) {
                vo.applyTime = "";
            } else {
                vo.applyTime = String.format("%s: %s", StringRes.getString2(R.string.apply_record_apply_time), YYYYMD_HHMM.format(signUpTime));
            }

            // An audit time is shown only for passed (101) or rejected (102) records that also
            // have a check time.
            if ((status == 101 || status == 102) && checkTime != null) {
                vo.auditTime = String.format("%s: %s", StringRes.getString2(R.string.apply_record_audit_time), YYYYMD_HHMM.format(new Date(checkTime)));
            }

            // Unknown status values get an empty text but still take the grey reject color.
            switch (status) {
                case 100:
                    vo.statusText = StringRes.getString2(R.string.apply_record_status_checking);
                    vo.statusColor = COLOR_CHECKING;
                    break;
                case 101:
                    vo.statusText = StringRes.getString2(R.string.apply_record_status_passed);
                    vo.statusColor = COLOR_CHECKED;
                    break;
                case 102:
                    vo.statusText = StringRes.getString2(R.string.apply_record_status_failed);
                    vo.statusColor = COLOR_REJECT;
                    break;
                default:
                    vo.statusText = "";
                    vo.statusColor = COLOR_REJECT;
                    break;
            }

            String courseState = "";
            // A taken-down course (isDown == 1) reports "down" whatever courseStatus says; unknown
            // courseStatus values pass through as their decimal text, e.g. 105 becomes "105".
            if (isDown != null && isDown == 1) {
                courseState = "down";
            } else if (courseStatus != null) {
                switch (courseStatus) {
                    case 100:
                        courseState = "nostarted";
                        break;
                    case 101:
                        courseState = "ongoing";
                        break;
                    case 102:
                        courseState = "ended";
                        break;
                    default:
                        courseState = courseStatus + "";
                        break;
                }
            }
            vo.courseState = courseState;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vo;
    }
}
