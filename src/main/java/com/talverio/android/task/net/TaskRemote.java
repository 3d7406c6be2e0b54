/*
 * Issues the task screens' requests through the shared XZNetClient, each with an anonymous IParser
 * that turns the raw response body into beans using the Gson instance it is handed. Filter lists
 * come from two list endpoints; jobs come from the info, index and list endpoints. The paged
 * fetches share state with the caller: the parser writes the server's page info back into the
 * caller's PageInfo, so the same object must be passed again for the next page. fetchJobsByName
 * and fetchJobsByFilter are thin wrappers that pass neutral values into fetchJobsByNameAndFilter.
 */
package com.talverio.android.task.net;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Logger;
import com.talverio.android.task.bean.JobStatusFilter;
import com.talverio.android.task.bean.JobTypeFilter;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class TaskRemote {

    public static void fetchJobTypeFilters(Context context, INetCallBack<List<JobTypeFilter>> callBack) {
        // The boolean argument is false here and true for the status list; its meaning lies in
        // XZNetClient.request.
        XZNetClient.getInstance().request(context, false, "/mission/rule/list", NetParams.create(),
                new IParser<List<JobTypeFilter>>() {
                    @Override
                    public List<JobTypeFilter> parse(@NonNull Gson gson, int code, Headers headers, String response) {
                        return gson.fromJson(response, ArrayJobTypeFilterResData.class).getArrayData();
                    }
                }, callBack);
    }

    public static void fetchJobStatusFilters(Context context, INetCallBack<List<JobStatusFilter>> callBack) {
        XZNetClient.getInstance().request(context, true, "/mission/status/list", NetParams.create(),
                new IParser<List<JobStatusFilter>>() {
                    @Override
                    public List<JobStatusFilter> parse(@NonNull Gson gson, int code, Headers headers, String response) {
                        return gson.fromJson(response, ArrayJobStatusFilterResData.class).getArrayData();
                    }
                }, callBack);
    }

    static public void fetchJob(Context context, long missionId, INetCallBack<TaskJob> callBack) {
        // missionId is sent as the only parameter; the parser unwraps the data field of
        // TaskJobResData.
        XZNetClient.getInstance().request(context, false, "/mission/info", new RequestParams("missionId", missionId),
                new IParser<TaskJob>() {
                    @Override
                    public TaskJob parse(@NonNull Gson gson, int code, Headers headers, String response) {
                        return gson.fromJson(response, TaskJobResData.class).getData();
                    }
                }, callBack);
    }

    static public void fetchJobs(Context context, final PageInfo pageInfo, INetCallBack<List<TaskJob>> callBack) {
        XZNetClient.getInstance().request(context, false, "/mission/index", NetParams.fromPageInfo(pageInfo),
                new IParser<List<TaskJob>>() {
                    @Override
                    public List<TaskJob> parse(@NonNull Gson gson, int code, Headers headers, String response) {
                        ArrayJobResData data = gson.fromJson(response, ArrayJobResData.class);
                        // Updating pageInfo inside the parser keeps the caller's paging in step
                        // with what the server returned for this page.
                        pageInfo.update(data.getPageInfo());
                        return data.getArrayData();
                    }
                }, callBack);
    }

    static public void fetchJobsByName(Context context, final PageInfo pageInfo, String name, INetCallBack<List<TaskJob>> callBack) {
        // Zero times and null lists are the values fetchJobsByNameAndFilter treats as no filter,
        // so only the name narrows the search.
        fetchJobsByNameAndFilter(context, pageInfo, name, 0, 0,
                null, null, callBack);
    }

    static public void fetchJobsByFilter(Context context, final PageInfo pageInfo, long from, long to,
                                         List<JobTypeFilter> typeFilterList,
                                         List<JobStatusFilter> statusFilterList,
                                         INetCallBack<List<TaskJob>> callBack) {
        // A null name is skipped by TextUtils.isEmpty, so only the time range and filter lists
        // apply.
        fetchJobsByNameAndFilter(context, pageInfo, null, from, to,
                typeFilterList, statusFilterList, callBack);
    }

    static public void fetchJobsByNameAndFilter(Context context, final PageInfo pageInfo, String name, long from, long to,
                                                List<JobTypeFilter> typeFilterList,
                                                List<JobStatusFilter> statusFilterList,
                                                INetCallBack<List<TaskJob>> callBack) {

        // Starts from the paging parameters, then adds each criterion only when it is set.
        RequestParams params = NetParams.fromPageInfo(pageInfo);
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        // Times at or below zero are treated as unset; set ones are logged in readable form before
        // being sent.
        if (from > 0) {
            Logger.log(DateTime.formatTime(from));
            params.put("fromTime", from);
        }
        if (to > 0) {
            Logger.log(DateTime.formatTime(to));
            params.put("toTime", to);
        }

        // Types and rule ids are sent as two JSON arrays in the same order, so index i of each
        // belongs to the same filter; for filters (type 1, rule 7) and (type 2, rule 9) this sends
        // [1,2] and [7,9].
        if (typeFilterList != null && typeFilterList.size() > 0) {
            List<Integer> typeList = new ArrayList<>(typeFilterList.size());
            List<Long> ruleIdList = new ArrayList<>(typeFilterList.size());
            for (JobTypeFilter filter : typeFilterList) {
                typeList.add(filter.getType());
                ruleIdList.add(filter.getRuleId());
            }
            params.put("ruleTypes", new Gson().toJson(typeList));
            params.put("ruleIds", new Gson().toJson(ruleIdList));
        }

        // Status codes go out as one JSON array, e.g. codes 1 and 5 become [1,5]; an empty list
        // adds nothing.
        if (statusFilterList != null && statusFilterList.size() > 0) {
            List<Integer> statusList = new ArrayList<>(statusFilterList.size());
            for (JobStatusFilter filter : statusFilterList) {
                statusList.add(filter.getCode());
            }
            params.put("statuses", new Gson().toJson(statusList));
        }
        // The response is parsed the same way as in fetchJobs, including the pageInfo update.
        XZNetClient.getInstance().request(context, false, "/mission/list", params, new IParser<List<TaskJob>>() {
            @Override
            public List<TaskJob> parse(@NonNull Gson gson, int code, Headers headers, String response) {
                ArrayJobResData data = gson.fromJson(response, ArrayJobResData.class);
                pageInfo.update(data.getPageInfo());
                return data.getArrayData();
            }
        }, callBack);
    }
}
