/*
 * Converts a public-class (course assignment) network response into the view objects for the list
 * screen (transform) and the detail screen (transformDetail). The detail path walks speakers, then
 * catalogs, then class hours, then attachments, and each level turns its own data into a VO.
 * Catalogs form a tree. CourseCatalog.transform flattens a catalog's child catalogs into one list:
 * header rows numbered like "1.2.1", each followed by its class hours. Each transform wraps its
 * work in try/catch and returns the VO even when an exception stops it part way, so later fields
 * keep their defaults. The static date formats and label strings are shared by all instances.
 */
package com.ralmelin.android.learncenter.common.net.dto;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.user.Frame;
import com.ralmelin.android.learncenter.common.net.old.net.dto.AudioSource;
import com.ralmelin.android.learncenter.common.net.old.net.dto.PptImage;
import com.ralmelin.android.learncenter.common.utils.StringRes;
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailVO;
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailVO.ClassHourVO;
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailVO.CourseCatalogVO;
import com.ralmelin.android.learncenter.discover.publist.PublicClassVO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Fields are filled from the network response. Numbers are boxed, so absent values arrive as null,
 * and the transforms test for null before comparing codes.
 */
public class PublicClassDTO implements Serializable {

    // 网络数据结构定义（start）----------------------------------------------------------------
    private static final long serialVersionUID = 1L;
    /**
     * Used by dateRangeText for both ends of the range; format(Long) works because
     * DateFormat.format(Object) accepts a Number as epoch milliseconds.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    public Long courseAssignmentId;
    public String code;
    public String name;
    /**
     * Both transforms show the date range when this is null or 100, the day count when it is 101,
     * and an empty text for anything else.
     */
    public Integer courseAssignmentType;//课程类型
    public Long startTime;
    public Long endTime;
    /**
     * Read only when courseAssignmentType is 101, to fill the learning-days text.
     */
    public Integer day;
    /**
     * A null quota means no limit; the class counts as full once applyPersonCount >= quota.
     */
    public Integer quota;//报名人数上限
    public Integer applyPersonCount;//报名人数
    /**
     * Only the first element is used, as the cover or header image.
     */
    public List<String> images;
    public Integer applyAudit;//是否需要审核 1：需要
    /**
     * transformDetail also handles -1 and 102 here, and maps null to Integer.MIN_VALUE, which it
     * treats as not registered.
     */
    public Integer auditStatus;//审核状态 100：待审核；101：已通过
    /**
     * 102 makes both transforms treat the class as closed; 100 and 101 only affect the list item's
     * status flags.
     */
    public Integer status;//课程状态 100：未开始；101：进行中；102：关闭
    public Integer classHourNumber;//课时数量
    public String summary;//公开课简介
    public String h5ContentUrl;//h5课程介绍
    public List<Speaker> speakerList;//课程讲师
    public List<CourseCatalog> courseCatalogs;//课程目录
    public String h5Url;
    /**
     * Compared with == 1 after unboxing.
     */
    public Integer gather;//1：允许
    public Integer enroll;//是否允许报名显示
    /**
     * Only 1 counts as applied; any other value, or null, takes the not-applied branch in
     * transformDetail.
     */
    public Integer apply;//是否申请
    /**
     * Any positive value sets vo.isDown, which, like a closed status, switches the apply button to
     * the closed label.
     */
    public Integer isDown;//大于0时按已关闭显示

    /**
     * Only personId, name, avatar and intro are copied into the lecturer VO; the other fields are
     * not read here.
     */
    public static class Speaker implements Serializable {

        private static final long serialVersionUID = 1L;

        public Long personId;
        public String avatar;
        public String name;
        public String intro;

        public String classRoomNames;
        public String organizeNames;
        public String roleNames;

        /**
         * intro becomes the VO's desc.
         */
        public PublicClassDetailVO.LecturerVO transform() {
            PublicClassDetailVO.LecturerVO vo = new PublicClassDetailVO.LecturerVO();
            try {
                vo.personId = personId;
                vo.name = name;
                vo.avatar = avatar;
                vo.desc = intro;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return vo;
        }
    }

    /**
     * A node in the catalog tree; children hold nested catalogs to any depth, and transform
     * flattens them into the top-level catalog's class-hour list.
     */
    public static class CourseCatalog implements Serializable {

        private static final long serialVersionUID = 1L;

        public Long courseCatalogId;
        public String name;
        public String rank;

        public List<ClassHour> classHours;

        public String courseTemplateId;
        public String courseTemplateName;
        public String parentName;
        public Long parentId;
        public String uid;

        public String classHourNumber;
        public String classHourLearn;
        public List<CourseCatalog> children;

        /**
         * One lesson in a catalog. transform turns it into a row VO whose icon, colors, hint and
         * lock state come from type, isLearn, isEnableLearn, isSign and the homework fields.
         */
        public static class ClassHour implements Serializable {

            private static final long serialVersionUID = 1L;

            /**
             * Row text colors: COLOR_99 marks learned or settled rows, COLOR_33 is the default,
             * and COLOR_RED is used for reviewed homework.
             */
            private static int COLOR_99 = Color.parseColor("#999999");
            private static int COLOR_33 = Color.parseColor("#333333");
            private static int COLOR_RED = Color.parseColor("#CA2026");

            /**
             * These four patterns build the time-range hints for offline (108) and live (102)
             * lessons in getHintText.
             */
            private static final SimpleDateFormat MMDD = new SimpleDateFormat("MM-dd", Locale.CHINA);
            private static final SimpleDateFormat MMDDHHMM = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            private static final SimpleDateFormat YYMMDDHHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            private static final SimpleDateFormat HHMM = new SimpleDateFormat("HH:mm", Locale.CHINA);

            public Long classHourId;
            public String name;
            public String rank;

            /**
             * getTypeDrawable also maps 105, 110, 111 and 112; getHintText gives homework hints
             * for 110.
             */
            public Integer type;// 类型：100单页文档；101普通视频；102直播视频；107实操视频资源；108线下课程；109实操

            /**
             * 1 means learned; this selects the finished icon, the muted title color, the learned
             * background and some hints.
             */
            public Integer isLearn;//是否学习

            public Long dataId;//课时内容Id(单页)
            /**
             * Copied to vo.realiaVideoId, with -1 when absent.
             */
            public Long realiaVideoIds;//需要反馈实操视频课时Id
            /**
             * When not empty, and the hour is learned, the type 109 hint reads "wait for review".
             */
            public List<Long> realiaMatterIds;//上传反馈视频Id

            public String submitType;

            public String liveRoomId;

            public List<AudioVideo> audioVideos;//视频集合
            public List<PptData> pptData;//PPT集合
            public String description;//描述
            public Long startTime;
            public Long endTime;
            public List<Accessory> accessory;//附件
            public Integer isContent;//是否是内容： 1：是

            //线下课程
            public Integer isSign;//是否签到 1:已签到
            public List<Object> ppts;
            public String dataName;
            public String site;
            public String signImage;
            public String signStatus;

            //视频
            public Integer videoStudyStatus;
            /**
             * 1 means free to watch. It removes the lock and, in both hint methods, overrides
             * every other hint text and color.
             */
            public Integer isEnableLearn;//1：可免费观看

            //作业
            public Long homeworkId;
            /**
             * getHintText maps 101 to the waiting-for-correction label and 102 to a score label;
             * getHintTextColor maps 101 to the primary color and 102 to red.
             */
            public Integer homeworkStatus;//作业状态:101已提交未批阅;102已批阅;
            public Integer homeworkScore;//作答成绩等级:100优秀;101良好;102合格;103不合格
            public String courseTemplateName;
            public String courseAssignmentCode;
            public String finishStatus;

            public String liveStatus;
            public String createTime;
            public String teacherRealiaStatus;
            public String realiaVideoType;
            public String speakerId;

            public String lastVideoTime;
            public String finishTime;
            /**
             * For a learned type 109 hour, a non-empty list shows "reviewed". It is checked before
             * realiaMatterIds, so it takes precedence.
             */
            public List<Long> feedBackVidoeIds;

            public String speakerName;
            public String uid;

            /**
             * index is the 0-based position within the owning catalog. applied is passed through
             * to the hint methods.
             */
            public ClassHourVO transform(int index, boolean applied) {
                ClassHourVO vo = new ClassHourVO();
                // If any step throws, the catch leaves all later fields at their defaults and the
                // partly filled VO is still returned.
                try {
                    vo.hourId = classHourId;
                    // Numbers are 1-based: index 0 gives "1、 ".
                    vo.indexText = String.format("%s、 ", index + 1);
                    vo.title = name;

                    boolean learned = isLearn != null && isLearn == 1;
                    vo.titleColor = learned ? COLOR_99 : COLOR_33;
                    vo.type = type;
                    // A null type becomes Integer.MIN_VALUE, which falls to the default branch and
                    // the word-document icon.
                    vo.iconRes = getTypeDrawable(type == null ? Integer.MIN_VALUE : type, learned);
                    vo.hint = getHintText(applied);
                    vo.hintColor = getHintTextColor(applied);
                    // The lock shows for null or 0; any other value, such as 1, hides it.
                    vo.showLock = isEnableLearn == null || isEnableLearn == 0;

                    vo.backgroundRes = getBgDrawableResId();

                    // -1 marks an absent id so the VO never carries null here.
                    vo.dataId = dataId == null ? Long.valueOf(-1) : dataId;
                    vo.realiaVideoId = realiaVideoIds == null ? Long.valueOf(-1) : realiaVideoIds;
                    // Replaces null on this DTO itself, after the hint methods above have already
                    // read the field, so later readers see an empty list.
                    if (realiaMatterIds == null) {
                        realiaMatterIds = new ArrayList<>();
                    }

                    // The unboxed long -1 stands for no homework.
                    vo.homeworkId = homeworkId == null ? -1 : homeworkId;
                    List<AudioSource> videoList = new ArrayList<>();
                    // Null entries are skipped in this loop and the two loops below.
                    if (audioVideos != null && !audioVideos.isEmpty()) {
                        for (AudioVideo data : audioVideos) {
                            if (data == null) {
                                continue;
                            }
                            videoList.add(data.transform());
                        }
                    }

                    // 这个pptList应该没有使用到
                    List<PptImage> pptList = new ArrayList<>();
                    if (pptData != null && !pptData.isEmpty()) {
                        for (PptData data : pptData) {
                            if (data == null) {
                                continue;
                            }
                            pptList.add(data.transform());
                        }
                    }

                    vo.description = description;
                    // Missing times become 0.
                    vo.startTime = startTime == null ? 0 : startTime;
                    vo.endTime = endTime == null ? 0 : endTime;

                    // Always an empty list rather than null when there are no attachments, unless
                    // an earlier step threw.
                    List<PublicClassDetailVO.AccessoryVO> accessoryVOS = new ArrayList<>();
                    if (accessory != null && !accessory.isEmpty()) {
                        for (Accessory data : accessory) {
                            if (data == null) {
                                continue;
                            }
                            accessoryVOS.add(data.transform());
                        }
                    }

                    vo.accessories = accessoryVOS;
                    // Only 1 counts as content.
                    vo.isContent = isContent != null && isContent == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return vo;
            }

            /**
             * finished picks the "_finish" variant. Types 107 and 109 share the practice-video
             * icons, and 100, 112 and unknown types share the document icon. Example: type 101,
             * finished true gives image_video_finish.
             */
            private static int getTypeDrawable(int type, boolean finished) {
                switch (type) {
                    case 100:
                        return finished ? R.drawable.image_type_word_finish : R.drawable.image_type_word;
                    case 101:
                        return finished ? R.drawable.image_video_finish : R.drawable.image_video;
                    case 102:
                        return finished ? R.drawable.image_live_video_finish : R.drawable.image_live_video;
                    case 107://实操视频
                        return finished ? R.drawable.image_realia_video_finish : R.drawable.image_realia_video;
                    case 108:
                        return finished ? R.drawable.image_type_offline_finish : R.drawable.image_type_offline;
                    case 109:
                        return finished ? R.drawable.image_realia_video_finish : R.drawable.image_realia_video;
                    case 110:
                        return finished ? R.drawable.image_lesson_work_finish : R.drawable.image_lesson_work;
                    case 105:
                        return finished ? R.drawable.image_type_test_finish : R.drawable.image_type_test;
                    case 111:
                        return finished ? R.drawable.image_type_audio_finish : R.drawable.image_type_audio;
                    case 112:
                        return finished ? R.drawable.image_type_word_finish : R.drawable.image_type_word;
                    default:
                        return finished ? R.drawable.image_type_word_finish : R.drawable.image_type_word;

                }
            }

            /**
             * The checks run in a fixed order: a null type gives "", free-to-watch wins over
             * everything, then the type decides. The time hints need non-null start and end times.
             */
            private String getHintText(boolean applied) {
                if (type == null) {
                    return "";
                }
                boolean completeLearn = isLearn != null && 1 == isLearn;
                boolean freeToWatch = isEnableLearn != null && isEnableLearn == 1;
                if (freeToWatch) {
                    return StringRes.getString2(R.string.public_class_free_viewing);
                }
                boolean signedIn = isSign != null && 1 == isSign;
                // Types 100, 101 and any unlisted type, such as 105, give an empty hint.
                switch (type) {
                    case 100:
                    case 101:
                    default:
                        return "";
                    case 108:
                        // Once the offline lesson is learned, the hint is only the signed-in
                        // label, or nothing if the learner did not sign in.
                        if (completeLearn) {
                            return signedIn ? StringRes.getString2(R.string.class_hour_offline_signed_in) : "";
                        } else {
                            // 同一天、同一年与跨年分别显示不同的时间范围
                            if (DateTime.isSameDay(startTime, endTime)) {
                                return String.format("%s~%s", MMDDHHMM.format(startTime), HHMM.format(endTime));
                            }

                            // Reached only when the range spans more than one day. The start shows
                            // its year and the end omits it, as "yyyy-MM-dd HH:mm~MM-dd HH:mm".
                            if (isSameYear(startTime, endTime)) {
                                return String.format("%s~%s", YYMMDDHHMM.format(startTime), MMDDHHMM.format(endTime));
                            }

                            return String.format("%s~%s", YYMMDDHHMM.format(startTime), YYMMDDHHMM.format(endTime));
                        }
                    case 102:
                        // Shows the start date and the end clock time joined by a hyphen, shaped
                        // "MM-dd-HH:mm".
                        return String.format("%s-%s", MMDD.format(startTime), HHMM.format(endTime));
                    case 109:
                        // An unlearned practice lesson shows no hint whatever its videos.
                        if (completeLearn) {
                            if (feedBackVidoeIds != null && !feedBackVidoeIds.isEmpty()) {
                                return StringRes.getString2(R.string.class_hour_practice_reviewed);
                            }
                            if (realiaMatterIds != null && !realiaMatterIds.isEmpty()) {
                                return StringRes.getString2(R.string.class_hour_practice_wait_for_review);
                            }
                        }
                        return "";
                    case 110:
                        // A reviewed status (102) maps scores 100 to 103 to their labels, and an
                        // unknown score falls through to "". 101 means submitted and not yet
                        // reviewed; 100 and other statuses show nothing.
                        if (homeworkStatus == null) {
                            return "";
                        }
                        if (homeworkStatus == 102) {
                            if (homeworkScore == null) {
                                return "";
                            }
                            if (homeworkScore == 100) {
                                return StringRes.getString2(R.string.class_hour_homework_score_excellent);
                            }
                            if (homeworkScore == 101) {
                                return StringRes.getString2(R.string.class_hour_homework_score_great);
                            }
                            if (homeworkScore == 102) {
                                return StringRes.getString2(R.string.class_hour_homework_score_pass);
                            }
                            if (homeworkScore == 103) {
                                return StringRes.getString2(R.string.class_hour_homework_score_fail);
                            }
                        } else if (homeworkStatus == 100) {
                            return "";
                        } else if (homeworkStatus == 101) {
                            return StringRes.getString2(R.string.class_hour_homework_wait_for_correct);
                        }
                        return "";
                }
            }

            /**
             * Matches the cases of getHintText. Free-to-watch gives the primary color. Unlearned
             * offline gives COLOR_33, and learned signed-in offline gives COLOR_99. Homework 102
             * gives red and 101 the primary color, and live gives COLOR_99. Everything else gives
             * COLOR_33. Example: type 110 with status 102 turns the score label red.
             */
            private int getHintTextColor(boolean applied) {
                // Looked up from the app context on every call.
                int color_gree = ContextCompat.getColor(Frame.getInstance().getContext(), R.color.appColorPrimary);
                boolean freeToWatch = isEnableLearn != null && isEnableLearn == 1;
                if (freeToWatch) {
                    return color_gree;
                }
                if (type == null) {
                    return COLOR_33;
                }
                if (isLearn == null || isLearn != 1) {
                    if (108 == type) {
                        return COLOR_33;
                    }
                } else {
                    boolean signedIn = isSign != null && isSign == 1;
                    if (108 == type && signedIn) {
                        return COLOR_99;
                    }
                }
                if (110 == type) {
                    if (homeworkStatus == null) {
                        return COLOR_33;
                    }
                    if (102 == homeworkStatus) {
                        return COLOR_RED;
                    }
                    if (101 == homeworkStatus) {
                        return color_gree;
                    }
                } else if (102 == type) {
                    return COLOR_99;
                }
                return COLOR_33;
            }

            /**
             * Learned (isLearn == 1) hours get the learned cell background; null or any other
             * value gets the normal one.
             */
            private int getBgDrawableResId() {
                boolean completeLearn = isLearn != null && 1 == isLearn;
                if (!completeLearn) {
                    return R.drawable.bg_lesson_cell_normal;
                }
                return R.drawable.bg_lesson_cell_learned;
            }

            /**
             * Both calendars use the default time zone, so the year boundary follows the device's
             * zone.
             */
            private static boolean isSameYear(long startTime, long endTime) {
                Calendar cal1 = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();
                cal1.setTimeInMillis(startTime);
                cal2.setTimeInMillis(endTime);
                return cal2.get(Calendar.YEAR) == cal1.get(Calendar.YEAR);
            }

            /**
             * timePointStr is not copied into the PptImage.
             */
            public static class PptData implements Serializable {

                private static final long serialVersionUID = 1L;

                public String url;
                public Integer timePoint;
                public String timePointStr;

                public com.ralmelin.android.learncenter.common.net.old.net.dto.PptImage transform() {
                    PptImage vo = new PptImage();
                    try {
                        vo.setUrl(url);
                        vo.setTimePoint(timePoint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return vo;
                }
            }

            /**
             * An inner, non-static class, unlike its siblings, so each instance is tied to an
             * enclosing ClassHour instance.
             */
            public class AudioVideo implements Serializable {

                private static final long serialVersionUID = 1L;

                public String url;
                public String name;
                public String fileSize;
                public String suffix;

                /**
                 * Only name and url are copied; fileSize and suffix stay behind.
                 */
                public AudioSource transform() {
                    AudioSource vo = new AudioSource();
                    try {
                        vo.setName(name);
                        vo.setUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return vo;
                }
            }

            public static class Accessory implements Serializable {

                private static final long serialVersionUID = 1L;

                /**
                 * Treated as bytes: getDisplayFileSize divides by 1024 per unit step.
                 */
                public Long fileSize;

                public String url;
                public String name;
                public String suffix;

                public PublicClassDetailVO.AccessoryVO transform() {
                    PublicClassDetailVO.AccessoryVO vo = new PublicClassDetailVO.AccessoryVO();
                    try {
                        vo.url = url;
                        vo.name = name;
                        vo.displayFileSize = getDisplayFileSize();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return vo;
                }

                /**
                 * Picks the largest unit whose whole part is at least 1. Example: 5242880 gives
                 * 0.0049 GB, truncated to 0, then 5.0 MB, so "5.00M". 1536 gives "1.50KB".
                 * Locale.getDefault decides the decimal separator.
                 */
                private String getDisplayFileSize() {
                    double gb = fileSize / 1024d / 1024d / 1024d;
                    if ((int) gb > 0) {
                        return String.format(Locale.getDefault(), "%.2fG", gb);
                    }
                    double mb = fileSize / 1024d / 1024d;
                    if ((int) mb > 0) {
                        return String.format(Locale.getDefault(), "%.2fM", mb);
                    }
                    double kb = fileSize / 1024d;
                    return String.format(Locale.getDefault(), "%.2fKB", kb);
                }
            }
        }

        /**
         * index is this catalog's position among the top-level catalogs. It becomes the first
         * number in child header labels; the catalog's own hours are numbered from 1 by list
         * position.
         */
        public CourseCatalogVO transform(int index, boolean applied) {
            CourseCatalogVO vo = new CourseCatalogVO();
            try {
                vo.catalogId = courseCatalogId;
                vo.title = name;

                List<ClassHourVO> classHours = new ArrayList<>();
                if (this.classHours != null) {
                    // The loop index is passed even when a null entry is skipped, so a null leaves
                    // a gap in the numbering.
                    for (int i = 0; i < this.classHours.size(); i++) {
                        ClassHour data = this.classHours.get(i);
                        if (data == null) {
                            continue;
                        }
                        ClassHourVO vo1 = data.transform(i, applied);
                        classHours.add(vo1);
                    }
                }
                vo.classHours = classHours;
                // Child content is collected separately and appended afterwards, so all of this
                // catalog's own hours come before any nested header.
                ArrayList<ClassHourVO> childClassHours = new ArrayList<>();
                if (children != null) {
                    for (int i = 0; i < children.size(); i++) {
                        CourseCatalog data = children.get(i);
                        if (data == null) {
                            continue;
                        }
                        // The top-level prefix is index + 1, so the second child of the first
                        // catalog gets the header "1.2".
                        data.downgrade(childClassHours, String.valueOf(index + 1), i, applied);
                    }
                }
                vo.classHours.addAll(childClassHours);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return vo;
        }


        /**
         * Adds a header row for this catalog, then its own hours, then recurses into children
         * depth-first, extending the label. A grandchild at position 0 under "1.2" becomes
         * "1.2.1". Hour numbering restarts at 1 in every catalog. Exceptions propagate to the
         * top-level transform's catch.
         */
        private void downgrade(List<ClassHourVO> parentList, String prefix, int index, boolean applied) throws Exception {
            String finalText = String.format("%s.%s", prefix, index + 1);
            // The header VO carries only title, isHeader and catalogName; the row fields stay at
            // their defaults.
            ClassHourVO vo = new ClassHourVO();
            vo.title = this.name;
            vo.isHeader = true;
            vo.catalogName = finalText;
            parentList.add(vo);

            List<ClassHourVO> classHours = new ArrayList<>();
            if (this.classHours != null) {
                for (int i = 0; i < this.classHours.size(); i++) {
                    ClassHour data = this.classHours.get(i);
                    if (data == null) {
                        continue;
                    }
                    ClassHourVO vo1 = data.transform(i, applied);
                    classHours.add(vo1);
                }
            }
            parentList.addAll(classHours);

            if (children == null) {
                return;
            }
            for (int i = 0; i < children.size(); i++) {
                CourseCatalog data = children.get(i);
                if (data == null) {
                    continue;
                }
                data.downgrade(parentList, finalText, i, applied);
            }
        }
    }


    // 网络数据结构定义（end）----------------------------------------------------------------

    // 转换后的数据结构定义（start）----------------------------------------------------------------

    private static String CLOSED = StringRes.getString2(R.string.apply_record_status_closed);
    /**
     * Both labels are resolved once, when the class initializes, and are reused by
     * transformDetail.
     */
    private static String SIGN_UP = StringRes.getString2(R.string.public_class_sign_up);

    /**
     * Builds the detail screen model. The catalogs receive isApply as their applied flag.
     */
    public PublicClassDetailVO transformDetail() {
        // If any step throws, the catch keeps all later fields at their defaults, and the partly
        // filled VO is still returned.
        PublicClassDetailVO vo = new PublicClassDetailVO();
        try {
            vo.courseAssignmentId = courseAssignmentId;
            vo.name = name;
            // Falls back to a fixed placeholder image address when there are no images.
            vo.image = images == null || images.isEmpty() ? "https://static.example/iv_public_class_head_img_placeholder.png" : images.get(0);
            vo.h5Url = h5Url;
            boolean isApply = apply != null && apply == 1;
            boolean isClosed = status != null && status == 102;
            vo.isApplied = isApply;
            vo.isClosed = isClosed;
            vo.isDown = isDown != null && isDown > 0;
            // A null quota means there is no limit, so the class is never full.
            vo.isFull = quota != null && applyPersonCount >= quota;

            int finalStatus = auditStatus == null ? Integer.MIN_VALUE : auditStatus;
            // For an applied learner, 100 shows the pending labels and 101 the success labels. -1,
            // a null status and 102 fall back to the sign-up or closed button. Any other code
            // leaves the button text and tips unset.
            if (isApply) {
                switch (finalStatus) {
                    case 100://待审核
                        vo.applyButtonText = StringRes.getString2(R.string.apply_record_status_checking);
                        vo.applyTips = StringRes.getString2(R.string.allow_learn_after_applied_tips);
                        break;
                    case 101://已通过
                        vo.applyButtonText = StringRes.getString2(R.string.public_class_sign_up_success);
                        vo.applyTips = StringRes.getString2(R.string.apply_success_please_see_it_in_my_study);
                        break;
                    case -1://未通过
                    case Integer.MIN_VALUE://未报名
                        vo.applyButtonText = isClosed || vo.isDown ? CLOSED : SIGN_UP;
                        vo.applyTips = StringRes.getString2(R.string.after_apply_success_allow_learn);
                        break;
                    case 102:
                        vo.applyButtonText = isClosed || vo.isDown ? CLOSED : SIGN_UP;
                        vo.applyTips = StringRes.getString2(R.string.after_apply_success_allow_learn);
                        break;
                    default:
                        break;
                }
            } else {
                // Not applied: the button reads closed when the class is closed or taken down,
                // otherwise sign up.
                vo.applyButtonText = isClosed || vo.isDown ? CLOSED : SIGN_UP;
                vo.applyTips = StringRes.getString2(R.string.after_apply_success_allow_learn);
            }

            vo.requireAudit = applyAudit != null && applyAudit == 1;
            vo.title = name;
            // Type 100, or no type, shows the date range (dateRangeText). Type 101 shows the
            // number of learning days. Any other type shows nothing.
            vo.timeText = courseAssignmentType == null || courseAssignmentType == 100 ? dateRangeText() :
                    courseAssignmentType == 101 ? StringRes.getString2(R.string.learning_during_days, day + "") : "";
            // classHourNumber is passed as-is as the format argument of the total-lessons label.
            vo.classHourText = StringRes.getString2(R.string.public_class_total_classhour, classHourNumber);
            if (quota != null && quota <= applyPersonCount) {
                StringRes.getString2(R.string.apply_is_full);//报满了，即已报名人数等于限制条数
            } else if (quota == null) {
                StringRes.getString2(R.string.discover_sign_up_count, applyPersonCount + "");//没有限制条数，只显示报名人数
            } else {//没有报满并且有限制报名额度，显示比例
                StringRes.getString2(R.string.discover_sign_up_count_with_limit, quota + "", applyPersonCount + "");
            }

            vo.summary = summary;
            List<PublicClassDetailVO.LecturerVO> lecturers = new ArrayList<>();
            // With no speakers the section is hidden, but the list still holds the DEFAULT
            // lecturer, so it is never empty.
            if (speakerList == null || speakerList.isEmpty()) {
                vo.lecturerVisibility = View.GONE;
                lecturers.add(PublicClassDetailVO.LecturerVO.DEFAULT);
            } else {
                vo.lecturerVisibility = View.VISIBLE;
                for (Speaker data : speakerList) {
                    if (data == null) {
                        continue;
                    }
                    PublicClassDetailVO.LecturerVO vo1 = data.transform();
                    lecturers.add(vo1);
                }
            }
            vo.lecturers = lecturers;

            vo.h5ContentUrl = h5ContentUrl;

            List<PublicClassDetailVO.CourseCatalogVO> catalogVOS = new ArrayList<>();
            if (courseCatalogs != null && !courseCatalogs.isEmpty()) {
                for (int i = 0; i < courseCatalogs.size(); i++) {
                    CourseCatalog data = courseCatalogs.get(i);
                    if (data == null) {
                        continue;
                    }
                    // The catalog's position i becomes its header prefix (i + 1), and the applied
                    // flag reaches every class hour.
                    PublicClassDetailVO.CourseCatalogVO vo1 = data.transform(i, isApply);
                    catalogVOS.add(vo1);
                }
            }
            vo.catalogs = catalogVOS;
            vo.allowGather = gather == 1;//1是允许
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }


    /**
     * Both times give a "yyyy.MM.dd-yyyy.MM.dd" range, a single time gives the end-time label with
     * that date, and no times give "".
     */
    private String dateRangeText() {
        return startTime == null ? endTime == null ? "" : StringRes.getString2(R.string.exam_end_time) + ": " + DATE_FORMAT.format(endTime) : endTime == null ? StringRes.getString2(R.string.exam_end_time) + ": " + DATE_FORMAT.format(startTime) : String.format("%s-%s", DATE_FORMAT.format(startTime), DATE_FORMAT.format(endTime));
    }

    /**
     * Builds the list item: cover, date text, head count and a status label and color, plus the
     * status flags.
     */
    public PublicClassVO transform() {
        PublicClassVO vo = new PublicClassVO();
        try {
            vo.id = courseAssignmentId;
            // title and courseName receive the same value.
            vo.title = vo.courseName = name;
            // Falls back to "" here, whereas the detail header uses a placeholder image.
            vo.cover = vo.headImgUrl = images == null || images.isEmpty() ? "" : images.get(0);
            // For type 100, or no type, the date range (dateRangeText). Type 101 shows the days
            // count, and other types show "".
            vo.date = courseAssignmentType == null || courseAssignmentType == 100 ? dateRangeText() :
                            courseAssignmentType == 101 ? StringRes.getString2(R.string.learning_during_days, day) : "";
            // Three cases. With a quota of 50 and 50 applicants, the class shows as full. With no
            // quota and 12 applicants, only the count shows. With a quota of 50 and 12 applicants,
            // the count and the limit both show.
            vo.peopleCount = quota != null && quota <= applyPersonCount ? StringRes.getString2(R.string.apply_is_full) :
                    quota == null ? StringRes.getString2(R.string.discover_sign_up_count, applyPersonCount + "") :
                            StringRes.getString2(R.string.discover_sign_up_count_with_limit, quota + "", applyPersonCount + "");
            boolean requireAudit = applyAudit != null && applyAudit == 1;
            //需要审核且审核状态为100：待审核
            boolean awaitingAudit = requireAudit && auditStatus != null && auditStatus == 100;
            //状态 100：未开始；101：进行中； 102：已关闭，
            boolean isClosed = status != null && status == 102;
            boolean isFull = quota != null && applyPersonCount >= quota;
            // Priority is closed, then awaiting audit, then not started. An in-progress class gets
            // an empty label.
            vo.statusText = vo.statusName = isClosed ? StringRes.getString2(R.string.apply_record_status_finished) : awaitingAudit ? StringRes.getString2(R.string.apply_record_status_checking) : status != null && status == 100 ? StringRes.getString2(R.string.apply_record_status_not_start) : "";
            // Closed or not started takes the first color. Otherwise, awaiting audit takes the
            // second, and every other case, including in progress, takes the third.
            vo.statusColor = isClosed || status != null && status == 100 ? "#FF999999" : awaitingAudit ? "#FFBE00" : "#FF46AE84";

            vo.isChecking = awaitingAudit;
            vo.isFull = isFull;//满员
            vo.isNotStarted = status != null && status == 100;
            vo.isClosed = isClosed;
            vo.isInProgress = status != null && status == 101;
            vo.requireAudit = requireAudit;

            vo.allowGather = gather == 1;//1是允许
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the status color falls back to the one used for closed and not-started
            // classes.
            vo.statusColor = "#FF999999";
        }
        return vo;
    }

    // 转换后的数据结构定义（end）----------------------------------------------------------------
}
