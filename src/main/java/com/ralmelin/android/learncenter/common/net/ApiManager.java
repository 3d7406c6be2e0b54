/*
 * Lazily creates the Retrofit services for the study and test APIs, and wraps two of their calls
 * in observables that turn server responses into simple view values. Each service getter uses
 * double-checked locking on the class monitor together with a volatile field, so concurrent first
 * callers share one instance. In the wrapper methods, failed, missing or empty response data
 * becomes a fixed default inside the mapping instead of an error. The catch blocks only cover
 * exceptions thrown while the observable is being built. Errors emitted later by the request
 * itself still reach subscribers.
 */
package com.ralmelin.android.learncenter.common.net;

import com.smart.android.net.StdArrayData;
import com.talverio.android.user.net.retrofit.ZHRetrofit;
import com.ralmelin.android.learncenter.common.net.api.StudyApi;
import com.ralmelin.android.learncenter.common.net.api.TestApi;
import com.ralmelin.android.learncenter.common.net.dto.PublicClassDTO;
import com.ralmelin.android.learncenter.common.net.dto.TestCountDTO;
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailVO;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiManager extends ZHRetrofit {

    /**
     * Volatile so a thread that skips the lock still sees a fully built instance once the field is
     * non-null.
     */
    private static volatile TestApi testApi;

    private static volatile StudyApi studyApi;

    public static StudyApi getStudyApi() {
        if (studyApi==null) {
            synchronized (ApiManager.class) {
               if (studyApi==null){
                   // Study calls use the Retrofit selected by the "apitrain" key, while test calls
                   // in getTestApi use the default one.
                   studyApi = getRetrofit("apitrain").create(StudyApi.class);
               }
            }
        }
        return studyApi;
    }

    public static TestApi getTestApi() {
        if (testApi == null) {
            synchronized (ApiManager.class) {
                if (testApi == null) {
                    testApi = getDefaultRetrofit().create(TestApi.class);
                }
            }
        }

        return testApi;
    }

    /**
     * Resolves to the staff's beginCount. It falls back to 0 when the response is unsuccessful,
     * has no data, or has a null beginCount. For example, data with beginCount 3 gives 3, and a
     * failed response gives 0.
     */
    public static Observable<Integer> getBeginCount() {
        try {
            return getTestApi().getStaffTestCount().map(response -> {
                if (!response.isSuccess()) {
                    return 0;
                }
                TestCountDTO dto = response.getData();
                if (dto == null) {
                    return 0;
                }
                if (dto.beginCount == null) {
                    return 0;
                } else {
                    return dto.beginCount;
                }
            });
        } catch (Exception e) {
            // Reached only if getting the service or building the chain throws.
            return Observable.just(0);
        }
    }

    /**
     * Builds the detail view from the lecturer list. Each non-null speaker is transformed and
     * added, and studyCount is set to 0. A failed response, no data, no array, or only null
     * speakers yields the single DEFAULT lecturer with studyCount 8. For example, [null, A] gives
     * lecturers [A] with count 0, and [null] gives [DEFAULT] with count 8.
     */
    public static Observable<PublicClassDetailVO> getPublicClassDetail(long coursePersonId) {
        try {
           return getStudyApi().getLecturers(coursePersonId).map(response -> {
                PublicClassDetailVO vo = new PublicClassDetailVO();
                vo.lecturers = new ArrayList<>();
                if (!response.isSuccess()) {
                    vo.studyCount = 8;
                    vo.lecturers.addAll(Collections.singletonList(PublicClassDetailVO.LecturerVO.DEFAULT));
                    return vo;
                }

                StdArrayData<PublicClassDTO.Speaker> data = response.getData();
                if (data == null) {
                    vo.studyCount = 8;
                    vo.lecturers.addAll(Collections.singletonList(PublicClassDetailVO.LecturerVO.DEFAULT));
                    return vo;
                }

                List<PublicClassDTO.Speaker> speakers = data.getArray();
                if (speakers == null) {
                    vo.studyCount = 8;
                    vo.lecturers.addAll(Collections.singletonList(PublicClassDetailVO.LecturerVO.DEFAULT));
                    return vo;
                }

                // Mirrors vo.lecturers and is used only to detect whether any speaker was kept.
                List<PublicClassDetailVO.LecturerVO> lecturerVOList = new ArrayList<>();
                for (PublicClassDTO.Speaker speaker : speakers) {
                    if (speaker == null) {
                        continue;
                    }
                    PublicClassDetailVO.LecturerVO lecturer = speaker.transform();
                    lecturerVOList.add(lecturer);
                    // Set on each kept speaker, so the final value is 0 whenever at least one real
                    // lecturer exists.
                    vo.studyCount = 0;
                    vo.lecturers.add(lecturer);
                }
                // Empty here means the array was empty or held only nulls, so vo.lecturers is
                // still empty and receives DEFAULT as its only entry.
                if (lecturerVOList.isEmpty()) {
                    lecturerVOList.add(PublicClassDetailVO.LecturerVO.DEFAULT);
                    vo.studyCount = 8;
                    vo.lecturers.addAll(lecturerVOList);
                }
                return vo;
            });
        } catch (Exception e) {
            // Unlike the fallbacks inside the mapping, this path returns an empty lecturer list
            // without the DEFAULT entry.
            PublicClassDetailVO vo = new PublicClassDetailVO();
            vo.lecturers = new ArrayList<>();
            vo.studyCount = 8;
            return Observable.just(vo);
        }
    }


}
