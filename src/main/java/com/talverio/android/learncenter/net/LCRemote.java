/*
 * Maps each learning-centre operation (lessons, trainings, courses, practical videos, papers) to
 * one endpoint path on the shared XZNetClient singleton, builds its RequestParams and, when a
 * typed result is needed, an anonymous IParser. Results go only to the caller's INetCallBack, and
 * nothing is kept between calls. The list methods share state with the caller through the PageInfo
 * object: NetParams.fromPageInfo turns it into request parameters, and the parser writes the
 * server's paging back into it, so the same instance should be passed again for the next page.
 * List arguments are serialized into one JSON string parameter with a new Gson.
 */
package com.talverio.android.learncenter.net;

import android.content.Context;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Course;
import com.talverio.android.learncenter.bean.LessonPhase;
import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonResource;
import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonWithRealia;
import com.talverio.android.learncenter.bean.NewTrain;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.talverio.android.learncenter.bean.PaperAnswer;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical;
import com.talverio.android.learncenter.bean.Train;
import com.ralmelin.android.learncenter.common.net.old.net.dto.VideoMaterial;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

/**
 * Static wrappers around XZNetClient.request. The boolean after the context is the flag that
 * getNewTrain and listNewTrains pass as showLoading. Each parser unwraps its ResData envelope with
 * Gson and ignores status and headers. Where null is passed instead of a parser, no response body
 * is converted here.
 */
public class LCRemote {

    /**
     * Shares the LessonPhase parser with getLessonInfo and differs only in the path,
     * /person/education/educationLessonInfo.
     */
    public static void getLessonPhase(
            Context context,
            long educationLessonId,
            INetCallBack<LessonPhase> callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, true,
                        "/person/education/educationLessonInfo",
                        new RequestParams("educationLessonId", educationLessonId),
                        new IParser<LessonPhase>() {
                            @Override
                            public LessonPhase parse(@NonNull Gson gson, int status, Headers headers, String response) {
                                // The envelope's data field becomes the callback value; a response
                                // without data therefore gives null.
                                return gson.fromJson(response, LessonPhaseResData.class).getData();
                            }
                        },
                        callBack
                );
    }

    /**
     * Sends both the scanned qrCode string and the lesson id in one request; neither value is
     * checked here.
     */
    public static void signLesson(
            Context context,
            String qrCode,
            long educationLessonId,
            INetCallBack callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, true,
                        "/person/education/sign",
                        new RequestParams("qrCode", qrCode)
                                .put("educationLessonId", educationLessonId),
                        null, callBack
                );
    }

    /**
     * Starts from empty params and adds the id, which gives the same single parameter as the
     * constructor form used elsewhere; the flag is false.
     */
    public static void learnLesson(
            Context context,
            long educationLessonId,
            INetCallBack callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, false,
                        "/person/education/learn",
                        new RequestParams().put("educationLessonId", educationLessonId),
                        null, callBack
                );
    }

    /**
     * showLoading is passed straight through, while most methods here fix the flag.
     */
    public static void getNewTrain(
            Context context, boolean showLoading,
            long educationId,
            INetCallBack<NewTrain> callBack
    ) {
        // The envelope class here is NetTrainResData, which unwraps to a NewTrain.
        XZNetClient.getInstance()
                .request(
                        context, showLoading,
                        "/person/education/info",
                        new RequestParams("educationId", educationId),
                        new IParser<NewTrain>() {
                            @Override
                            public NewTrain parse(@NonNull Gson gson, int status, Headers headers, String response) {
                                return gson.fromJson(response, NetTrainResData.class).getData();
                            }
                        },
                        callBack
                );
    }

    /**
     * Same parameter and parser as getLessonPhase, but it calls /person/education/lessonInfo.
     */
    public static void getLessonInfo(
            Context context,
            long educationLessonId,
            INetCallBack<LessonPhase> callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, true,
                        "/person/education/lessonInfo",
                        new RequestParams("educationLessonId", educationLessonId),
                        new IParser<LessonPhase>() {
                            @Override
                            public LessonPhase parse(@NonNull Gson gson, int status, Headers headers, String response) {
                                return gson.fromJson(response, LessonPhaseResData.class).getData();
                            }
                        },
                        callBack
                );
    }

    /**
     * The whole materialVOS list goes as one JSON string; a null list is sent as the text null,
     * because Gson serializes null that way.
     */
    public static void editRealiaVideo(
            Context context,
            long realiaVideoId,
            List<VideoMaterial> materialVOS,
            INetCallBack callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, true,
                        "/realiaVideo/edit",
                        new RequestParams("realiaVideoId", realiaVideoId)
                                .put("materialVOS", new Gson().toJson(materialVOS)),
                        null, callBack
                );
    }

    /**
     * Same two parameters as learnTrainLesson; only the path differs, which adds /last.
     */
    public static void learnLastTrainLesson(
            Context context,
            long trainStaffId, long lessonId,
            INetCallBack callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, false,
                        "/train/lesson/last/learn",
                        new RequestParams("trainStaffId", trainStaffId)
                                .put("lessonId", lessonId),
                        null, callBack
                );
    }

    /**
     * The flag is false here, unlike most single-item fetches in this class.
     */
    public static void getLessonResource(
            Context context,
            long materialId,
            INetCallBack<LessonResource> callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, false,
                        "/material/info",
                        new RequestParams("materialId", materialId),
                        new IParser<LessonResource>() {
                            @Override
                            public LessonResource parse(Gson gson, int status, Headers headers, String response) {
                                return gson.fromJson(response, LessonResourceResData.class)
                                        .getData();
                            }
                        },
                        callBack
                );
    }

    /**
     * Only the lesson id is sent; the callback receives whatever the client delivers without a
     * parser.
     */
    public static void checkLessonDeleted(
            Context context,
            long lessonId,
            INetCallBack callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, false,
                        "/train/lesson/data/isdeleted",
                        new RequestParams("lessonId", lessonId),
                        null, callBack
                );
    }

    public static void learnTrainLesson(
            Context context,
            long trainStaffId,
            long lessonId,
            INetCallBack callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, false,
                        "/train/lesson/learn",
                        new RequestParams("trainStaffId", trainStaffId)
                                .put("lessonId", lessonId),
                        null, callBack
                );
    }

    /**
     * The envelope is LessonWithRealiaResData, and its data field reaches the callback.
     */
    public static void getRealiaMatter(
            Context context, long realiaMatterId,
            INetCallBack<LessonWithRealia> callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, true,
                        "/realiaMatter/info",
                        new RequestParams("realiaMatterId", realiaMatterId),
                        new IParser<LessonWithRealia>() {
                            @Override
                            public LessonWithRealia parse(Gson gson, int status, Headers headers, String response) {
                                return gson.fromJson(response, LessonWithRealiaResData.class)
                                        .getData();
                            }
                        },
                        callBack
                );
    }

    /**
     * pageInfo must be final because the anonymous parser captures it and changes it later, when
     * the response arrives.
     */
    public static void listCourses(
            Context context,
            final PageInfo pageInfo,
            INetCallBack<List<Course>> callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, false,
                        "/course/list",
                        NetParams.fromPageInfo(pageInfo),
                        new IParser<List<Course>>() {
                            @Override
                            public List<Course> parse(Gson gson, int status, Headers headers, String response) {
                                ArrayCourseResData resData = gson.fromJson(response, ArrayCourseResData.class);
                                // The server's paging is copied into the caller's PageInfo before
                                // the list is returned, so it is already current when the callback
                                // sees the list.
                                pageInfo.update(resData.getPageInfo());
                                return resData.getArrayData();
                            }
                        },
                        callBack
                );
    }

    /**
     * Looks the training up by trainStaffId, not by a training id.
     */
    public static void getTrain(
            Context context,
            long trainStaffId,
            INetCallBack<Train> callBack
    ) {
        XZNetClient.getInstance()
                .request(
                        context, true,
                        "/train/info",
                        new RequestParams("trainStaffId", trainStaffId),
                        new IParser<Train>() {
                            @Override
                            public Train parse(Gson gson, int status, Headers headers, String response) {
                                return gson.fromJson(response, TrainResData.class).getData();
                            }
                        },
                        callBack
                );
    }

    public static void getCourse(
            Context context, boolean showLoading,
            long trainStaffId,
            long courseId,
            INetCallBack<Course> callBack
    ) {
        // The path depends on the staff id, but trainStaffId is always sent. For example,
        // trainStaffId 0 calls /course/info with trainStaffId=0, while 5 calls /train/course/info
        // with trainStaffId=5.
        XZNetClient.getInstance()
                .request(
                        context, showLoading,
                        trainStaffId > 0 ? "/train/course/info" : "/course/info",
                        new RequestParams("courseId", courseId).put("trainStaffId", trainStaffId),
                        new IParser<Course>() {
                            @Override
                            public Course parse(Gson gson, int status, Headers headers, String response) {
                                return gson.fromJson(response, CourseResData.class).getData();
                            }
                        },
                        callBack
                );
    }

    public static void listPracticals(
            Context context,
            long trainStaffId,
            long courseId,
            INetCallBack<List<Practical>> callBack
    ) {
        // Unlike getCourse, trainStaffId is added only when positive, so for 0 the request to
        // /course/info/realia carries courseId alone.
        RequestParams params = new RequestParams("courseId", courseId);
        if (trainStaffId > 0) {
            params.put("trainStaffId", trainStaffId);
        }
        XZNetClient.getInstance()
                .request(
                        context, false,
                        trainStaffId > 0 ? "/train/course/info/realia" : "/course/info/realia",
                        params,
                        new IParser<List<Practical>>() {
                            @Override
                            public List<Practical> parse(Gson gson, int status, Headers headers, String response) {
                                // Only the array part of the envelope is returned; paging data, if
                                // present, is not used.
                                return gson.fromJson(response, ArrayPracticalResData.class).getArrayData();
                            }
                        },
                        callBack
                );
    }

    public static void getPractical(
            Context context,
            long realiaVideoId,
            INetCallBack<Practical> callBack
    ) {
        // Fetches one practical by realiaVideoId, the same id that editRealiaVideo takes.
        XZNetClient.getInstance()
                .request(
                        context, true,
                        "/realiaVideo/info",
                        new RequestParams("realiaVideoId", realiaVideoId),
                        new IParser<Practical>() {
                            @Override
                            public Practical parse(@NonNull Gson gson, int status, Headers headers, String response) {
                                return gson.fromJson(response, PracticalResData.class).getData();
                            }
                        }, callBack
                );
    }

    public static void listPapers(
            Context context, final PageInfo pageInfo,
            INetCallBack<List<Paper>> callBack
    ) {
        // A fixed examRegionType of 101 is added to the paging parameters, so this list cannot be
        // filtered by other region types.
        XZNetClient.getInstance()
                .request(
                        context, false,
                        "/answer/paper/list/staff",
                        NetParams.fromPageInfo(pageInfo).put("examRegionType", 101),
                        new IParser<List<Paper>>() {
                            @Override
                            public List<Paper> parse(@NonNull Gson gson, int status, Headers headers, String response) {
                                // Paging is written back into pageInfo before the list is
                                // returned, as in listCourses.
                                ArrayPaperData data = gson.fromJson(response, ArrayPaperData.class);
                                pageInfo.update(data.getPageInfo());
                                return data.getArrayData();
                            }
                        },
                        callBack
                );
    }

    public static void checkPaperStatus(
            Context context, long paperId, long dataId, int examRegionType,
            long personId, INetCallBack<Paper> callBack
    ) {
        // paperId, personId and examRegionType are always sent; dataId is added only when
        // positive, so 0 or a negative value leaves it out.
        RequestParams requestParams = new RequestParams("paperId", paperId)
                .put("personId", personId)
                .put("examRegionType", examRegionType);
        if (dataId > 0) {
            requestParams.put("dataId", dataId);
        }
        XZNetClient.getInstance()
                .request(
                        context, false,
                        "/answer/paper/status/check",
                        requestParams,
                        new IParser<Paper>() {
                            @Override
                            public Paper parse(Gson gson, int status, Headers headers, String response) {
                                return gson.fromJson(response, PaperResData.class).getData();
                            }
                        },
                        callBack
                );
    }

    public static void getAnswerPaper(
            Context context, long answerPaperId,
            INetCallBack<Paper> callBack
    ) {
        // Addressed by answerPaperId, not by paperId as in getPaper.
        XZNetClient.getInstance()
                .request(
                        context, true,
                        "/answer/paper/info",
                        new RequestParams("answerPaperId", answerPaperId),
                        new IParser<Paper>() {
                            @Override
                            public Paper parse(Gson gson, int status, Headers headers, String response) {
                                return gson.fromJson(response, PaperResData.class).getData();
                            }
                        },
                        callBack
                );
    }

    public static void getPaper(
            Context context,
            long paperId,
            int examRegionType,
            INetCallBack<Paper> callBack
    ) {
        // Sends paperId and examRegionType only, with no person or data id.
        XZNetClient.getInstance()
                .request(
                        context, true,
                        "/paper/info",
                        new RequestParams("paperId", paperId).put("examRegionType", examRegionType),
                        new IParser<Paper>() {
                            @Override
                            public Paper parse(Gson gson, int status, Headers headers, String response) {
                                return gson.fromJson(response, PaperResData.class).getData();
                            }
                        },
                        callBack
                );
    }

    public static void startPaperLesson(
            Context context, long paperId, long dataId, int examRegionType,
            long personId, INetCallBack<Paper> callBack
    ) {
        // Builds the same parameters as checkPaperStatus, including the positive-only dataId, but
        // calls /answer/paper/lesson/start with the flag set to true.
        RequestParams params = new RequestParams("paperId", paperId)
                .put("personId", personId)
                .put("examRegionType", examRegionType);
        if (dataId > 0) {
            params.put("dataId", dataId);
        }
        XZNetClient.getInstance()
                .request(
                        context, true,
                        "/answer/paper/lesson/start",
                        params,
                        new IParser<Paper>() {
                            @Override
                            public Paper parse(Gson gson, int status, Headers headers, String response) {
                                return gson.fromJson(response, PaperResData.class).getData();
                            }
                        },
                        callBack
                );
    }

    public static void submitPaperAnswer(
            Context context, long answerPaperId,
            long examTime, List<PaperAnswer> questionVOS,
            INetCallBack<Paper> callBack
    ) {
        // questionVOS becomes one JSON string of objects, each with questionId and answer from
        // PaperAnswer; examTime is passed through unchanged.
        XZNetClient.getInstance()
                .request(
                        context, true,
                        "/answer/paper/result",
                        new RequestParams("answerPaperId", answerPaperId)
                                .put("examTime", examTime)
                                .put("questionVOS", new Gson().toJson(questionVOS)),
                        null, callBack
                );
    }

    /**
     * Like listCourses, the parser writes the server's page data into pageInfo before the list
     * reaches the callback, and showLoading is passed through as given.
     */
    public static void listNewTrains(
            Context context, boolean showLoading,
            final PageInfo pageInfo,
            INetCallBack<List<NewTrain>> callBack
    ) {
        // Unlike listCourses, the flag comes from the caller.
        XZNetClient.getInstance()
                .request(
                        context, showLoading,
                        "/person/education/list",
                        NetParams.fromPageInfo(pageInfo),
                        new IParser<List<NewTrain>>() {
                            @Override
                            public List<NewTrain> parse(@NonNull Gson gson, int status, Headers headers, String response) {
                                // The envelope class is ArrayNewTrainResData; its paging is
                                // applied to pageInfo before the array is returned.
                                ArrayNewTrainResData resData = gson.fromJson(response, ArrayNewTrainResData.class);
                                pageInfo.update(resData.getPageInfo());
                                return resData.getArrayData();
                            }
                        },
                        callBack
                );
    }
}
