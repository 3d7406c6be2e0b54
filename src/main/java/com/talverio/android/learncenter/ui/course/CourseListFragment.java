/*
 * Paged, refreshable list of all courses. initView creates one course list and hands it to
 * CourseListAdapter, so the fragment and adapter share the same data. loadData requests a page
 * through LCRemote.listCourses and merges the result into that list. A row tap opens
 * CourseDetailActivity with just the course id.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Course;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseListFragment {

    /**
     * Must stay the same instance the adapter was built with, so it is only changed in place and
     * followed by notifyDataSetChanged.
     */
    private List<Course> courses;
    private CourseListAdapter adapter;

    public static CourseListFragment newInstance() {
        return new CourseListFragment();
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        courses = new ArrayList<>();
        adapter = new CourseListAdapter(getActivity(), courses);
        setAdapter(adapter);
    }

    @Override
    protected void initData(View root) {
        super.initData(root);
        root.setBackgroundColor(getColor(R.color.white));
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Course course = courses.get(position);
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                // Only the id is passed, with no Train under "obj", so the detail screen opens in
                // standalone mode with trainId 0.
                intent.putExtra("id", course.getCourseId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // When advancePage returns false, no request is sent.
        if (!advancePage(refresh)) return;
        LCRemote.listCourses(getActivity(), getPageInfo(), new INetCallBack<List<Course>>() {
            @Override
            public void onResponse(ResponseData data, @Nullable List<Course> resultData) {
                // Runs before the success check, so the loading state ends on failures too.
                finishLoading();
                if (data.isSuccess()) {
                    // A refresh replaces the list, while a later page is appended to it.
                    if (refresh) {
                        courses.clear();
                    }
                    if (resultData != null) {
                        courses.addAll(resultData);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The empty tip also appears after a failed request if nothing was loaded earlier.
                if (courses.isEmpty()) {
                    showEmptyTip();
                }
            }
        });
    }
}
