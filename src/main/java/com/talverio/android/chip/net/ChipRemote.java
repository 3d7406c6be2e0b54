/*
 * Static network calls for chip management, each sent through the XZNetClient singleton to a
 * /studentUhf path. Calls that return data pair the path with an IParser that runs Gson over the
 * body into a wrapper class and unwraps it: data.array for the three lists, getData for a single
 * chip. The add and unbind calls pass null as the parser and take a raw INetCallBack. Every result
 * arrives through the callback the caller passes in.
 */
package com.talverio.android.chip.net;

import android.content.Context;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.talverio.android.chip.bean.SchoolClass;
import com.talverio.android.chip.bean.SchoolClassStudent;
import com.talverio.android.chip.bean.UHFChip;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class ChipRemote {


    /**
     * 获取班级列表
     */
    public static void loadClassRooms(Context context, INetCallBack<List<SchoolClass>> netCallBack) {
        // The request carries no parameters, only an empty NetParams.
        XZNetClient.getInstance().request(context, false,
                "/studentUhf/classRoomList"
                , NetParams.create(), new IParser<List<SchoolClass>>() {
                    @Override
                    public List<SchoolClass> parse(Gson gson, int i, Headers headers, String content) {
                        return gson.fromJson(content, ArraySchoolClassResData.class).getArrayData();
                    }
                }, netCallBack);
    }

    /**
     * 根据班级Id获取对应班级的所有学生
     */
    public static void loadStudents(Context context, long classRoom, INetCallBack<List<SchoolClassStudent>> netCallBack) {
        // The class room id is sent as classRoomId, and the parser returns the students from
        // data.array.
        XZNetClient.getInstance().request(context, false,
                "/studentUhf/studentList"
                , new RequestParams("classRoomId", classRoom), new IParser<List<SchoolClassStudent>>() {
                    @Override
                    public List<SchoolClassStudent> parse(Gson gson, int i, Headers headers, String content) {
                        return gson.fromJson(content, ArraySchoolClassStudentResData.class).getArrayData();
                    }
                }, netCallBack);
    }

    /**
     * Binds the chip tag to student sid, sending both as studentId and studentUhf in one chained
     * RequestParams.
     */
    public static void addChip(Context context, long sid, String tag, INetCallBack netCallBack) {
        XZNetClient.getInstance().request(context, true, "/studentUhf/add", new RequestParams("studentId", sid)
                .put("studentUhf", tag), null, netCallBack);
    }

    /**
     * Lists the chips bound to student sid. Each UHFChip carries the studentUhfId that unbindChip
     * needs.
     */
    public static void loadChipList(Context context, long sid, INetCallBack<List<UHFChip>> callBack) {
        XZNetClient.getInstance().request(context, false,
                "/studentUhf/list"
                , new RequestParams("studentId", sid), new IParser<List<UHFChip>>() {
                    @Override
                    public List<UHFChip> parse(@NonNull Gson gson, int i, Headers headers, String content) {
                        return gson.fromJson(content, ArrayUHFChipResData.class).getArrayData();
                    }
                }, callBack);

    }

    /**
     * 解绑芯片
     */
    public static void unbindChip(Context context, long studentUhfId, INetCallBack callBack) {
        // studentUhfId is the binding record id, not a student id.
        XZNetClient.getInstance().request(context, true, "/studentUhf/untie",
                new RequestParams("studentUhfId", studentUhfId), null, callBack);
    }

    /**
     * 根据芯片Id展示识别的芯片信息
     */
    public static void loadChipInfo(Context context, String tag, INetCallBack<UHFChip> netCallBack) {
        // The scanned tag is sent as studentUhf. The body is parsed through UHFChipResData, and
        // its getData gives the single chip.
        XZNetClient.getInstance().request(context, true,
                "/studentUhf/info"
                , new RequestParams("studentUhf", tag), new IParser<UHFChip>() {

                    @Override
                    public UHFChip parse(@NonNull Gson gson, int i, Headers headers, String content) {
                        return gson.fromJson(content, UHFChipResData.class).getData();
                    }

                }, netCallBack);
    }


}
