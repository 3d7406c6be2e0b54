/*
 * Checks a pull-refresh list fragment on DefaultUIRecyclerFragment against the stub server's CRUD
 * list route. The test fragment moves the page number and requests the page through Retrofit
 * inside its lifecycle scope. It keeps the returned items and then counts the finished request.
 * load triggers a refresh or load-more as the pull-refresh view would. awaitAnswer then idles the
 * main looper until that count rises. The test pages twenty items as 15 then 5, deletes them to
 * get the empty view, then forces a failure to get the bad-network view.
 */
package com.ralmelin.android.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cybelio.server.Reply
import com.cybelio.server.StubServer
import com.google.gson.JsonObject
import com.smart.android.host.HostSdk
import com.smart.android.net.StdListResponse
import com.smart.android.widget.refresh.PullRefreshView
import com.talverio.android.user.Frame
import com.talverio.android.user.net.XZNetClient
import com.talverio.android.user.net.retrofit.ZHRetrofit
import com.xz.android.net.internal.BaseHttpClient
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * X23: a list on the default-UI pull-refresh fragment pages through a server list and shows the
 * empty-data view for an empty list and the bad-network view for a refused request.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultUIRecyclerFragmentTest {

    /**
     * Filled from the JSON rows by field name; id is the store's id, which the test later uses to
     * delete each item.
     */
    class Item {
        var id: Long = 0
        var name: String? = null
    }

    /**
     * A form POST of page and size to the route that the crud registration below serves.
     */
    interface ItemApi {
        @FormUrlEncoded
        @POST("organize/app/uitestitem/list")
        suspend fun list(@Field("page") page: Int, @Field("size") size: Int): Response<StdListResponse<Item>>
    }

    /** A list screen as the student lists write one: page, request, then the default UI. */
    internal class ItemListFragment : DefaultUIRecyclerFragment() {
        /**
         * Items so far: cleared on refresh, extended on load-more.
         */
        val items = mutableListOf<Item>()
        /**
         * Counts finished requests, failed ones included, since it rises even when the list is
         * null; awaitAnswer waits on it.
         */
        var requests = 0

        /**
         * super.loadData runs first; if updatePageNum refuses the page, no request is sent and
         * requests does not rise, so awaitAnswer would time out.
         */
        override fun loadData(isRefresh: Boolean) {
            super.loadData(isRefresh)
            if (!updatePageNum(isRefresh)) {
                return
            }
            lifecycleScope.launch {
                // Read after updatePageNum, so pageNum is the page just chosen.
                val page = getOrCreatePageInfo()
                // The default-UI wrapper runs the request and gets isRefresh; a null list leaves
                // items unchanged.
                val list = handleNetworkDefaultUI({
                    ZHRetrofit.getDefaultRetrofit().create(ItemApi::class.java).list(page.pageNum, page.size)
                }, isRefresh)
                finishLoading()
                if (list != null) {
                    // A refresh replaces the items, and load-more appends: 15 after the first
                    // page, then 20 after the second.
                    if (isRefresh) items.clear()
                    items.addAll(list)
                }
                // Raised last, so a waiter sees items already updated.
                requests++
            }
        }
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme must be set before super.onCreate so the fragment's views inflate with it.
            setTheme(R.style.UI_Screen)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var server: StubServer
    private lateinit var fragment: ItemListFragment

    @Before
    fun setUp() {
        server = StubServer.start(StubServer.DEFAULT_PORT)
        // Clears data from any earlier test on the shared port before the route and rows are set
        // up.
        server.reset()
        server.crud("uitestitem", "/organize/app/uitestitem")
        val app = RuntimeEnvironment.getApplication()
        HostSdk.init(app, "RELEASE")
        // Clears the Frame singleton so init below runs against this test's application.
        Frame::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Frame.getInstance().init(app)
        XZNetClient.getInstance().configure(BaseHttpClient.Builder())
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        fragment = ItemListFragment()
        // commitNow adds the fragment at once, so its view exists and its first load starts before
        // setUp returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // the list loads its first page by itself once seen; that answer is in before the test's own
        awaitAnswer(0)
    }

    /**
     * Takes the request count first, then triggers the load, so the wait only ends for this load's
     * answer.
     */
    private fun load(refresh: Boolean) {
        val before = fragment.requests
        // as the pull-refresh view tells its listener
        val refreshView = fragment.view!!.findViewById<PullRefreshView>(R.id.pull_refresh_view)
        if (refresh) fragment.onRefresh(refreshView) else fragment.onLoadMore(refreshView)
        awaitAnswer(before)
    }

    /**
     * Up to 500 rounds: run the main looper's pending work, then sleep 10 ms so the network answer
     * can arrive off the main thread; about five seconds in all before failing.
     */
    private fun awaitAnswer(before: Int) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.requests > before) return
            Thread.sleep(10)
        }
        throw AssertionError("no answer from the server")
    }

    /**
     * The fragment's root view is the default-UI layout that holds the empty and bad-network
     * views.
     */
    private val layout get() = fragment.view as DefaultUILayout

    @Test
    fun pagesThroughTheListThenShowsEmptyAndBadNet() {
        for (i in 1..20) {
            server.store().add("uitestitem", JsonObject().apply { addProperty("name", "item $i") })
        }
        load(true)
        // The first page holds 15 of the 20 rows.
        assertEquals(15, fragment.items.size)
        load(false)
        assertEquals(20, fragment.items.size)
        // The last item is item 20, so the second page continued in order from the first.
        assertEquals("item 20", fragment.items.last().name)
        assertTrue(layout.mEmptyView?.visibility != View.VISIBLE)

        // Deletes every row by the ids the client received, so the next refresh returns an empty
        // list.
        for (item in fragment.items) server.store().delete("uitestitem", item.id)
        load(true)
        assertEquals(0, fragment.items.size)
        assertEquals(View.VISIBLE, layout.mEmptyView?.visibility)

        // Replaces the list route with a failing reply, so the next refresh gets the bad-network
        // view.
        server.post("/organize/app/uitestitem/list") { Reply.fail("服务暂不可用") }
        load(true)
        assertEquals(View.VISIBLE, layout.mBadNetView?.visibility)
        // The failure shows the bad-network view and hides the empty view left over from the
        // previous refresh.
        assertEquals(View.GONE, layout.mEmptyView?.visibility)
    }
}
