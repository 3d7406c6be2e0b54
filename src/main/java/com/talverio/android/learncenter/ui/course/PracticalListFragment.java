/*
 * Shows the practical exercises of one course in a vertical list. It fetches them for the staff id
 * and course held in its arguments, and opens either a detail screen or an upload screen when an
 * item's operate button is tapped. On its first successful load it looks for the latest committed
 * item, and if that item is likely off-screen it collapses the host's app bar and scrolls to it.
 * It listens on the default EventBus between onViewCreated and onDestroyView, and any posted
 * Practical triggers a reload.
 */
package com.talverio.android.learncenter.ui.course;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Course;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticalListFragment extends BaseFragment {
    /**
     * Cleared after the first successful response, so the auto-scroll happens once and later
     * refreshes keep the user's scroll position.
     */
    private boolean firstLoad = true;
    @BindView(R.id.expanded_list_view)
    RecyclerView expandListView;
    protected CoursePracticalAdapter adapter;
    private Course course;
    private List<Practical> practicalList;
    private LinearLayoutManager layoutManager;

    /**
     * The course goes in under "obj" and the staff id under "trainStaffId". initArguments() reads
     * only the course; the staff id is read from the arguments on each load.
     */
    public static PracticalListFragment newInstance(Course course, long trainStaffId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", course);
        bundle.putLong("trainStaffId", trainStaffId);

        PracticalListFragment fragment = new PracticalListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_chapter;
    }

    @Override
    protected void initArguments(View view) {
        super.initArguments(view);
        course = (Course) getArguments().getSerializable("obj");
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        expandListView.setLayoutManager(layoutManager);
        practicalList = new ArrayList<>();
        this.adapter = new CoursePracticalAdapter(practicalList);
        expandListView.setAdapter(adapter);
        // Adds a 30-pixel gap below every item and no other spacing.
        expandListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.set(0, 0, 0, 30);
            }
        });

        adapter.setOnOperateClickListener(new CoursePracticalAdapter.OnOperateClickListener() {
            @Override
            public void onOperateClick(Practical practical) {
                // Items with no video id (0) ignore the tap. Items in any status other than
                // not-committed open the detail screen with just the id. Not-committed items pass
                // the whole serialized Practical to the upload screen.
                if (practical.getRealiaVideoId() == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                if (practical.getTeacherRealiaStatus() != Practical.PRACTICAL_STATUS_NOCOMMIT) {
                    bundle.putLong("id", practical.getRealiaVideoId());
                    PracticalListFragment.this.openActivity(CoursePracticalDetailActivity.class, bundle);
                } else {
                    bundle.putSerializable("obj", practical);
                    PracticalListFragment.this.openActivity(PracticalVideoUploadActivity.class, bundle);
                }
            }
        });
    }

    protected void loadData(boolean isPullToRefresh) {
        // A call with false does nothing; only a pull-to-refresh style call fetches data.
        if (isPullToRefresh) {
            LCRemote.listPracticals(getActivity(), getArguments().getLong("trainStaffId"), course.getCourseId(), new INetCallBack<List<Practical>>() {
                @Override
                public void onResponse(ResponseData responseData, @Nullable List<Practical> practicals) {
                    if (responseData.isSuccess()) {
                        // The shared list is cleared before filling so a refresh replaces rather
                        // than appends. A null body leaves the list empty and still notifies the
                        // adapter.
                        practicalList.clear();
                        if (practicals != null) {
                            practicalList.addAll(practicals);
                        }
                        adapter.notifyDataSetChanged();

                        if (!firstLoad) {
                            return;
                        }
                        firstLoad = false;

                        // Stays 0 when no item matches, which the position > 2 check below then
                        // treats as "no scroll".
                        int position = 0;
                        for (int i = 0; i < practicalList.size(); i++) {
                            Practical practical = practicalList.get(i);
                            if (practical.isLastCommitStatus()) {
                                position = i;
                                break;
                            }
                        }
                        if (position > 2) {
                            int[] location = new int[2];
                            try {
                                expandListView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标,location数组为[x,y]
                                // Estimates how many rows fit below the list's top edge, with each
                                // row taken as 50dp converted to pixels and rounded. For example,
                                // a 1920px screen, list top at 600 and density 3 gives 150px rows
                                // and (1920-600)/150 = 8, so position 9 triggers a collapse and
                                // scroll while position 5 does not. The catch also covers the cast
                                // if the host is not a CourseDetailActivity.
                                if (position >= (DisplayUtil.getScreenHeight(getActivity()) - location[1]) / (int) (getActivity().getResources().getDisplayMetrics().density * 50 + 0.5)) {
                                    CourseDetailActivity activity = (CourseDetailActivity) getActivity();
                                    if (activity != null) {
                                        activity.collapseAppBar();
                                    }
                                    expandListView.smoothScrollToPosition(position);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's payload is ignored: any Practical posted on the default bus refetches the whole
     * list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(Practical practical) {
        this.loadData(true);
    }
}
