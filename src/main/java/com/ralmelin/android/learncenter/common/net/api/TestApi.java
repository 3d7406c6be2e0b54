/*
 * Retrofit declarations for the test endpoints: a POST without parameters for the staff's test
 * counts, and two form-encoded POSTs that load a paper's details and its answer result.
 */
package com.ralmelin.android.learncenter.common.net.api;

import com.smart.android.net.StdResponse;
import com.ralmelin.android.learncenter.common.net.dto.TestCountDTO;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TestApi {

    /**
     * Sends no form fields, so unlike the others it is not marked FormUrlEncoded.
     */
    @POST("organize/app/answer/paper/list/listByStaffCount")
    Observable<StdResponse<TestCountDTO>> getStaffTestCount();

    @POST("organize/app/paper/info")
    @FormUrlEncoded
    Observable<StdResponse<Paper>> getPaperDetail(@Field("paperId") long paperId,@Field("examRegionType") int examRegionType,@Field("dataId") Long dataId);

    @POST("organize/app/answer/paper/status/check")
    @FormUrlEncoded
    Observable<StdResponse<Paper>> getPaperResult(@Field("paperId") long paperId,@Field("examRegionType") int examRegionType,@Field("dataId") Long dataId);
}
