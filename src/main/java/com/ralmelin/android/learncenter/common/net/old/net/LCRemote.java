/*
 * Static wrappers around the shared XZNetClient for learning-center requests. Each one builds
 * RequestParams, picks an endpoint path and hands the outcome to the caller's callback. Calls that
 * return data pass an IParser that deserializes the JSON body into a response wrapper and returns
 * its data. Calls with a null parser leave response handling to the client. Methods using
 * requestAsyncWithHost target the "apitrain" host key instead of the default.
 */
package com.ralmelin.android.learncenter.common.net.old.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.talverio.android.user.net.XZNetClient;
import com.ralmelin.android.learncenter.common.net.old.net.data.CertificateResData;
import com.ralmelin.android.learncenter.common.net.old.net.data.ClassHourResData;
import com.ralmelin.android.learncenter.common.net.old.net.data.LessonResourceResData;
import com.ralmelin.android.learncenter.common.net.old.net.data.PaperResData;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Certificate;
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour;
import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonResource;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.ralmelin.android.learncenter.common.net.old.net.dto.PaperAnswer;
import com.ralmelin.android.learncenter.common.net.old.net.dto.VideoMaterial;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class LCRemote {

    public static void editVideoMaterials(Context context, long realiaVideoId,
                                          List<VideoMaterial> materialVOS, INetCallBack callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams("realiaVideoId", realiaVideoId);
        // The material list travels as one JSON string parameter rather than as separate fields.
        params.put("materialVOS", new Gson().toJson(materialVOS));
        client.request(context, true, "/realiaVideo/edit", params, null, callback);
    }

    public static void getLessonResource(Context context, long materialId, INetCallBack<LessonResource> callback){
        BaseHttpClient c = XZNetClient.getInstance();
        c.request(context, false, "/material/info", new RequestParams("materialId", materialId),
                new IParser<LessonResource>() {
                    @Override
                    public LessonResource parse(Gson gson, int code, Headers headers, String json) {
                        // The parser receives the client's Gson and unwraps the data of
                        // LessonResourceResData; the status code and headers are ignored.
                        LessonResourceResData res = gson.fromJson(json, LessonResourceResData.class);
                        return res.getData();
                    }
                }, callback);
    }

    public static void getAnswerPaper(Context context, long answerPaperId, INetCallBack<Paper> callback){
        BaseHttpClient client = XZNetClient.getInstance();
        client.request(context, true,
                "/answer/paper/info",
                new RequestParams("answerPaperId", answerPaperId),
                new IParser<Paper>() {
                    @Override
                    public Paper parse(Gson gson, int code, Headers headers, String json) {
                        PaperResData res = gson.fromJson(json, PaperResData.class);
                        return res.getData();
                    }
                }, callback);
    }

    /**
     * Same endpoint, parameter and parser as getClassHourInfo; only the boolean second argument
     * differs, true here and false there.
     */
    public static void fetchClassHourInfo(Context context, long classHourId, INetCallBack<ClassHour> callback){
        BaseHttpClient client = XZNetClient.getInstance();
        client.requestAsyncWithHost(context, true, "apitrain", "/coursePerson/lessonInfo",
                new RequestParams("classHourId", classHourId),
                new IParser<ClassHour>() {
                    @Override
                    public ClassHour parse(Gson gson, int code, Headers headers, String json) {
                        ClassHourResData res = gson.fromJson(json, ClassHourResData.class);
                        return res.getData();
                    }
                }, callback);
    }

    @Deprecated
    public static void recordLessonLearn(Context context, long trainStaffId, long lessonId, INetCallBack callback){
        BaseHttpClient c = XZNetClient.getInstance();
        RequestParams params = new RequestParams("trainStaffId", trainStaffId);
        params.put("lessonId", lessonId);
        c.request(context, false, "/train/lesson/learn", params, null, callback);
    }

    /**
     * examRegionType is always sent, and the started paper is unwrapped from PaperResData.
     */
    public static void startLessonPaper(Context context, long paperId, Long dataId, int examRegionType, INetCallBack<Paper> callback) {
        RequestParams params = new RequestParams("paperId", paperId);
        params.put("examRegionType", examRegionType);
        // dataId is sent only when present and positive, so null or 0 leaves it out of the
        // request.
        if (dataId != null && dataId > 0L) {
            params.put("dataId", dataId.longValue());
        }

        XZNetClient.getInstance().request(context, true, "/answer/paper/lesson/start", params,
                new IParser<Paper>() {
                    @Override
                    public Paper parse(Gson gson, int code, Headers headers, String json) {
                        PaperResData res = gson.fromJson(json, PaperResData.class);
                        return res.getData();
                    }
                }, callback);
    }

    public static void submitPaperResult(Context context, long answerPaperId, long examTime,
                                         List<PaperAnswer> questionVOS, INetCallBack<Paper> callback){
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams("answerPaperId", answerPaperId);
        params.put("examTime", examTime);
        // Answers go as a single JSON string, beside separate answerPaperId and examTime params;
        // the callback is typed for Paper but no parser is given.
        params.put("questionVOS", new Gson().toJson(questionVOS));
        client.request(context, true, "/answer/paper/result", params, null, callback);
    }

    public static void submitHomework(Context context, long homeworkId, String content, String material,
                                      INetCallBack callback){
        RequestParams params = new RequestParams();
        // homeworkId is sent as its decimal string; content and material are added only when
        // non-empty, so a call with both empty sends the id alone.
        params.put("homeworkId", "" + homeworkId);
        if(!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if(!TextUtils.isEmpty(material)) {
            params.put("material", material);
        }
        XZNetClient.getInstance().request(context, true, "/homework/submit", params, null, callback);
    }

    public static void getClassHourInfo(Context context, long classHourId, INetCallBack<ClassHour> callback){
        BaseHttpClient client = XZNetClient.getInstance();
        client.requestAsyncWithHost(context, false, "apitrain", "/coursePerson/lessonInfo",
                new RequestParams("classHourId", classHourId),
                new IParser<ClassHour>() {
                    @Override
                    public ClassHour parse(Gson gson, int code, Headers headers, String json) {
                        ClassHourResData res = gson.fromJson(json, ClassHourResData.class);
                        return res.getData();
                    }
                }, callback);
    }

    public static void signClassHour(Context context, String qrCode, long classHourId, INetCallBack callback){
        BaseHttpClient client = XZNetClient.getInstance();
        // Sends the QR code text together with the class-hour id to the sign path on the
        // "apitrain" host.
        RequestParams params = new RequestParams("qrCode", qrCode);
        params.put("classHourId", classHourId);
        client.requestAsyncWithHost(context, false, "apitrain", "/coursePerson/sign", params, null, callback);
    }

    public static void reportVideoTime(Context context, long classHourId, long lastVideoTime,
                                       INetCallBack callback){
        BaseHttpClient client = XZNetClient.getInstance();
        // Reports the last video position for a class hour; both values go as plain long params.
        RequestParams params = new RequestParams();
        params.put("lastVideoTime", lastVideoTime);
        params.put("classHourId", classHourId);
        client.requestAsyncWithHost(context, false, "apitrain", "/coursePerson/videoTime", params, null, callback);
    }

    public static void readCertificate(Context context, INetCallBack<Certificate> callback){
        // Sends empty params and unwraps the Certificate from CertificateResData.
        XZNetClient.getInstance().requestAsyncWithHost(context, false, "apitrain", "/certificateRecord/read",
                new RequestParams(), new IParser<Certificate>() {
                    @Override
                    public Certificate parse(Gson gson, int code, Headers headers, String json) {
                        CertificateResData res = gson.fromJson(json, CertificateResData.class);
                        return res.getData();
                    }
                }, callback);
    }

    /**
     * Uses the standard-response path: requestStd is given Paper.class as the data type and
     * delivers a StdResponse<Paper> to an INetStdCallback, with no request params.
     */
    public static void countPapersByStaff(Context context, INetStdCallback<StdResponse<Paper>> callback) {
        RequestParams params = new RequestParams();
        XZNetClient.getInstance().requestStd(context, "/answer/paper/list/listByStaffCount", params, Paper.class, callback);
    }
}
