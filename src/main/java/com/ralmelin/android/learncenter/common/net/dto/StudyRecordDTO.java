/*
 * Groups study records into per-day sections for the study-record screen. The static transform
 * sorts the records newest first by lastLearnTime and buckets each into the UTC+8 day it falls in.
 * It builds a day header with transformDay and appends each record's own transform result to the
 * current header. Records without a last-learn time are dropped from the grouping.
 */
package com.ralmelin.android.learncenter.common.net.dto;

import android.text.TextUtils;

import com.talverio.android.learncenter.R;
import com.talverio.android.user.Frame;
import com.talverio.android.user.storage.ServerData;
import com.talverio.android.user.util.InternationalExtKt;
import com.ralmelin.android.learncenter.common.utils.StringRes;
import com.ralmelin.android.learncenter.mine.studyrecord.StudyDayRecordVO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StudyRecordDTO implements Serializable, Comparable<StudyRecordDTO> {

    private static final long serialVersionUID = 1L;
    private static SimpleDateFormat DAY = new SimpleDateFormat("dd", Locale.CHINA);
    private static SimpleDateFormat MONTH = new SimpleDateFormat("MM", Locale.CHINA);
    private static SimpleDateFormat YEAR_MONTH = new SimpleDateFormat("yy/MM", Locale.CHINA);

    public Long createTime;
    public Long coursePersonId;
    public String name;
    public List<String> images;
    public String code;
    public Long courseAssignmentId;
    public Integer allotStatus;
    public Long personId;
    public String personName;
    public Integer status;
    public Integer classHourTotal, classHourLearn;
    public Long firstLearnTime, lastLearnTime, finishTime, endTime, startTime;
    public Long lastEducationLessonId;
    public String lastEducationLessonName;

    private static boolean isSameYear(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        calendar2.setTimeInMillis(time2);
        return calendar2.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR);
    }

    /**
     * Returns -1 as a marker for records with no last-learn time, which transform skips.
     */
    private long belongToWhichDay() {
        if (lastLearnTime == null) {
            return -1;
        }
        return belongToWhichDay(lastLearnTime);
    }

    /**
     * The sort reorders the caller's list in place. Because records arrive in descending order,
     * day values never increase, so a new header opens exactly when the day drops below the
     * previous one and each distinct day gets one header.
     */
    public static List<StudyDayRecordVO> transform(List<StudyRecordDTO> recordBeans) {
        List<StudyDayRecordVO> result = new ArrayList<>();
        if (recordBeans == null || recordBeans.isEmpty()) {
            return result;
        }

        try {
            // "Today" is taken from the server clock rather than the device clock.
            long today = belongToWhichDay(ServerData.instance.getServerTime());
            Collections.sort(recordBeans);
            StudyDayRecordVO vo = null;
            long lastDay = -1L;
            for (StudyRecordDTO dto : recordBeans) {
                if (dto == null) continue;

                long day = dto.belongToWhichDay();
                if (day == -1L) continue;

                if (lastDay == -1L || day < lastDay) {
                    if (vo != null) {
                        result.add(vo);
                    }
                    vo = dto.transformDay(today, day);
                    lastDay = day;
                }

                // vo is non-null here because the first record to reach this point always sets
                // lastDay and creates a header.
                vo.records.add(dto.transform());
            }
            if (vo != null) {
                result.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Labels the day as today, as yesterday when it starts exactly 86,400,000 ms before today, or
     * otherwise as a two-digit day of month such as "07".
     */
    private StudyDayRecordVO transformDay(long today, long thisDay) throws Exception {
        StudyDayRecordVO vo = new StudyDayRecordVO();

        vo.today = thisDay == today;
        String date;
        if (vo.today) {
            date = StringRes.getString2(R.string.learn_record_today);
        } else if (today - thisDay == 24 * 3600 * 1000) {
            date = StringRes.getString2(R.string.learn_record_yesterday);
        } else {
            date = DAY.format(new Date(thisDay));
        }
        vo.date = date;

        // Numeric labels get size 22 and a month name, "MM" in the same year or "yy/MM" otherwise;
        // word labels get size 16 for zh_CN and 10 for other languages, with an empty month name.
        boolean isNumber = date.matches("\\d+");
        if (isNumber) {
            vo.dateTextSize = 22;
        } else {
            String language = InternationalExtKt.getLanguage(Frame.getInstance().getContext());
            vo.dateTextSize = TextUtils.equals(language, "zh_CN") ? 16 : 10;
        }

        if (isNumber) {
            if (isSameYear(thisDay, today)) {
                vo.dayName = MONTH.format(new Date(thisDay));
            } else {
                vo.dayName = YEAR_MONTH.format(new Date(thisDay));
            }
        } else {
            vo.dayName = "";
        }

        vo.records = new ArrayList<>();
        return vo;
    }

    /**
     * Orders by lastLearnTime descending and puts null times after all non-null ones; two nulls
     * compare equal.
     */
    @Override
    public int compareTo(StudyRecordDTO compared) {
        if (lastLearnTime == null && compared.lastLearnTime == null) {
            return 0;
        }
        if (lastLearnTime == null) {
            return 1;
        }
        if (compared.lastLearnTime == null) {
            return -1;
        }
        return compared.lastLearnTime.compareTo(lastLearnTime);
    }

    // start of the day in UTC+8
    private static long belongToWhichDay(long time) {
        // Example: time 100,000,000 plus 28,800,000 is 128,800,000, whose remainder by 86,400,000
        // is 42,400,000, so the day start is 57,600,000.
        return time - ((time + 28800000) % (86400000));
    }

    public StudyDayRecordVO.StudyRecordVO transform() {
        StudyDayRecordVO.StudyRecordVO vo = new StudyDayRecordVO.StudyRecordVO();
        try {
            vo.courseId = coursePersonId;
            if (images != null && !images.isEmpty()) {
                vo.coverUrl = images.get(0);
            }
            vo.courseName = name;
            // Missing hours count as 0; the percent is truncated and capped at 100, e.g. 3 of 8
            // hours gives 37, and a zero total gives 0.
            double learn = classHourLearn == null ? 0 : classHourLearn;
            double total = classHourTotal == null ? 0 : classHourTotal;
            if (total == 0) {
                vo.percent = 0;
            } else {
                int per = (int) (learn * 100 / total);
                vo.percent = per > 100 ? 100 : per;
            }

            // allotStatus 101 and 102 map to fixed state strings, any other value becomes its
            // decimal text, and null leaves courseState unset.
            if (allotStatus != null) {
                switch (allotStatus) {
                    case 101:
                        vo.courseState = "ongong";
                        break;
                    case 102:
                        vo.courseState = "ended";
                        break;
                    default:
                        vo.courseState = allotStatus + "";
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }
}
