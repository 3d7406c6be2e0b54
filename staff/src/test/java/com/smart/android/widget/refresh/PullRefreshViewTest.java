/*
 * Drives PullRefreshRecyclerListView through refresh, load-more, no-more-data and a new refresh. A
 * listener records each callback as "refresh" or "more", so the call list shows exactly which
 * gestures reached the list's owner. Default footer and header creators are installed before the
 * view is built so that the view picks them up. After each step the main looper is idled.
 */
package com.smart.android.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging gestures the paged lists rest on: a pull refreshes, a
 * load-more asks for the next page until the list shows no more data, and a new refresh opens
 * paging again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullRefreshViewTest {

    @Test
    public void refreshesLoadsMoreAndStopsAtNoMoreData() {
        // A one-element array lets the creator lambda hand out the footer it makes, since a lambda
        // may only capture effectively final locals.
        ClassicsFooter[] footer = new ClassicsFooter[1];
        SmartRefreshLayout.setDefaultRefreshFooterCreator(
                (DefaultRefreshFooterCreator) (context, layout) -> footer[0] = new ClassicsFooter(context));
        // the apps' own headers are set the same way at start (AppContext, UtilsHelper)
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                (context, layout) -> new RefreshHeaderWrapper(new TextView(context)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullRefreshRecyclerListView view = new PullRefreshRecyclerListView(activity);
        List<String> calls = new ArrayList<>();
        view.setIXListViewListener(new PullRefreshView.IXListViewListener() {
            @Override
            public void onRefresh(PullRefreshView refreshView) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullRefreshView refreshView) {
                calls.add("more");
            }
        });
        // A fixed height of 800 px gives the refresh layout a real size after layout, which the
        // gestures below need.
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
        idle();

        view.startRefresh();
        idle();
        // A started refresh shows as Refreshing, and stopRefresh brings it back to None.
        assertEquals(RefreshState.Refreshing, view.getState());
        view.stopRefresh();
        idle();
        assertEquals(RefreshState.None, view.getState());

        // autoLoadMore reports true when it starts loading. By now the calls are one refresh and
        // one load-more.
        assertTrue(view.autoLoadMore());
        idle();
        assertEquals("[refresh, more]", calls.toString());
        // showNoMoreData leaves the state at None and the footer reading "没有更多数据了". After that a
        // further autoLoadMore leaves the call list unchanged, so the listener is not asked for a
        // page.
        view.showNoMoreData();
        idle();
        assertEquals(RefreshState.None, view.getState());
        assertEquals("没有更多数据了", footer[0].getText().toString());
        view.autoLoadMore();
        idle();
        assertEquals("[refresh, more]", calls.toString());

        // A fresh refresh reopens paging, so the next load-more reaches the listener again and the
        // footer is visible.
        view.startRefresh();
        idle();
        view.stopRefresh();
        idle();
        view.autoLoadMore();
        idle();
        assertEquals("[refresh, more, refresh, more]", calls.toString());
        assertEquals(View.VISIBLE, footer[0].getVisibility());
    }

    /**
     * Idles the main looper through 2 seconds of simulated time, so posted callbacks and short
     * animations finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }
}
