/*
 * Calls the app's own Retrofit interfaces and the Discover search-history store directly, with no
 * screen, and checks what the stub server sends back. setUp rebuilds the Frame singleton,
 * initialises the host SDK and the network client, and resets the stub server. The server is
 * started on the port of the host SDK's base host, so the requests in these tests go to it. Kotlin
 * suspend functions are called from Java through BuildersKt.runBlocking, with each lambda passing
 * its continuation as the suspend function's last argument.
 */
package com.ralmelin.android.learncenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cybelio.server.StubServer;
import com.ralmelin.android.learncenter.common.net.DiscoverApi;
import com.ralmelin.android.learncenter.common.net.api.ICourseApi;
import com.ralmelin.android.learncenter.common.net.api.IDiscoverApi;
import com.ralmelin.android.learncenter.common.net.dto.PublicClassDTO;
import com.ralmelin.android.learncenter.common.net.api.IPaperApi;
import com.ralmelin.android.learncenter.common.net.old.net.dto.MyCourse;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.ralmelin.android.learncenter.discover.discover.PublicClassCategoryDTO;
import com.ralmelin.android.learncenter.discover.discover.PublicClassCategoryVO;
import com.ralmelin.android.learncenter.discover.publist.PublicClassVO;
import com.ralmelin.android.learncenter.discover.search.HistoryData;
import com.smart.android.host.HostSdk;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.internal.BaseHttpClient;
import com.talverio.android.user.Frame;
import com.talverio.android.user.net.XZNetClient;
import com.talverio.android.user.net.retrofit.ZHRetrofit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Response;

/**
 * The lists the Discover tab (categories, a category's public courses as rows), the Study tab
 * (coursePerson/list by status) and the exam list (listByStaff by paper type) ask the server for,
 * through the app's own Retrofit interfaces and DTOs, and the Discover search history.
 */
@RunWith(RobolectricTestRunner.class)
public class LearncenterListsTest {

    @Before
    public void setUp() throws Exception {
        // Setting the private static instance field to null by reflection drops any Frame left by
        // an earlier test, so getInstance builds a new one for this test's application.
        Field instance = Frame.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Frame.getInstance().init(RuntimeEnvironment.getApplication());
        HostSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), "RELEASE");
        XZNetClient.getInstance().configure(new BaseHttpClient.Builder());
        // The stub's port is read from the base host, so the Retrofit clients need no other
        // address, and the server is reset before each test.
        StubServer.start(URI.create(HostSdk.INSTANCE.getBaseHost()).getPort()).reset();
    }

    @Test
    public void myOngoingCoursesComeWithTheirPaging() throws Exception {
        ICourseApi api = ZHRetrofit.getRetrofit("apitrain").create(ICourseApi.class);
        // The arguments 1, 10 and 101 go to the coursePerson/list query named in the class
        // comment, and the stub answers with one course.
        Response<StdListResponse<MyCourse>> response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.coursePersonList(1, 10, 101, continuation));

        StdListResponse<MyCourse> body = response.body();
        assertTrue(body.isSuccess());
        List<MyCourse> courses = body.getData().getArray();
        assertEquals(1, courses.size());
        assertEquals("校园消防安全", courses.get(0).getName());
        assertEquals(301L, courses.get(0).getCoursePersonId());
        // The total size is read from the response's paging data, separately from the length of
        // the array.
        assertEquals(1, body.getData().getTotalSize());
    }

    @Test
    public void discoverShowsTheCategoriesAndTheCoursesOfOneAsRows() throws Exception {
        IDiscoverApi api = DiscoverApi.INSTANCE.getDiscoverApi();
        Response<StdListResponse<PublicClassCategoryDTO>> categories = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.courseCategories(1, Integer.MAX_VALUE, null, continuation));
        // transform turns the DTO into the view object, and the first category's id then selects
        // the course list below.
        PublicClassCategoryVO first = categories.body().getData().getArray().get(0).transform();
        assertEquals("安全教育", first.getName());

        PageInfo pageInfo = new PageInfo();
        Response<StdListResponse<PublicClassDTO>> courses = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> DiscoverApi.INSTANCE.fetchPublicClassList(pageInfo, null, null, first.getCategoryId(), continuation));
        List<PublicClassDTO> list = courses.body().getData().getArray();
        assertEquals(2, list.size());
        PublicClassVO ongoing = list.get(0).transform();
        assertEquals("校园消防安全", ongoing.title);
        // The expected texts show both row forms. With a cap, the people count is the cap and the
        // sign-ups joined by a slash; without one, it is only the sign-ups. The ongoing row has an
        // empty status name.
        assertEquals("限100人 / 12人已报名", ongoing.peopleCount);
        assertEquals("", ongoing.statusName);
        PublicClassVO notStarted = list.get(1).transform();
        assertEquals("30人已报名", notStarted.peopleCount);
        assertEquals("未开始", notStarted.statusName);
    }

    @Test
    public void examListHoldsThePapersOfOneTab() throws Exception {
        IPaperApi api = ZHRetrofit.getDefaultRetrofit().create(IPaperApi.class);
        Response<StdListResponse<Paper>> response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.paperListByStaff(1, 10, 101, continuation));

        List<Paper> papers = response.body().getData().getArray();
        assertEquals(1, papers.size());
        assertEquals("礼仪期末考试", papers.get(0).getName());
    }

    @Test
    public void searchHistoryKeepsTheFiveNewestAndMovesARepeatToTheFront() throws Exception {
        // History outlives a single call, so it is cleared first to make the expected list exact.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> HistoryData.INSTANCE.clearSearchHistory(continuation));
        for (String keyword : Arrays.asList("a", "b", "c", "d", "e", "f", "c", "  ")) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> HistoryData.INSTANCE.addSearchHistory(keyword, continuation));
        }

        List<String> history = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> HistoryData.INSTANCE.getSearchHistory(continuation));
        // Traced: adding a to f gives f, e, d, c, b, a, which is trimmed to the five newest, f, e,
        // d, c, b. The repeated c moves to the front, giving c, f, e, d, b. The blank "  " leaves
        // the list as it was.
        assertEquals(Arrays.asList("c", "f", "e", "d", "b"), history);
    }
}
