/*
 * Shows one class's students as tabs above a child fragment chosen by the "type" argument, and
 * points that child at the selected student. initData creates the child first and then fetches the
 * students. Tab taps and picks from the all-students screen both change selection through
 * selectedIndex, and those picks come back as EventBus events while the view exists. An empty
 * result hides the tab strip and sets the child's student id to 0.
 */
package com.talverio.android.teachcenter.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.UIUtils;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.SchoolClassStudent;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.prepare.AllStudentActivity;
import com.talverio.android.teachcenter.ui.student.StudentLifeFragment;
import com.talverio.android.teachcenter.ui.student.StudentPerformanceFragment;
import com.talverio.android.teachcenter.ui.student.StudentSportFragment;
import com.talverio.android.teachcenter.ui.student.StudentTodayTeachFragment;
import com.talverio.android.teachcenter.ui.student.StudentWorkFragment;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeachClassTeachFragment extends BaseFragment {
    @BindView(R2.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R2.id.fl_students)
    View flStudents;
    /**
     * Created in setupChildFragment. Every selection, whether from a tab or from an event, calls
     * setStudentId on it.
     */
    private StudentTodayTeachFragment childFragment;
    /**
     * Holds the fetched list as received. Tab positions index into it because tabs are added in
     * its order.
     */
    private List<SchoolClassStudent> students;
    private int selectedIndex = 0;

    public static TeachClassTeachFragment newInstance(long classRoomId, long subjectId, int type) {
        TeachClassTeachFragment teachClassTeachFragment = new TeachClassTeachFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("id", classRoomId);
        arguments.putLong("longData", subjectId);
        arguments.putInt("type", type);
        teachClassTeachFragment.setArguments(arguments);

        return teachClassTeachFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered per view and unregistered in onDestroyView, so onStudent runs only while the
        // tab views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_layout_teach_class_teach;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedIndex = tab.getPosition();
                // This also fires for the first tab added, because TabLayout selects the first tab
                // put into an empty layout. So the child gets the first student's id as soon as
                // the tabs appear.
                childFragment.setStudentId(students.get(tab.getPosition()).getStudentId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R2.id.image_more)
    void more() {
        // Passes the list and the current index. The chosen student comes back later through
        // onStudent, not through an activity result.
        AllStudentActivity.start(getActivity(), new AllStudentActivity.StudentSelection(students, selectedIndex));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudent(AllStudentActivity.StudentSelection studentSelection) {
        // Picking the student already selected is ignored; for example, position 2 while index 2
        // is selected returns at once.
        if (studentSelection.position == selectedIndex) {
            return;
        }
        selectedIndex = studentSelection.position;
        TabLayout.Tab tab = mTabLayout.getTabAt(selectedIndex);
        if (tab == null) {
            return;
        }
        // When this tab is not already current, select() triggers onTabSelected, which sets
        // selectedIndex and calls setStudentId for the same student.
        tab.select();
        childFragment.setStudentId(students.get(selectedIndex).getStudentId());
    }

    private void setupChildFragment() {
        // 100 and 101 take the class and subject ids; 200 and 201 take only the class id.
        int type = getArguments().getInt("type");
        switch (type) {
            case 100:
                childFragment = StudentWorkFragment.newInstance(getArguments().getLong("id"), getArguments().getLong("longData"));
                break;
            case 101:
                childFragment = StudentSportFragment.newInstance(getArguments().getLong("id"), getArguments().getLong("longData"));
                break;
            case 200:
                childFragment = StudentLifeFragment.newInstance(getArguments().getLong("id"));
                break;
            case 201:
                childFragment = StudentPerformanceFragment.newInstance(getArguments().getLong("id"));
                break;
        }
        showFragment(childFragment);
    }

    private void showFragment(Fragment fragment) {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, fragment, "s")
                .commit();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Called before the request, so the child exists by the time students arrive and the
        // callback can call setStudentId on it.
        setupChildFragment();
        TCRemote.listClassStudents(getActivity(), getArguments().getLong("id"), new INetCallBack<List<SchoolClassStudent>>() {
            @Override
            public void onResponse(ResponseData respData, @Nullable List<SchoolClassStudent> data) {
                // A failed call or null data changes nothing: no tabs are added and the strip
                // keeps its layout visibility.
                if (respData.isSuccess() && data != null) {
                    students = data;
                    if (students == null || students.isEmpty()) {
                        flStudents.setVisibility(View.GONE);
                        if (childFragment != null) {
                            childFragment.setStudentId(0);
                        }
                        // Returning here skips adding tabs, so onTabSelected never fires and 0
                        // stays the child's student id.
                        return;
                    }
                    flStudents.setVisibility(View.VISIBLE);
                    for (SchoolClassStudent student : data) {
                        mTabLayout.addTab(mTabLayout.newTab().setText(student.getName()));
                    }
                    // UIUtils.setTabMargin runs 100 ms after the tabs are added rather than at
                    // once, with 20 for both the start and the end margin.
                    mTabLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int MARGIN_END = 20;
                            int MARGIN_START = 20;
                            UIUtils.setTabMargin(mTabLayout, MARGIN_START, MARGIN_END);
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
