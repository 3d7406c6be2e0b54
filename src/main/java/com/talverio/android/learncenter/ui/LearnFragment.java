/*
 * Shows the learning home page: a pager of training cards, a short course list, a horizontal strip
 * of tests and an empty-state panel. A reload runs the three requests one after another. The
 * training response stops the refresh and starts the course request, whose response starts the
 * test request, whose response finally recomputes the empty panel. Each handler checks that the
 * host activity still exists before touching views.
 */
package com.talverio.android.learncenter.ui;

import android.content.Intent;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Course;
import com.talverio.android.learncenter.bean.NewTrain;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.course.CourseDetailActivity;
import com.talverio.android.learncenter.ui.course.CourseListActivity;
import com.talverio.android.learncenter.ui.course.CourseListAdapter;
import com.talverio.android.learncenter.ui.test.TestListActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

public class LearnFragment extends BaseFragment {

    @BindView(R.id.tv_empty_data)
    TextView empty;

    public static Fragment newInstance() {
        return new LearnFragment();
    }


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_course)
    View llCourse;
    @BindView(R.id.ll_test)
    View llTest;
    /**
     * Rebuilt on every successful non-empty training response; updateEmptyView reads its count.
     */
    private LearnTrainCardFragmentPagerAdapter pagerAdapter;


    private CourseListAdapter courseListAdapter;
    private LearnTestListAdapter testListAdapter;

    @BindView(R.id.listView)
    NoScrollListView mListView;
    @BindView(R.id.recycler_view_test)
    RecyclerView mRecyclerView;

    /**
     * The last selected card, used to restore the pager position after a reload.
     */
    int currentPage = 0;

    @BindView(R.id.pull_refresh_view)
    PullRefreshView mPullRefreshView;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Separates the first resume, which shows the refresh animation, from later ones, which reload
     * silently.
     */
    private boolean firstResume = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);


        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                // Every test item gets a 20-pixel left gap.
                outRect.set(20, 0, 0, 0);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items are Course objects; the course id is passed under the extra key
                // id.
                Course course = (Course) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("id", course.getCourseId());
                startActivity(intent);
            }
        });

        // Only the first page of each list is loaded, so load-more stays off and its listener does
        // nothing.
        mPullRefreshView.disableLoadMore();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        mPullRefreshView.setIXListViewListener(new PullRefreshView.IXListViewListener() {
            @Override
            public void onRefresh(PullRefreshView refreshView) {
                // Each pull reloads all three sections, starting with the training cards.
                loadTrainList(false);
            }

            @Override
            public void onLoadMore(PullRefreshView refreshView) {

            }
        });
        mPullRefreshView.startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            loadTrainList(false);
        } else {
            firstResume = false;
            mPullRefreshView.startRefresh();
        }
    }

    private void loadTrainList(boolean showLoading) {
        // Requests page 1 with up to 5 trainings.
        LCRemote.listNewTrains(getActivity(), showLoading, new PageInfo(1, 5), new INetCallBack<List<NewTrain>>() {
            @Override
            public void onResponse(ResponseData response, List<NewTrain> list) {
                mPullRefreshView.stopRefresh();
                // The course request starts whatever the outcome, so the later sections and the
                // empty panel still update after a failure.
                loadCourseList();
                if (response.isSuccess()) {
                    //防止异步时，已经销毁了activity
                    if (list == null || isActivityGone()) {
                        return;
                    }
                    if (list.size() == 0) {
                        return;
                    }

                    // Only a full page of exactly 5 receives the extra blank entry below, which
                    // makes 6 pages.
                    viewPager.setVisibility(View.VISIBLE);
                    //显示更多
                    if (list.size() == 5)
                        list.add(new NewTrain());//只展示5个，第6个展示更多

                    pagerAdapter = new LearnTrainCardFragmentPagerAdapter(getChildFragmentManager(), DisplayUtil.dpToPx(2), list);
                    ShadowTransformer transformer = new ShadowTransformer(viewPager, pagerAdapter, new ShadowTransformer.OnSelectItem() {
                        @Override
                        public void onItemSelected(int position) {
                            // Selecting the sixth card (index 5) snaps back to index 4, so the
                            // extra card can be seen but not rested on.
                            currentPage = position;
                            if (currentPage == 5) {
                                //第六张显示更多
                                viewPager.setCurrentItem(currentPage - 1);
                            }
                        }
                    });

                    transformer.setScaled(false);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setPageTransformer(false, transformer);
                    // Keeping 6 pages offscreen holds every card, the extra one included. The
                    // restore that follows keeps currentPage while it does not exceed the list
                    // size: with 6 items and currentPage 4, the pager returns to card 4.
                    viewPager.setOffscreenPageLimit(6);
                    //自动跳到上一次的position
                    viewPager.setCurrentItem(list.size() >= currentPage ? currentPage : 0, true);
                }
            }
        });
    }


    private void loadTestList() {
        // Requests up to 5 papers; a full page of 5 gets a blank Paper appended as a sixth item.
        LCRemote.listPapers(getActivity(), new PageInfo(1, 5), new INetCallBack<List<Paper>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<Paper> list) {
                if (response.isSuccess() && list != null) {
                    if (isActivityGone()) {
                        return;
                    }
                    if (list.size() == 5) {
                        list.add(new Paper());
                    }

                    //如果是空数组，则隐藏测试模块
                    if (list.isEmpty()) {
                        llTest.setVisibility(View.GONE);
                    } else {
                        llTest.setVisibility(View.VISIBLE);
                        testListAdapter = new LearnTestListAdapter(list);
                        mRecyclerView.setAdapter(testListAdapter);
                    }
                }
                // Runs even when the request fails, because this is the last step of the load
                // chain.
                updateEmptyView();
            }
        });
    }

    /**
     * 更新空界面显示
     */
    private void updateEmptyView() {
        // When all three sections are missing or empty, the panel shows 'no learning content'.
        // Otherwise it hides when courses or tests have items, or when a training adapter exists
        // with zero cards. The remaining case, trainings only, shows 'no other learning content'.
        if ((pagerAdapter == null || pagerAdapter.getCount() == 0)
                && (courseListAdapter == null || courseListAdapter.getCount() == 0) && (testListAdapter == null || testListAdapter.getItemCount() == 0)) {
            rlEmpty.setVisibility(View.VISIBLE);
            empty.setText("暂无学习内容");
        } else if ((pagerAdapter != null && pagerAdapter.getCount() == 0)
                || (courseListAdapter != null && courseListAdapter.getCount() != 0) || (testListAdapter != null && testListAdapter.getItemCount() != 0)) {
            rlEmpty.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
            empty.setText("暂无其他学习内容");
        }
    }

    private boolean isActivityGone() {
        // Response handlers use this to skip view updates once the activity is detached or
        // finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    private void loadCourseList() {
        // Loads up to 3 courses; the test request starts first in the response, whatever the
        // outcome.
        LCRemote.listCourses(getActivity(), new PageInfo(1, 3), new INetCallBack<List<Course>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<Course> list) {
                loadTestList();
                if (response.isSuccess()) {
                    if (list == null || isActivityGone()) {
                        return;
                    }
                    courseListAdapter = new CourseListAdapter(getActivity(), list);
                    mListView.setAdapter(courseListAdapter);
                    // The course section hides when the server returned an empty list.
                    if (mListView.getAdapter().getCount() == 0) {
                        llCourse.setVisibility(View.GONE);
                    } else {
                        llCourse.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_test_more)
    void testMore() {
        openActivity(TestListActivity.class);
    }

    @OnClick(R.id.tv_course_more)
    void courseMore(View view) {
        openActivity(CourseListActivity.class);
    }
}
