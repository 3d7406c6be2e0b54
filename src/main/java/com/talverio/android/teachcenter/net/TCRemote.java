/*
 * Wraps the teaching center's server endpoints as static methods. Each call packs its arguments
 * into a RequestParams map, turning lists and nested objects into JSON strings with Gson, and
 * gives the map, a path and an optional parser to the shared XZNetClient instance, which reports
 * back through the caller's INetCallBack. Write calls pass a null parser. Read calls pass an
 * anonymous IParser that reads the response body into a matching ResData wrapper and returns its
 * list or object. Paged reads start from NetParams.fromPageInfo and write the response's paging
 * data back into the caller's PageInfo while parsing. The class holds no fields, so any shared
 * state lives in the PageInfo objects callers pass in.
 */
package com.talverio.android.teachcenter.net;

import android.content.Context;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Logger;
import com.talverio.android.teachcenter.bean.AlbumDetail;
import com.talverio.android.teachcenter.bean.AlbumPhoto;
import com.talverio.android.teachcenter.bean.Comment;
import com.talverio.android.teachcenter.bean.FeatureCourse;
import com.talverio.android.teachcenter.bean.Performance;
import com.talverio.android.teachcenter.bean.PhotoUniqueTag;
import com.talverio.android.teachcenter.bean.Prepare;
import com.talverio.android.teachcenter.bean.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.RealiaTwo;
import com.talverio.android.teachcenter.bean.RealiaType;
import com.talverio.android.teachcenter.bean.SchoolClass;
import com.talverio.android.teachcenter.bean.SchoolClassStudent;
import com.talverio.android.teachcenter.bean.SchoolTeacher;
import com.talverio.android.teachcenter.bean.Sport;
import com.talverio.android.teachcenter.bean.StudentCoursePhoto;
import com.talverio.android.teachcenter.bean.StudentDoorPhoto;
import com.talverio.android.teachcenter.bean.StudentInfoLife;
import com.talverio.android.teachcenter.bean.StudentInfoSport;
import com.talverio.android.teachcenter.bean.StudentLife;
import com.talverio.android.teachcenter.bean.StudentPerformance;
import com.talverio.android.teachcenter.bean.StudentPerfromanceComment;
import com.talverio.android.teachcenter.bean.StudentWork;
import com.talverio.android.teachcenter.bean.StudentWorkSport;
import com.talverio.android.teachcenter.bean.TCAlbum;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

/**
 * Holds only static methods and no fields, so a caller needs just a Context and a callback. The
 * boolean given to request is passed through as written: most writes pass true and most reads pass
 * false, but editSport, editWork, selectStudentLife, addPerformances and deletePerformance pass
 * false, and listSimplePhotos, listPhotoSubjects and listRealiaTypes pass true.
 */
public class TCRemote {

    /**
     * 移动照片
     * @param ctx
     * @param albumId 相册
     * @param subjectId 科目
     * @param photoIds 被移动照片的ID
     * @param callBack
     */
    public static void movePhotos(Context ctx, long albumId, long subjectId, List<Long> photoIds, INetCallBack callBack) {
        // Here the album id goes out under photoAlbumId, which deletePhotos and listPhotos also
        // use, while the /album calls and addPictures use albumId; keep each key exactly as
        // written for its path.
        RequestParams request = new RequestParams("photoAlbumId", albumId);
        // photoIds is sent as one JSON array string, not as repeated parameters: ids 5 and 9
        // become the single value "[5,9]".
        request.put("subjectId", subjectId).put("photoIds", new Gson().toJson(photoIds));
        XZNetClient.getInstance().request(ctx, true, "/photo/move", request, null, callBack);
    }

    /**
     * 添加照片到学生
     * @param ctx
     * @param albumId
     * @param studentIds
     * @param classRoomId
     * @param photoVOS
     * @param callBack
     */
    public static void addPhotosToStudent(Context ctx, long albumId, List<Long> studentIds, long classRoomId, List<AlbumDetail> photoVOS, INetCallBack callBack) {
        // One Gson instance serializes both lists, studentIds and the AlbumDetail photos, into two
        // separate JSON strings.
        Gson gson = new Gson();
        RequestParams request = new RequestParams("albumId", albumId);
        // classRoomId goes as a plain number while the two lists go as JSON text. Gson turns a
        // null list into the four-letter string "null" rather than leaving the key out.
        request.put("studentIds", gson.toJson(studentIds)).put("classRoomId",classRoomId).put("photoVOS",gson.toJson(photoVOS));
        XZNetClient.getInstance().request(ctx, true, "/album/addPhotoToStudent", request, null, callBack);
    }

    /**
     * 获取照片快捷信息
     * @param ctx
     * @param albumId
     * @param callBack
     */
    public static void listSimplePhotos(Context ctx, long albumId, INetCallBack<List<PhotoUniqueTag>> callBack) {
        RequestParams request = new RequestParams("albumId", albumId);
        // The parser gets the raw response body as data. It reads the body into
        // ArrayPhotoUniqueTagResData and returns only the array part, so the callback receives the
        // PhotoUniqueTag list and no other wrapper fields.
        XZNetClient.getInstance().request(ctx, true, "/album/simplePhoto", request,  new IParser<List<PhotoUniqueTag>>() {
            @Override
            public List<PhotoUniqueTag> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                ArrayPhotoUniqueTagResData res = gson.fromJson(data, ArrayPhotoUniqueTagResData.class);
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 增加照片
      * @param ctx
     * @param albumId
     * @param photos
     * @param callBack
     */
    public static void addPictures(Context ctx, long albumId, List<AlbumPhoto> photos, INetCallBack callBack) {
        // Uses the albumId key, unlike movePhotos and deletePhotos, which send the same kind of id
        // as photoAlbumId.
        RequestParams request = new RequestParams("albumId",albumId);
        // Each AlbumPhoto is serialized from its fields, so that class's field names, or their
        // @SerializedName values, become the JSON keys inside photoVOS.
        request.put("photoVOS",new Gson().toJson(photos));
        XZNetClient.getInstance().request(ctx, true, "/photo/addPictures", request, null, callBack);
    }

    /**
     * 获取照片科目列表
     * @param ctx
     * @param classRoomId
     * @param day
     * @param callBack
     */
    public static void listPhotoSubjects(Context ctx, long classRoomId, long day, INetCallBack<List<Prepare>> callBack) {
        // classRoomId and day both go out unchanged; nothing here rejects zero or negative values.
        RequestParams request = new RequestParams("classRoomId", classRoomId).put("day",day);
        XZNetClient.getInstance().request(ctx, true, "/photo/subjectList", request,  new IParser<List<Prepare>>() {
            @Override
            public List<Prepare> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                // Reads into the same ArrayPrepareResData wrapper that listClassRecords and
                // listClassTimetable use, so all three hand back a List<Prepare> taken from one
                // response shape.
                ArrayPrepareResData res = gson.fromJson(data, ArrayPrepareResData.class);
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 删除照片
     * @param ctx
     * @param photoIds
     * @param albumId
     * @param callBack
     */
    public static void deletePhotos(Context ctx, List<Long> photoIds, long albumId, INetCallBack callBack) {
        // The ids go as one JSON array string under photoIds next to photoAlbumId, the same key
        // pair that movePhotos sends.
        RequestParams request = new RequestParams("photoIds", new Gson().toJson(photoIds)).put("photoAlbumId",albumId);
        XZNetClient.getInstance().request(ctx, true, "/photo/deleteList", request, null, callBack);
    }

    /**
     * 查询照片
     * @param ctx
     * @param albumId
     * @param callBack
     */
    public static void listPhotos(Context ctx, PageInfo pageInfo, long albumId, INetCallBack<List<AlbumDetail>> callBack) {
        // Starts from the paging parameters that NetParams.fromPageInfo builds from pageInfo, then
        // adds the album id and a photoSearchType of 102. No other value for that key is ever sent
        // from this method.
        RequestParams request = NetParams.fromPageInfo(pageInfo).put("photoAlbumId", albumId).put("photoSearchType",102);
        // Uses a raw IParser, unlike the typed parsers elsewhere; parse still returns
        // List<AlbumDetail>, and that list is what callBack is given.
        XZNetClient.getInstance().request(ctx, false, "/photo/list", request,  new IParser() {
            @Override
            public List<AlbumDetail> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                ArrayAlbumDetailResData res = gson.fromJson(data, ArrayAlbumDetailResData.class);
                // Updates the caller's pageInfo inside parse, before returning the rows. The
                // request therefore changes the caller's object as a side effect, and two list
                // calls sharing one PageInfo would both write into it.
                pageInfo.update(res.getPageInfo());
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 自定义相册
     * @param ctx
     * @param classRoomId
     * @param name
     * @param callBack
     */
    public static void addDiyAlbum(Context ctx, long classRoomId, String name, INetCallBack callBack) {
        // Sends only the classroom and the new album's name; any album id the server assigns
        // reaches the caller only through callBack.
        RequestParams request = new RequestParams("classRoomId", classRoomId).put("name",name);
        XZNetClient.getInstance().request(ctx, true, "/album/addByDIY", request, null, callBack);
    }

    /**
     * 删除相册
     * @param ctx
     * @param albumId
     * @param callBack
     */
    public static void deleteAlbum(Context ctx, long albumId, INetCallBack callBack) {
        // Takes only the album id; nothing in this method checks that the id is non-zero.
        RequestParams request = new RequestParams("albumId", albumId);
        XZNetClient.getInstance().request(ctx, true, "/album/delete", request, null, callBack);
    }

    /**
     * 编辑相册名称
     * @param ctx
     * @param albumId
     * @param name
     * @param callBack
     */
    public static void editAlbum(Context ctx, long albumId, String name, INetCallBack callBack) {
        // Sends the new name under the same name key that addDiyAlbum uses to create an album.
        RequestParams request = new RequestParams("albumId", albumId).put("name",name);
        XZNetClient.getInstance().request(ctx, true, "/album/edit", request, null, callBack);
    }

    /**
     * 查询相册列表
     * @param ctx
     * @param pageInfo
     * @param classRoomId
     * @param isSport 为true时查询体育相册, 否则查询自定义相册
     * @param callBack
     */
    public static void listAlbums(Context ctx, PageInfo pageInfo, long classRoomId, boolean isSport, INetCallBack<List<TCAlbum>> callBack) {
        // The isSport flag picks both the type value and the path together: true sends type 101 to
        // /album/listBySport, and false sends type 100 to /album/listByDIY.
        RequestParams request = NetParams.fromPageInfo(pageInfo).put("classRoomId", classRoomId).put("type", isSport ? 101 : 100);
        XZNetClient.getInstance().request(ctx, false, isSport ? "/album/listBySport" : "/album/listByDIY", request, new IParser<List<TCAlbum>>() {
            @Override
            public List<TCAlbum> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                ArrayTCAlbumResData res = gson.fromJson(data, ArrayTCAlbumResData.class);
                // Writes the response's paging data into the caller's pageInfo, as listPhotos
                // does, so the same PageInfo must be passed back for the next page of the same
                // album kind.
                pageInfo.update(res.getPageInfo());
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 删除课程体育
     * @param ctx
     * @param sportId
     * @param callBack
     */
    public static void deleteSport(Context ctx, long sportId, INetCallBack callBack) {
        // Removes a single sport record by id; this call has no bulk form like deletePhotos.
        RequestParams request = new RequestParams("sportId", sportId);
        XZNetClient.getInstance().request(ctx, true, "/sport/delete", request, null, callBack);
    }

    /**
     * 删除课程作品
     * @param ctx
     * @param workId
     * @param callBack
     */
    public static void deleteWork(Context ctx, long workId, INetCallBack callBack) {
        // Removes a single work record by id, in the same way deleteSport removes a sport record.
        RequestParams request = new RequestParams("workId", workId);
        XZNetClient.getInstance().request(ctx, true, "/work/delete", request, null, callBack);
    }

    /**
     * 编辑课程体育
     * @param ctx
     * @param sportId
     * @param subjectId
     * @param participation 小于0时不提交
     * @param mastery 小于0时不提交
     * @param callBack
     */
    public static void editSport(Context ctx, long sportId, long subjectId, int participation, int mastery, INetCallBack callBack) {
        // sportId and subjectId are always sent; the two scores are optional.
        RequestParams request = new RequestParams("sportId", sportId).put("subjectId",subjectId);
        // A negative score leaves its key out of the request: participation -1 omits
        // participation, while participation 0 is sent as 0.
        if(participation >=0) request.put("participation",participation);
        if(mastery>=0) request.put("mastery",mastery);
        XZNetClient.getInstance().request(ctx, false, "/sport/edit", request, null, callBack);
    }

    /**
     * 编辑课程作品
     * @param ctx
     * @param subjectId
     * @param workId
     * @param demo
     * @param operation
     * @param mastery
     * @param callBack
     */
    public static void editWork(Context ctx, long subjectId, long workId, int demo, int operation, int mastery, INetCallBack callBack) {
        // Unlike editSport, all three scores are sent every time, so a negative demo, operation or
        // mastery goes to the server as it is.
        RequestParams request = new RequestParams("workId", workId).put("demo",demo).put("operation",operation).put("mastery",mastery).put("subjectId",subjectId);
        XZNetClient.getInstance().request(ctx, false, "/work/edit", request, null, callBack);
    }

    /**
     * 列出课程体育内容
     * @param ctx
     * @param subjectId
     * @param callBack
     */
    public static void listDaySports(Context ctx, PageInfo pageInfo, long studentId, long subjectId, INetCallBack<List<Sport>> callBack) {
        // Paged by pageInfo and narrowed by both studentId and subjectId; the studentId parameter
        // is not in the doc comment above but is always sent.
        RequestParams request = NetParams.fromPageInfo(pageInfo).put("studentId", studentId).put("subjectId",subjectId);
        XZNetClient.getInstance().request(ctx, false, "/sport/day/list", request,  new IParser() {
            @Override
            public List<Sport> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                ArraySportResData res = gson.fromJson(data, ArraySportResData.class);
                // Refreshes the caller's pageInfo from the response, as the other paged list calls
                // do.
                pageInfo.update(res.getPageInfo());
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 新增实物作品
     * @param ctx
     * @param studentId
     * @param subjectId
     * @param workVOs
     * @param callBack
     */
    public static void addWorks(Context ctx, long studentId, long subjectId, List<RealiaThreeModel> workVOs, INetCallBack callBack) {
        // Each RealiaThreeModel is serialized by Gson into the workVOs JSON array, with one object
        // per work in list order.
        RequestParams request = new RequestParams("studentId", studentId).put("subjectId",subjectId).put("workVOs",new Gson().toJson(workVOs));
        XZNetClient.getInstance().request(ctx, true, "/work/add", request, null, callBack);
    }

    /**
     * 查询学生作品
     * @param ctx
     * @param studentId
     * @param callBack
     */
    public static void listStudentWorks(Context ctx, PageInfo pageInfo, long studentId, long subjectId, INetCallBack<List<StudentWork>> callBack) {
        // Uses the same paging plus studentId and subjectId parameters as listDaySports, but sends
        // them to /work/list and reads StudentWork rows.
        RequestParams request = NetParams.fromPageInfo(pageInfo).put("studentId", studentId).put("subjectId",subjectId);
        XZNetClient.getInstance().request(ctx, false, "/work/list", request,  new IParser() {
            @Override
            public List<StudentWork> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                ArrayStudentWorkResData res = gson.fromJson(data, ArrayStudentWorkResData.class);
                // The caller's pageInfo is changed here, inside parse.
                pageInfo.update(res.getPageInfo());
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 实物 - 查照片
     * @param ctx
     * @param pageInfo
     * @param studentId
     * @param callBack
     */
    public static void listDoorPhotos(Context ctx, PageInfo pageInfo, long studentId, INetCallBack<List<StudentDoorPhoto>> callBack) {
        // Paged and filtered only by studentId; unlike the work and sport lists, no subjectId is
        // sent.
        RequestParams request = NetParams.fromPageInfo(pageInfo).put("studentId", studentId);
        XZNetClient.getInstance().request(ctx, false, "/door/list", request,  new IParser() {
            @Override
            public List<StudentDoorPhoto> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                ArrayStudentDoorPhotoResData res = gson.fromJson(data, ArrayStudentDoorPhotoResData.class);
                // Copies the returned page info into the caller's object before the door photo
                // rows are handed back.
                pageInfo.update(res.getPageInfo());
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 添加体育记录
     * @param ctx
     * @param studentId
     * @param subjectId
     * @param sports
     * @param callBack
     */
    public static void addFetchedSports(Context ctx, long studentId, long subjectId, List<Sport> sports, INetCallBack callBack) {
        // The Sport objects are sent as one JSON array under sports; the same Sport type is what
        // listSports and listDaySports return, so fetched rows can be sent back as they are.
        RequestParams request = new RequestParams("studentId", studentId).put("subjectId",subjectId).put("sports",new Gson().toJson(sports));
        XZNetClient.getInstance().request(ctx, true, "/sport/fetch/add", request, null, callBack);
    }

    /**
     * 记录学生偏好
     * @param ctx
     * @param studentId
     * @param studentLife
     * @param callBack
     */
    public static void selectStudentLife(Context ctx, long studentId, StudentLife studentLife, INetCallBack callBack) {
        // Flattens the StudentLife into lifeId, name and templateId plus its options as JSON. A
        // null studentLife throws a NullPointerException at the first getter, before any request
        // is built.
        RequestParams request = new RequestParams("studentId", studentId).put("lifeId",studentLife.getLifeId()).put("name",studentLife.getName()).put("templateId",studentLife.getTemplateId()).put("options",new Gson().toJson(studentLife.getOptions()));
        XZNetClient.getInstance().request(ctx, false, "/life/select", request, null, callBack);
    }

    /**
     * 获取模板
     * @param ctx
     * @param studentId
     * @param callBack
     */
    public static void listStudentLife(Context ctx, long studentId, INetCallBack<List<StudentLife>> callBack) {
        // Not paged: only the student id is sent, and the whole list comes back in one response.
        RequestParams request = new RequestParams("studentId", studentId);
        XZNetClient.getInstance().request(ctx,false, "/life/list", request,  new IParser<List<StudentLife>>() {
            @Override
            public List<StudentLife> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                // Returns only the array part of the wrapper; the objects read here are the same
                // StudentLife type that selectStudentLife takes.
                ArrayStudentLifeResData res = gson.fromJson(data, ArrayStudentLifeResData.class);
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 添加特色课程内容
     * @param ctx
     * @param classRoomId
     * @param subjectId
     * @param featureCourse
     * @param callBack
     */
    public static void addFeatureCourse(Context ctx, long classRoomId, long subjectId, FeatureCourse featureCourse, INetCallBack callBack) {
        // Starts from an empty RequestParams and copies each FeatureCourse field across by hand.
        // staffIds is the only list and so the only value turned into JSON. A field added to
        // FeatureCourse is not sent until a put for it is added here.
        Gson gson = new Gson();
        RequestParams request = new RequestParams();
        request.put("classRoomId",classRoomId).put("subjectId",subjectId).put("name",featureCourse.getName())
                .put("field",featureCourse.getField()).put("staffIds",gson.toJson(featureCourse.getStaffIds()))
                .put("aims",featureCourse.getAims()).put("prepare",featureCourse.getPrepare())
                .put("process",featureCourse.getProcess()).put("extension",featureCourse.getExtension())
                .put("point",featureCourse.getPoint()).put("reflection",featureCourse.getReflection())
                .put("day",featureCourse.getDay());
        // Sent with a null parser, so the callback receives no parsed FeatureCourse back from this
        // write.
        XZNetClient.getInstance().request(ctx, true, "/timetable/feature/add", request, null, callBack);
    }

    /**
     * 查询特色课程内容
     * @param ctx
     * @param classRoomId
     * @param subjectId
     * @param day
     * @param callBack
     */
    public static void getFeatureCourse(Context ctx, long classRoomId, long subjectId, long day, INetCallBack<FeatureCourse> callBack) {
        // Looks a course up by classroom, subject and day. These are the same three values
        // addFeatureCourse sends, although there day is read from the FeatureCourse object.
        RequestParams request = new RequestParams("classRoomId", classRoomId).put("subjectId",subjectId).put("day",day);
        XZNetClient.getInstance().request(ctx, false, "/timetable/feature/info", request, new IParser<FeatureCourse>() {
            @Override
            public FeatureCourse parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                // Returns a single object, not a list: the wrapper's getData result is handed to
                // callBack as it is.
                return gson.fromJson(data, FeatureCourseResData.class).getData();
            }
        }, callBack);

    }

    /**
     * 查询班级老师
     * @param ctx
     * @param classRoomId
     * @param callBack
     */
    public static void listClassTeachers(Context ctx, long classRoomId, INetCallBack<List<SchoolTeacher>> callBack) {
        // Lists the staff of one classroom; the SchoolTeacher rows are not paged.
        RequestParams request = new RequestParams("classRoomId", classRoomId);
        XZNetClient.getInstance().request(ctx, false, "/classroom/staff/list", request,  new IParser() {
            @Override
            public List<SchoolTeacher> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                // Uses a raw IParser; the wrapper's array of SchoolTeacher is returned as is.
                ArrayTeacherResData arrayTeacherResData = gson.fromJson(data, ArrayTeacherResData.class);
                return arrayTeacherResData.getArrayData();
            }
        }, callBack);
    }

    /**
     * 添加课前准备
     * @param ctx
     * @param day
     * @param subjectId
     * @param studentIds
     * @param workIds 为null时不提交
     * @param sportIds 为null时不提交
     * @param callBack
     */
    public static void addFetchedTimetable(Context ctx, long day, long subjectId, List<Long> studentIds, List<Long> workIds, List<Long> sportIds,  INetCallBack callBack) {
        Gson gson = new Gson();
        // NetParams.create starts a map with no paging. day, subjectId and the JSON list of
        // studentIds are always sent.
        RequestParams request = NetParams.create().put("day",day).put("studentIds",gson.toJson(studentIds)).put("subjectId",subjectId);
        // A null list leaves its key out, while an empty list is still sent as "[]". A caller can
        // therefore send works only, sports only, or both.
        if(workIds != null) request.put("workIds",gson.toJson(workIds));
        if(sportIds != null) request.put("sportIds",gson.toJson(sportIds));
        XZNetClient.getInstance().request(ctx, true, "/timetable/fetch/add", request, null, callBack);
    }

    /**
     * 获取体育记录
     * @param ctx
     * @param classRoomId
     * @param callBack
     */
    public static void listSports(Context ctx, long classRoomId, INetCallBack<List<Sport>> callBack) {
        // Sends only the classroom id and returns every Sport row in one unpaged response.
        RequestParams request = NetParams.create().put("classRoomId", classRoomId);
        XZNetClient.getInstance().request(ctx, false, "/sport/list", request, new IParser<List<Sport>>() {
            @Override
            public List<Sport> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                return gson.fromJson(data, ArraySportResData.class).getArrayData();
            }
        }, callBack);
    }

    /**
     * 获取实物二级事项
     * @param ctx
     * @param classRoomId
     * @param callBack
     */
    public static void listRealiaTypes(Context ctx, long classRoomId, INetCallBack<List<RealiaType>> callBack) {
        // Builds its map with NetParams.create, like listSports, but passes true to request where
        // most reads pass false.
        RequestParams request = NetParams.create().put("classRoomId", classRoomId);
        XZNetClient.getInstance().request(ctx, true, "/work/realia/type", request, new IParser<List<RealiaType>>() {
            @Override
            public List<RealiaType> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                // The RealiaType list is returned straight from the wrapper without any filtering.
                return gson.fromJson(data, ArrayRealiaTypeResData.class).getArrayData();
            }
        }, callBack);
    }

    /**
     * 查找实物三级事项
     * @param ctx
     * @param realiaType
     * @param classRoomId
     * @param callBack
     */
    public static void listRealiaMatters(Context ctx, int realiaType, long classRoomId, INetCallBack<List<RealiaTwo>> callBack) {
        // realiaType is sent as an int next to the classroom id. Its values come from the caller,
        // typically drawn from listRealiaTypes.
        RequestParams request = new RequestParams("realiaType", realiaType).put("classRoomId",classRoomId);
        XZNetClient.getInstance().request(ctx, false, "/work/matter/list", request, new IParser<List<RealiaTwo>>() {
            @Override
            public List<RealiaTwo> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                // The declared result is List<RealiaTwo>, and it is read through
                // ArrayRealiaThreeModelResData, so that wrapper's getArrayData must yield
                // RealiaTwo items for the callback type to hold.
                return gson.fromJson(data, ArrayRealiaThreeModelResData.class).getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询所有班级
     * @param ctx
     * @param callBack
     */
    public static void listClasses(Context ctx, INetCallBack<List<SchoolClass>> callBack) {
        // Sends no parameters of its own beyond what NetParams.create puts in.
        RequestParams request = NetParams.create();
        XZNetClient.getInstance().request(ctx, false, "/classroom/list", request, new IParser<List<SchoolClass>>() {
            @Override
            public List<SchoolClass> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                return gson.fromJson(data, ArraySchoolClassResData.class).getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询课前活动
     * @param ctx
     * @param classRoomId
     * @param callBack
     */
    public static void listClassRecords(Context ctx, long classRoomId, INetCallBack<List<Prepare>> callBack) {
        // Takes only the classroom id; the Prepare list comes back unpaged through the shared
        // ArrayPrepareResData wrapper.
        RequestParams request = new RequestParams("classRoomId", classRoomId);
        XZNetClient.getInstance().request(ctx, false, "/classroom/record/list", request, new IParser<List<Prepare>>() {
            @Override
            public List<Prepare> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                return gson.fromJson(data, ArrayPrepareResData.class).getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询班级的课程表
     * @param ctx
     * @param day
     * @param classRoomId
     * @param callBack
     */
    public static void listClassTimetable(Context ctx, long day, long classRoomId, INetCallBack<List<Prepare>> callBack) {
        // Logs the formatted day for debugging only; the request itself carries the raw long.
        Logger.debug("day="+ DateTime.format(day));
        // day is put first and classRoomId second, the reverse of listPhotoSubjects; both
        // endpoints still receive the same two keys.
        RequestParams request = new RequestParams("day", day).put("classRoomId",classRoomId);
        XZNetClient.getInstance().request(ctx, false, "/classroom/timetable/list", request, new IParser<List<Prepare>>() {
            @Override
            public List<Prepare> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                return gson.fromJson(data, ArrayPrepareResData.class).getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询表现模版
     * @param ctx
     * @param studentId
     * @param callBack
     */
    public static void listPerformanceTemplates(Context ctx, long studentId, INetCallBack<List<StudentPerformance>> callBack) {
        // Templates are looked up per student, not per class.
        RequestParams request = new RequestParams("studentId", studentId);
        XZNetClient.getInstance().request(ctx, false, "/performance/template/list", request, new IParser<List<StudentPerformance>>() {
            @Override
            public List<StudentPerformance> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                // Parses through ArrayPreforanceTemplateResData, spelled as the class is named,
                // and returns its StudentPerformance list.
                return gson.fromJson(data, ArrayPreforanceTemplateResData.class).getArrayData();
            }
        }, callBack);
    }

    /**
     * 增加学生表现
     * @param ctx
     * @param studentId
     * @param performances
     * @param callBack
     */
    public static void addPerformances(Context ctx, long studentId, List<Performance> performances, INetCallBack callBack) {
        // The performances go as one JSON array under performanceVOs, together with the student
        // id.
        RequestParams request = new RequestParams("studentId", studentId).put("performanceVOs",new Gson().toJson(performances));
        XZNetClient.getInstance().request(ctx, false, "/performance/add", request, null, callBack);
    }

    /**
     * 删除特定学生表现
     * @param ctx
     * @param studentId
     * @param performanceId
     * @param callBack
     */
    public static void deletePerformance(Context ctx, long studentId, long performanceId, INetCallBack callBack) {
        // A zero studentId or performanceId returns at once without a request, so callBack is
        // never called in that case; callers must not wait on it for such ids.
        if(studentId == 0 || performanceId == 0) return;
        RequestParams request = new RequestParams("studentId", studentId).put("performanceId",performanceId);
        XZNetClient.getInstance().request(ctx, false, "/performance/delete", request, null, callBack);
    }

    /**
     * 学生端查询作品和体育列表接口
     * @param ctx
     * @param studentId
     * @param callBack
     */
    public static void listStudentWorkAndSports(Context ctx, PageInfo pageInfo, long studentId, INetCallBack<List<StudentWorkSport>> callBack) {
        // Paged and filtered by studentId only; the response mixes work and sport items into
        // StudentWorkSport rows.
        RequestParams request = NetParams.fromPageInfo(pageInfo).put("studentId", studentId);
        XZNetClient.getInstance().request(ctx, false, "/student/workandsport/list", request,  new IParser() {
            @Override
            public List<StudentWorkSport> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                ArrayStudentWorkSportResData res = gson.fromJson(data, ArrayStudentWorkSportResData.class);
                // The caller's pageInfo is changed before the combined list is returned.
                pageInfo.update(res.getPageInfo());
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询学生体育运动页面数据
     * @param ctx
     * @param studentId
     * @param callBack
     */
    public static void listStudentSports(Context ctx, boolean isIT, PageInfo pageInfo, long studentId, INetCallBack<List<StudentInfoSport>> callBack) {
        // isIT picks the path: true goes to /timetable/sport/list and false to
        // /student/sport/list. Both use the same paging and studentId parameters and the same
        // parsing.
        RequestParams request = NetParams.fromPageInfo(pageInfo).put("studentId", studentId);
        XZNetClient.getInstance().request(ctx, false, isIT?"/timetable/sport/list":"/student/sport/list", request,  new IParser() {
            @Override
            public List<StudentInfoSport> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                ArrayStudentInfoSportResData res = gson.fromJson(data, ArrayStudentInfoSportResData.class);
                // Both paths update the same caller-owned pageInfo, so switching isIT between
                // pages shares one paging state across the two endpoints.
                pageInfo.update(res.getPageInfo());
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询学生科目记录页面数据
     * @param ctx
     * @param studentId
     * @param callBack
     */
    public static void listStudentPhotos(Context ctx, PageInfo pageInfo, long studentId, INetCallBack<List<StudentCoursePhoto>> callBack) {
        // Paged by studentId only; each row is a StudentCoursePhoto.
        RequestParams request = NetParams.fromPageInfo(pageInfo).put("studentId", studentId);
        XZNetClient.getInstance().request(ctx, false, "/student/photo/list", request,  new IParser() {
            @Override
            public List<StudentCoursePhoto> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                ArrayStudentCoursePhotoResData res = gson.fromJson(data, ArrayStudentCoursePhotoResData.class);
                // Updates the caller's pageInfo before returning the photo rows.
                pageInfo.update(res.getPageInfo());
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询学生生活习惯页面数据
     * @param ctx
     * @param studentId
     * @param callBack
     */
    public static void listStudentLives(Context ctx, PageInfo pageInfo, long studentId, INetCallBack<List<StudentInfoLife>> callBack) {
        // Paged by studentId only, in the same way as the other student list calls.
        RequestParams request = NetParams.fromPageInfo(pageInfo).put("studentId", studentId);
        XZNetClient.getInstance().request(ctx, false, "/student/life/list", request,  new IParser() {
            @Override
            public List<StudentInfoLife> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                ArrayStudentInfoLifeResData res = gson.fromJson(data, ArrayStudentInfoLifeResData.class);
                // Copies the page info into the caller's object, then returns the StudentInfoLife
                // rows.
                pageInfo.update(res.getPageInfo());
                return res.getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询班级所有学生列表
     * @param ctx
     * @param classRoomId
     * @param callBack
     */
    public static void listClassStudents(Context ctx, long classRoomId, INetCallBack<List<SchoolClassStudent>> callBack) {
        // Passes subjectId 0, day 0 and isTimetable false. The two zeros fail the positive checks
        // in listFilteredClassStudents, so only classRoomId and isTimetable=0 are sent.
        listFilteredClassStudents(ctx, classRoomId, 0, 0, false, callBack);
    }

    /**
     * 查询班级学生列表
     * @param ctx
     * @param classRoomId 班级ID
     * @param subjectId 大于0时提交
     * @param day 大于0时提交
     * @param isTimetable
     * @param callBack
     */
    public static void listFilteredClassStudents(Context ctx, long classRoomId, long subjectId, long day, boolean isTimetable, INetCallBack<List<SchoolClassStudent>> callBack) {
        RequestParams request = new RequestParams("classRoomId", classRoomId);
        // subjectId and day act as filters only when positive; zero or negative values leave the
        // key out.
        if(subjectId > 0) request.put("subjectId",subjectId);
        if(day > 0) request.put("day", day);
        // The flag is sent on every call as 1 or 0, unlike the two optional filters above it.
        request.put("isTimetable",isTimetable?1:0);
        XZNetClient.getInstance().request(ctx, false, "/classroom/student/list", request, new IParser<List<SchoolClassStudent>>() {
            @Override
            public List<SchoolClassStudent> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                // Returns the SchoolClassStudent list from the wrapper; listClassStudents receives
                // the same shape.
                return gson.fromJson(data, ArraySchoolClassStudentResData.class).getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询评语
     * @param ctx
     * @param classRoomId
     * @param type
     * @param day
     * @param callBack
     */
    public static void listComments(Context ctx, long classRoomId, int type, long day, INetCallBack<List<Comment>> callBack) {
        // type goes under evaluationType, the same key that listEvaluationTimes and
        // evaluateStudent use, and the day is always sent.
        RequestParams request = new RequestParams("evaluationType", type).put("classRoomId", classRoomId).put("day",day);
        XZNetClient.getInstance().request(ctx, false, "/evaluation/list", request, new IParser<List<Comment>>() {
            @Override
            public List<Comment> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                return gson.fromJson(data, ArrayCommentResData.class).getArrayData();
            }
        }, callBack);
    }

    /**
     * 查询表彰表扬的可用时间段
     * @param ctx
     * @param classRoomId
     * @param type
     * @param callBack
     */
    public static void listEvaluationTimes(Context ctx, long classRoomId, int type, INetCallBack<List<com.talverio.android.teachcenter.bean.DateTime>> callBack) {
        // Returns the time periods for one classroom and evaluation type, with no day parameter.
        RequestParams request = new RequestParams("classRoomId", classRoomId).put("evaluationType", type);
        // The result type names the bean DateTime in full because the imported DateTime is the
        // utils class used for logging in listClassTimetable.
        XZNetClient.getInstance().request(ctx, false, "/evaluation/time", request, new IParser<List<com.talverio.android.teachcenter.bean.DateTime>>() {
            @Override
            public List<com.talverio.android.teachcenter.bean.DateTime> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                return gson.fromJson(data, ArrayDateTimeResData.class).getArrayData();
            }
        }, callBack);
    }

    /**
     * 表彰、表扬
     * @param ctx
     * @param studentId
     * @param type
     * @param comment
     * @param callBack
     */
    public static void evaluateStudent(Context ctx, long studentId, int type, String comment, INetCallBack callBack) {
        // The comment text is sent under content, and the evaluation type under the same
        // evaluationType key the list calls use.
        RequestParams request = new RequestParams("evaluationType", type).put("studentId", studentId).put("content",comment);
        XZNetClient.getInstance().request(ctx, true, "/evaluation/evaluate", request, null, callBack);
    }

    /**
     * 查询表彰、表扬数据
     * @param ctx
     * @param studentId
     * @param callBack
     */
    public static void listStudentPerformanceComments(Context ctx, PageInfo pageInfo, long studentId, INetCallBack<List<StudentPerfromanceComment>> callBack) {
        // Paged by studentId; each row combines performance and evaluation data as
        // StudentPerfromanceComment, spelled as the class is named.
        RequestParams request = NetParams.fromPageInfo(pageInfo).put("studentId", studentId);
        XZNetClient.getInstance().request(ctx, false, "/student/performanceandevaluation/list", request,  new IParser() {
            @Override
            public List<StudentPerfromanceComment> parse(@NonNull Gson gson, int httpStatus, Headers headers, String data) {
                ArrayStudentPerformanceCommentResData res = gson.fromJson(data, ArrayStudentPerformanceCommentResData.class);
                // Updates the caller's pageInfo from the response, like the other paged student
                // lists.
                pageInfo.update(res.getPageInfo());
                return res.getArrayData();
            }
        }, callBack);
    }
}
