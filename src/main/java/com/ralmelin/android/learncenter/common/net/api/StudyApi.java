/*
 * Retrofit declaration of one form-encoded POST that fetches the lecturers of a course-person
 * record. The result comes back as an observable standard list response, which ApiManager maps
 * into a detail view.
 */
package com.ralmelin.android.learncenter.common.net.api;

import com.smart.android.net.StdListResponse;
import com.ralmelin.android.learncenter.common.net.dto.PublicClassDTO;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudyApi {

    @FormUrlEncoded
    @POST("organize/app/coursePerson/lecturerList")
    Observable<StdListResponse<PublicClassDTO.Speaker>>getLecturers(@Field("coursePersonId") long coursePersonId);
}
