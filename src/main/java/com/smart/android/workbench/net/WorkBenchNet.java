/*
 * Exposes the workbench server endpoints as static methods over XZNetClient: forms, scoring,
 * roles, approvals and reports, sign-in, receipts, projects and finance. Each method fills
 * RequestParams and picks a path, often choosing between an approval and a report variant from a
 * flag. It then passes either a Gson-based IParser that unwraps a response wrapper's data, or null
 * when no typed result is needed. Paged lists send page and size from a PageInfo and write the
 * server's paging data back into that same object while parsing. The boolean after the context is
 * false for list fetches and the sign-in pre-check, and true for every other call.
 */
package com.smart.android.workbench.net;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.leaguer.net.model.resdata.ArrayApprovalResData;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.workbench.customertype.ApprovalType;
import com.smart.android.workbench.net.model.ApprovalResData;
import com.smart.android.workbench.net.model.ArrayFinanceModelResData;
import com.smart.android.workbench.net.model.ArrayPostResData;
import com.smart.android.workbench.net.model.ArraySignDayResData;
import com.smart.android.workbench.net.model.AssessScoreModel;
import com.smart.android.workbench.net.model.AssessScoreResData;
import com.smart.android.workbench.net.model.ClockStatisticsModel;
import com.smart.android.workbench.net.model.ClockStatisticsResData;
import com.smart.android.workbench.net.model.FinanceModel;
import com.smart.android.workbench.net.model.FormTaskModel;
import com.smart.android.workbench.net.model.FormTaskResData;
import com.smart.android.workbench.net.model.PostModel;
import com.smart.android.workbench.net.model.ProjectModel;
import com.smart.android.workbench.net.model.ProjectModelResData;
import com.smart.android.workbench.net.model.SignDayModel;
import com.smart.android.workbench.net.model.SignDayResData;
import com.smart.android.workbench.net.model.SignRuleModel;
import com.smart.android.workbench.net.model.SignRuleResData;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.pelvatec.dblibrary.customertype.MessageType;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class WorkBenchNet {

    /***********************表单相关****************************/
    public static void getFormTask(Context activity, long formRecordId, INetCallBack<FormTaskModel> callBack) {
        // formRecordId is the only parameter. The parser reads the body as FormTaskResData and
        // hands its data field to the callback.
        XZNetClient.getInstance().request(activity, true, "/formRecord/info", new RequestParams("formRecordId", formRecordId), new IParser<FormTaskModel>() {
            @Override
            public FormTaskModel parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                FormTaskResData resData = gson.fromJson(jsonBody, FormTaskResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /**
     * Same shape as getFormTask, keyed by scoreRecordId and parsed through AssessScoreResData.
     */
    public static void getAssessScore(Context activity, long scoreRecordId, INetCallBack<AssessScoreModel> callBack) {
        XZNetClient.getInstance().request(activity, true, "/scoreRecord/info", new RequestParams("scoreRecordId", scoreRecordId), new IParser<AssessScoreModel>() {
            @Override
            public AssessScoreModel parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                AssessScoreResData resData = gson.fromJson(jsonBody, AssessScoreResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /**
     * The form is serialised to one JSON string with a fresh Gson and sent as the form parameter.
     * The parser is null, so the callback gets no typed model.
     */
    public static void commitScore(Context activity, long scoreRecordId, FormModel form, INetCallBack callBack) {
        XZNetClient.getInstance().request(activity, true, "/scoreRecord/commit", new RequestParams("scoreRecordId", scoreRecordId)
                .put("form", new Gson().toJson(form)), null, callBack);
    }

    /**
     * Same payload as commitScore, but keyed by formRecordId and sent to the form-record commit
     * path.
     */
    public static void commitForm(Context activity, long formRecordId, FormModel form, INetCallBack callBack) {
        XZNetClient.getInstance().request(activity, true, "/formRecord/commit", new RequestParams("formRecordId", formRecordId)
                .put("form", new Gson().toJson(form)), null, callBack);
    }

    //角色列表
    public static void getPostList(Context activity, final PageInfo pageInfo, INetCallBack<List<PostModel>> callBack) {
        // Without a PageInfo, no page or size is sent and no paging state is updated.
        RequestParams params = new RequestParams();
        if (pageInfo != null) {
            params.put("page", pageInfo.getPageNum() + "");
            params.put("size", pageInfo.getSize() + "");
        }
        XZNetClient.getInstance().request(activity, false, "/role/list", params, new IParser<List<PostModel>>() {
            @Override
            public List<PostModel> parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                ArrayPostResData resData = gson.fromJson(jsonBody, ArrayPostResData.class);
                if (pageInfo != null) {
                    // The server's paging data is copied into the caller's PageInfo during
                    // parsing, so the same object tracks which page comes next.
                    pageInfo.update(resData.getPageInfo());
                }
                return resData.getArrayData();
            }
        }, callBack);
    }

    //审核人员
    public static void checkApproval(Context activity, long approvalId, long userId, int status, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        // Numbers go out as strings through concatenation with "", so a userId of 42 is sent as
        // "42".
        params.put("personId", userId + "");
        params.put("approvalId", approvalId + "");
        params.put("status", status + "");
        XZNetClient.getInstance().request(activity, true, "/approval/check", params, null, callBack);
    }

    /*****************************公共部分*******************************/
    //获取模块列表
    public static void getApprovalModules(Context activity, INetCallBack<List<ApprovalModel>> callBack) {
        // The module list takes no arguments, so the parameters are empty.
        XZNetClient.getInstance().request(activity, false, "/approval/module/list", new RequestParams(), new IParser<List<ApprovalModel>>() {
            @Override
            public List<ApprovalModel> parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                ArrayApprovalResData resData = gson.fromJson(jsonBody, ArrayApprovalResData.class);
                return resData.getArrayData();
            }
        }, callBack);
    }

    //指定类型发起/报告
    public static void commitApproval(Context activity, long approvalId, boolean isReport, String flows, String copys, String cells, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        // approvalId is included only when positive.
        if (approvalId > 0) {
            params.put("approvalId", approvalId + "");
        }
        // flows, cells and copys are always sent. Because of the string concatenation, a null
        // argument is sent as the text "null".
        params.put("flows", flows + "");
        params.put("cells", cells + "");
        params.put("copys", copys + "");
        // The same parameters go to the report path when isReport is true, otherwise to the
        // approval path.
        XZNetClient.getInstance().request(activity, true, isReport ? "/report/commit" : "/approval/commit", params, null, callBack);
    }

    /**
     * description : 重新发起
     */
    public static void repeatApproval(Context activity, long approvalId, INetCallBack<ApprovalModel> callBack) {
        RequestParams params = new RequestParams();
        params.put("approvalId", approvalId + "");
        // Returns the approval model the server builds for re-launching the given approval, using
        // the shared ApprovalResData parser.
        XZNetClient.getInstance().request(activity, true, "/approval/repeat", params, new IParser<ApprovalModel>() {
            @Override
            public ApprovalModel parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                ApprovalResData resData = gson.fromJson(jsonBody, ApprovalResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /**
     * description : 发起
     */
    public static void addApproval(Context activity, long moduleId, int stype, INetCallBack<ApprovalModel> callBack) {
        String url = "/approval/add";
        // stype 205 to 208 (the three report kinds and the record kind) uses /report/add. For
        // example, 206 goes to the report path, while 201 or 301 stay on /approval/add.
        if (stype >= ApprovalType.AT_DAILY_WORK_REPORT.getCode() && stype <= ApprovalType.AT_WORK_REPORT_RECORD.getCode()) {//日志
            url = "/report/add";
        }
        RequestParams params = new RequestParams();
        // moduleId and stype are each sent only when positive, so either one can be left out by
        // passing 0.
        if (moduleId > 0) {
            params.put("moduleId", moduleId + "");
        }
        if (stype > 0) {
            params.put("stype", stype + "");
        }
        XZNetClient.getInstance().request(activity, true, url, params, new IParser<ApprovalModel>() {
            @Override
            public ApprovalModel parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                ApprovalResData resData = gson.fromJson(jsonBody, ApprovalResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /**
     * 我的日志/汇报，已发起、已审批
     * page : 1
     * size : 10
     */

    public static void getApprovalList(Context activity, MessageType type, final PageInfo pageInfo, int flowStatus, String keyword, int status, String applyertype, INetCallBack<List<ApprovalModel>> callBack) {
        RequestParams params = new RequestParams();
        // A MessageType outside the five handled below leaves url empty.
        String url = "";
        if (type == MessageType.FLOW) {//审批流转
            url = "/approval/flow/list";
            // The flowStatus filter applies only to the flow list, and only when positive.
            if (flowStatus > 0) {
                params.put("flowStatus", flowStatus + "");
            }
        } else if (type == MessageType.APPROVAL) {//待我审批
            url = "/approval/list";
        } else if (type == MessageType.COPYTOMINE) {//抄送我
            url = "/approval/copy/list";
        } else if (type == MessageType.RECORD_TO_ME) {//我收到的
            url = "/report/received/list";
        } else if (type == MessageType.RECORD_FROM_ME) {//我的日志/汇报
            url = "/report/list";
        }
        // keyword is sent as the search text when non-empty.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("search", keyword);
        }
        if (status > 0) {
            params.put("status", status + "");
        }
        // "全部" means no title filter and is not sent. Any other non-empty value is sent as title.
        if (!TextUtils.isEmpty(applyertype) && !applyertype.equals("全部")) {
            params.put("title", applyertype);
        }
        // Paging is optional here. With pageInfo null, no paging is sent and nothing is updated
        // after parsing.
        if (pageInfo != null) {
            params.put("page", pageInfo.getPageNum() + "");
            params.put("size", pageInfo.getSize() + "");
        }
        XZNetClient.getInstance().request(activity, false, url, params, new IParser<List<ApprovalModel>>() {
            @Override
            public List<ApprovalModel> parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                ArrayApprovalResData resData = gson.fromJson(jsonBody, ArrayApprovalResData.class);
                if (pageInfo != null) {
                    pageInfo.update(resData.getPageInfo());
                }
                return resData.getArrayData();
            }
        }, callBack);
    }

    /**
     * 获取审批详情
     */
    public static void getApprovalInfo(Context activity, long approvalId, String type, INetCallBack<ApprovalModel> callBack) {
        RequestParams params = new RequestParams();
        params.put("approvalId", approvalId + "");
        // fromType is added only when non-empty.
        if (!TextUtils.isEmpty(type)) {
            params.put("fromType", type);
        }
        XZNetClient.getInstance().request(activity, true, "/approval/info", params, new IParser<ApprovalModel>() {
            @Override
            public ApprovalModel parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                ApprovalResData resData = gson.fromJson(jsonBody, ApprovalResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /**
     * 撤销审批
     * approvalId
     */
    public static void revokeApproval(Context activity, long approvalId, INetCallBack callBack) {
        // Only approvalId is sent, and no typed result is parsed.
        RequestParams params = new RequestParams();
        params.put("approvalId", approvalId + "");
        XZNetClient.getInstance().request(activity, true, "/approval/revoke", params, null, callBack);
    }

    /**
     * 催办
     */
    public static void remindApproval(Context activity, long approvalId, int type, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("approvalId", approvalId + "");
        // remindType carries the caller's type code unchanged, as a string.
        params.put("remindType", type + "");
        XZNetClient.getInstance().request(activity, true, "/approval/remind", params, null, callBack);
    }

    /**
     * 审批
     */
    public static void dealApproval(Context activity, long approvalId, int status, String comment, long personId, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("approvalId", approvalId + "");
        params.put("status", status + "");
        // personId is included only when positive, and an empty comment is dropped. status is
        // always sent.
        if (personId > 0) {
            params.put("personId", personId + "");
        }
        if (!TextUtils.isEmpty(comment)) {
            params.put("comment", comment + "");
        }
        XZNetClient.getInstance().request(activity, true, "/approval/deal", params, null, callBack);
    }

    /**
     * 日志/汇报评论
     */
    public static void commentApproval(Context activity, long approvalId, boolean isReport, String content, INetCallBack callBack) {
        // isReport picks the report or approval comment path. Empty content is not sent, but the
        // request still goes out.
        String url = isReport ? "/report/comment" : "/approval/comment";
        RequestParams params = new RequestParams();
        params.put("approvalId", approvalId + "");
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content + "");
        }
        XZNetClient.getInstance().request(activity, true, url, params, null, callBack);
    }

    /**
     * description : 查看人员的汇报/日志
     * page : 1
     * size : 10
     * applyerId : 发起人ID
     */
    public static void getApplyerApprovals(Context activity, long applyerId, boolean isReport, final PageInfo pageInfo, INetCallBack<List<ApprovalModel>> callBack) {
        String url = isReport ? "/report/applyer/list" : "/approval/applyer/list";
        RequestParams params = new RequestParams();
        // Unlike getPostList and getApprovalList, this method requires pageInfo: it reads page and
        // size from it unconditionally and updates it in the parser.
        params.put("page", pageInfo.getPageNum() + "");
        params.put("size", pageInfo.getSize() + "");
        params.put("applyerId", applyerId + "");
        XZNetClient.getInstance().request(activity, false, url, params, new IParser<List<ApprovalModel>>() {
            @Override
            public List<ApprovalModel> parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                ArrayApprovalResData resData = gson.fromJson(jsonBody, ArrayApprovalResData.class);
                pageInfo.update(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, callBack);
    }

    /**
     * 抄送我的阅读
     */
    public static void markApprovalRead(Context activity, long approvalId, boolean isReport, INetCallBack callBack) {
        // Reports are marked read through /report/read, and approvals through the copy-read path.
        // Both take the same approvalId parameter.
        String url = isReport ? "/report/read" : "/approval/copy/read";

        RequestParams params = new RequestParams();
        params.put("approvalId", approvalId + "");
        XZNetClient.getInstance().request(activity, true, url, params, null, callBack);
    }

    /**
     * 抄送我的全部已读
     */
    public static void markAllRead(Context activity, boolean isReport, INetCallBack callBack) {
        // Marks every item of the chosen kind as read and sends no parameters.
        String url = isReport ? "/report/readall" : "/approval/copy/readall";
        XZNetClient.getInstance().request(activity, true, url, new RequestParams(), null, callBack);
    }


    /******************************打卡相关*********************************/

    /**
     * latitude 纬度
     * longitude 经度
     * <p>
     * 打卡前预查询
     */
    public static void checkSignIn(Context activity, double latitude, double longitude, INetCallBack<SignRuleModel> callBack) {
        RequestParams params = new RequestParams();
        // Coordinates are sent as decimal strings, so 31.23 becomes "31.23".
        params.put("latitude", latitude + "");
        params.put("longitude", longitude + "");
        XZNetClient.getInstance().request(activity, false, "/signin/check", params, new IParser<SignRuleModel>() {
            @Override
            public SignRuleModel parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                SignRuleResData resData = gson.fromJson(jsonBody, SignRuleResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /**
     * 打卡列表
     */
    public static void getSignDays(Context context, INetCallBack<ArrayList<SignDayModel>> netCallBack) {
        // Takes no parameters and returns the list of sign-in days unwrapped from
        // ArraySignDayResData.
        XZNetClient.getInstance().request(context, false, "/signin/list", new RequestParams(), new IParser<ArrayList<SignDayModel>>() {
            @Override
            public ArrayList<SignDayModel> parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                ArraySignDayResData resData = gson.fromJson(jsonBody, ArraySignDayResData.class);
                return resData.getArrayData();
            }
        }, netCallBack);
    }

    /**
     * isUpdate 是否更新打卡
     * latitude 纬度
     * longitude 经度
     * location 打卡地点
     */
    public static void clockIn(Context context, boolean isUpdate, double latitude, double longitude, String location, INetCallBack<SignDayModel> netCallBack) {
        // location is sent as given. isUpdate switches from /signin/clock to /signin/update with
        // the same three parameters.
        RequestParams params = new RequestParams();
        params.put("latitude", latitude + "");
        params.put("longitude", longitude + "");
        params.put("location", location);
        XZNetClient.getInstance().request(context, true, isUpdate ? "/signin/update" : "/signin/clock", params, new IParser<SignDayModel>() {
            @Override
            public SignDayModel parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                SignDayResData resData = gson.fromJson(jsonBody, SignDayResData.class);
                return resData.getData();
            }
        }, netCallBack);
    }

    /**
     * 地址转换
     */
    public static void getSignAddress(Context context, double latitude, double longitude, INetCallBack<SignDayModel> netCallBack) {
        // The address comes back inside a SignDayModel, using the same parser as clockIn.
        RequestParams params = new RequestParams();
        params.put("latitude", latitude + "");
        params.put("longitude", longitude + "");

        XZNetClient.getInstance().request(context, true, "/signin/address", params, new IParser<SignDayModel>() {
            @Override
            public SignDayModel parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                SignDayResData resData = gson.fromJson(jsonBody, SignDayResData.class);
                return resData.getData();
            }
        }, netCallBack);
    }

    /**
     * 打卡统计
     *
     * @param context
     * @param month   日期
     * @param netCallBack
     */
    public static void getClockStatistics(Context context, String month, INetCallBack<ClockStatisticsModel> netCallBack){
        RequestParams params = new RequestParams();
        // month is passed through unchanged, so its format is whatever the caller supplies.
        params.put("month",month);
        XZNetClient.getInstance().request(context, true, "/signin/statistics", params, new IParser<ClockStatisticsModel>() {
            @Override
            public ClockStatisticsModel parse(@NonNull Gson gson, int i, Headers headers, String s) {
                ClockStatisticsResData resData = gson.fromJson(s, ClockStatisticsResData.class);
                return resData.getData();
            }
        }, netCallBack);
    }

    /**********************************************回执相关**************************************/
    /**
     * 提交回执
     */
    public static void submitReceipt(Context activity, long approvalId, String receiptContent, String receiptAttach, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("approvalId", approvalId + "");
        // Content and attachment are each optional and are sent only when non-empty. approvalId is
        // always sent.
        if (!TextUtils.isEmpty(receiptContent)) {
            params.put("receiptContent", receiptContent);
        }
        if (!TextUtils.isEmpty(receiptAttach)) {
            params.put("receiptAttach", receiptAttach);
        }
        XZNetClient.getInstance().request(activity, true, "/approval/receipt", params, null, callBack);
    }

    /*********************************************项目相关************************************/

    /**
     * isParent -> true:parent, false:child
     * description : 获取项目树信息
     * 项目ID(projectId)
     */
    public static void getProjectInfo(Context activity, boolean isParent, long projectId, INetCallBack<ProjectModel> callBack) {
        RequestParams params = new RequestParams();
        params.put("projectId", projectId + "");
        // isParent picks /project/parentInfo, otherwise /project/info. Both take projectId.
        XZNetClient.getInstance().request(activity, true, isParent ? "/project/parentInfo" : "/project/info", params, new IParser<ProjectModel>() {
            @Override
            public ProjectModel parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                ProjectModelResData resData = gson.fromJson(jsonBody, ProjectModelResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /**
     * 新增项目
     *
     * @param activity
     * @param name     项目名称（树级）
     * @param parentId 父项目ID
     * @param callBack
     */
    public static void addProject(Context activity, String name, long parentId, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        // name is left out when empty, but parentId is always sent, including 0.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        params.put("parentId", parentId + "");

        XZNetClient.getInstance().request(activity, true, "/project/add", params, null, callBack);
    }

    /*****************************************财务相关*******************************************/

    /**
     * 已用金额，尚可用金额，可用余额列表
     *
     * @param activity
     * @param approvalId 申报单ID
     * @param projectId  项目id
     * @param callBack
     */
    public static void getFinanceList(Context activity, long approvalId, long projectId, INetCallBack<ArrayList<FinanceModel>> callBack) {
        RequestParams params = new RequestParams();
        // Both ids are always sent, even when 0.
        params.put("approvalId", approvalId + "");
        params.put("projectId", projectId + "");

        XZNetClient.getInstance().request(activity, true, "/approval/finance/list", params, new IParser<ArrayList<FinanceModel>>() {
            @Override
            public ArrayList<FinanceModel> parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                ArrayFinanceModelResData resData = gson.fromJson(jsonBody, ArrayFinanceModelResData.class);
                return resData.getArrayData();
            }
        }, callBack);
    }

    /*****************************************通用使用,获取审批表的所有信息*******************************************/

    /**
     * 用于获取进入可编辑或者可展示的表单数据
     * -- approvalId为审批（日志，汇报）表id
     * -- cells：字段定义id集合
     * -- 不传递以上两个字段数据，那么就是获取这个table的字段结构
     *
     * @param activity
     * @param approvalId 审批（日志、汇报）表id
     * @param cells      字段定义id集合
     * @param callBack
     */
    public static void getApprovalCondition(Context activity, long approvalId, String cells, INetCallBack<ApprovalModel> callBack) {
        RequestParams params = new RequestParams();
        // Both filters are optional. Passing 0 and an empty cells value sends an empty parameter
        // set.
        if (approvalId>0) {
            params.put("approvalId", String.valueOf(approvalId));
        }
        if (!TextUtils.isEmpty(cells)) {
            params.put("cells", cells);
        }

        XZNetClient.getInstance().request(activity, true, "/approval/condition", params, new IParser<ApprovalModel>() {
            @Override
            public ApprovalModel parse(@NonNull Gson gson, int i, Headers headers, String jsonBody) {
                ApprovalResData resData = gson.fromJson(jsonBody, ApprovalResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /**
     * 汇报详情
     * approvalId 审批表ID
     * @param context
     * @param approvalId
     * @param netCallBack
     */
    public static void getReportInfo(Context context,long approvalId,INetCallBack<ApprovalModel> netCallBack){
        RequestParams params = new RequestParams();
        // Uses the same parser as getApprovalInfo, but on the report path and without fromType.
        params.put("approvalId",approvalId+"");

        XZNetClient.getInstance().request(context, true, "/report/info", params, new IParser<ApprovalModel>() {
            @Override
            public ApprovalModel parse(@NonNull Gson gson, int i, Headers headers, String s) {
                ApprovalResData resData = gson.fromJson(s,ApprovalResData.class);
                return resData.getData();
            }
        }, netCallBack);
    }
}
