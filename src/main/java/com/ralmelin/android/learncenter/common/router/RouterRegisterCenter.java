/*
 * Static entry points that open course, class-hour, paper and public-class screens from an ID.
 * Course, paper and public-class routes start their activity directly. The question route first
 * fetches the class hour through LCRemote, then routeClassHour picks an activity from the class
 * hour's type; one type needs a second fetch of its lesson resource before opening. A failed
 * request ends silently, while an empty result shows a not-found toast.
 */
package com.ralmelin.android.learncenter.common.router;

import android.content.Context;
import android.content.Intent;

import com.smart.android.utils.ToastUtils;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.LCRemote;
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour;
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailActivity;
import com.ralmelin.android.learncenter.mystudy.classhour.audio.ClassHourAudioActivity;
import com.ralmelin.android.learncenter.mystudy.classhour.document.ClassHourDocumentActivity;
import com.ralmelin.android.learncenter.mystudy.classhour.offline.ClassHourOfflineActivity;
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.RichTextActivity;
import com.ralmelin.android.learncenter.mystudy.classhour.realia.ClassHourRealiaActivity;
import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity;
import com.ralmelin.android.learncenter.mystudy.paper.TestInfoActivity;

public class RouterRegisterCenter {

    public static class CourseRouter {

        /**
         * courseId is unboxed, so it must not be null.
         */
        public static void openCourse(Context context, Long courseId) {
            CourseDetailActivity.start(context, null, courseId.longValue(), null);
        }

    }

    public static class QuestionRouter {

        public static void openQuestion(Context context, Long classHourId) {
            // A null or zero ID is ignored before any request is sent.
            if (classHourId == null || classHourId == 0L) {
                return;
            }
            LCRemote.getClassHourInfo(context, classHourId.longValue(), ((data, entity) -> {
                if (!data.isSuccess()) {
                    return;
                }
                if (entity == null) {
                    ToastUtils.showShort(R.string.class_hour_source_not_find);
                    return;
                }
                routeClassHour(context, entity);
            }));
        }

    }

    public static class PaperInfo {

        /**
         * The paper ID and item type travel together as one TestParam under the "obj" extra.
         */
        public static void openPaper(Context context, long paperId, int itemType) {
            Intent intent = new Intent(context, TestInfoActivity.class);
            intent.putExtra("obj", new TestInfoActivity.TestParam(paperId, itemType));
            context.startActivity(intent);
        }

    }

    /**
     * Dispatches on the class hour's type code, and each branch opens the matching class-hour
     * activity for the class hour's ID. A type not listed opens nothing. getClassHourId is
     * unboxed, so it must be set.
     */
    private static void routeClassHour(Context context, ClassHour classHour) {
        switch (classHour.getType()) {
            // 文档
            case 112: {
                ClassHourDocumentActivity.start(context, classHour.getClassHourId().longValue(), false, true);
            } break;

            // 线下
            case 108: {
                ClassHourOfflineActivity.start(context, classHour.getClassHourId().longValue(), false, true);
            } break;

            // 音频
            case 111: {
                ClassHourAudioActivity.start(context, classHour.getClassHourId().longValue(), false, true);
            } break;

            case 107: {
                ClassHourRealiaActivity.start(context, classHour.getClassHourId().longValue(), false, true);
            } break;

            case 100: {
                // This type is fetched again by its data ID, and the returned resource is only
                // checked for presence. RichTextActivity is then opened with the class hour ID,
                // not the data ID.
                LCRemote.getLessonResource(context, classHour.getDataId(), ((data, entity) -> {
                    if (!data.isSuccess()) {
                        return;
                    }
                    if (entity == null) {
                        ToastUtils.showShort(R.string.class_hour_source_not_find);
                        return;
                    }
                    RichTextActivity.start(context, classHour.getClassHourId().longValue(), false, true);
                }));
            } break;
        }
    }

    public static class PublicClassRouter {
        public static void openPublicClass(Context context, long publicCourseId) {
            PublicClassDetailActivity.start(context, null, publicCourseId);
        }
    }

}
