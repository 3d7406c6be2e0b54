/*
 * Loads the students of one class from the server and shows them in the base fragment's list, and
 * a tap opens that student's detail screen. initView must run before loadData, because it creates
 * the list and the adapter that the network callback fills. A failed response keeps the old rows,
 * and the empty tip shows whenever the list ends up empty.
 */
package com.talverio.android.teachcenter.ui;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.talverio.android.teachcenter.bean.SchoolClassStudent;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.comment.TeachClazzBaseFragment;
import com.talverio.android.teachcenter.ui.student.StudentDetailActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级信息的学生列表
 */
public class TeachClassStudentInfoFragment extends TeachClazzBaseFragment {

    private TeachClassStudentInfoAdapter adapter;
    private List<SchoolClassStudent> studentList;

    public static TeachClassStudentInfoFragment newInstance(long classRoomId) {
        TeachClassStudentInfoFragment fragment = new TeachClassStudentInfoFragment();
        // The class id travels in the arguments built by the base fragment, so it survives the
        // fragment being recreated.
        fragment.setArguments(createArguments(classRoomId));
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        studentList = new ArrayList<>();
        adapter = new TeachClassStudentInfoAdapter(getActivity(), studentList);
        setAdapter(adapter);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The student is passed whole as the "obj" extra, so its type must be one that
                // putExtra accepts.
                SchoolClassStudent obj = (SchoolClassStudent) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), StudentDetailActivity.class);
                intent.putExtra("obj", obj);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        loadData(true);
    }

    @Override
    protected void loadData(boolean loading) {
        super.loadData(loading);
        TCRemote.listClassStudents(getActivity(), classRoomId, new INetCallBack<List<SchoolClassStudent>>() {
            @Override
            public void onResponse(ResponseData respData, @Nullable List<SchoolClassStudent> data) {
                // Runs first for every response, success or not, so the loading state always ends.
                finishLoading();
                if (respData.isSuccess()) {
                    // The list is cleared and refilled in place rather than replaced, so the
                    // adapter keeps the instance it was given in initView. A success with null
                    // data clears every row.
                    studentList.clear();
                    if (data != null) {
                        studentList.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                }
                if (studentList.isEmpty()) {
                    showEmptyTip();
                }
            }
        });
    }
}
