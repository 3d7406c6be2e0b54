/*
 * Shows one student's works for a subject and lets the teacher add, edit and remove them, built on
 * the base fragment's paged list, refresh and empty view. loadData fills the shared works list,
 * and the adapter shows that list. Each edit, delete or add sends a request through TCRemote. A
 * failed edit reloads the list, and a successful delete or add does too. The add button appears
 * only after setStudentId gets a positive id. Until then loadData shows the empty view without
 * making a request.
 */
package com.talverio.android.teachcenter.ui.student;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.StudentWork;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.prepare.ChooseRealiaActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Work list for one student and subject. It reuses the base fragment's list, refresh and empty-view
 * handling, and adds adding, editing and removing of works.
 */
public class StudentWorkFragment extends StudentTodayTeachFragment
{

    /**
     * Bound by the companion binding class. Tapping it calls addWork.
     */
    @BindView(R2.id.ll_add_work)
    LinearLayout mAddWork;

    /**
     * The arguments are built by the base newArguments, so getSubjectId reads back the
     * second value passed here.
     */
    public static StudentWorkFragment newInstance(long classRoomId, long subjectId)
    {
        StudentWorkFragment fragment = new StudentWorkFragment();
        // The arguments hold classRoomId, which addWork reads back by that key.
        fragment.setArguments(newArguments(classRoomId, subjectId));
        return fragment;
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.tc_fragment_student_work;
    }

    @Override
    protected void initView(View rootView)
    {
        super.initView(rootView);
        // The add button starts hidden. setStudentId shows it only once a positive student id
        // arrives.
        mAddWork.setVisibility(View.GONE);

        // The message tells the user there is nothing yet and to prepare a lesson or add a work
        // directly.
        setEmptyText("暂无内容\n请先备课或者直接添加工作");
    }

    /**
     * The list that backs the adapter. loadData changes it in place, so the adapter sees every
     * change once notified.
     */
    private List<StudentWork> works;
    private StudentWorkAdapter adapter;

    @Override
    protected void initData(View rootView)
    {
        super.initData(rootView);
        works = new ArrayList<>();
        // The adapter is built over the same list object that loadData fills, so it must not be
        // replaced later.
        adapter = new StudentWorkAdapter(getActivity(), works);
        setAdapter(adapter);
        adapter.setOperateClickListener(new StudentRealiaLearnAdapter.OnOperateClickListener()
        {

            @Override
            public void onOperate(StudentWork work, int demoIncr, int operateIncr, int masteryIncr)
            {
                // Redraws first, so the row shows the new values before the server answers.
                adapter.notifyDataSetChanged();

                // Sends the work's current demo, operation and mastery values in full, not the
                // increments passed to this callback.
                TCRemote.editWork(getActivity(), getSubjectId(), work.getWorkId(),
                        work.getDemo(), work.getOperation(), work.getMastery(), new INetCallBack() {
                    @Override
                    public void onResponse(ResponseData data, @Nullable Object o) {
                        if (!data.isSuccess()){
                            // Reloads the list so the row shows the saved values again.
                            refresh();
                        }
                    }
                });
            }
        });
        adapter.setOnDeleteClickListener(new StudentWorkAdapter.OnDeleteClickListener()
        {

            @Override
            public void onDelete(StudentWork work)
            {

                // A confirmation dialog guards the delete. Cancel only closes it.
                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage("确定要移除这个工作吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();

                                // Nothing is shown on failure, and the row stays in the list.
                                TCRemote.deleteWork(getActivity(), work.getWorkId(), new INetCallBack() {
                                    @Override
                                    public void onResponse(ResponseData data, @Nullable Object o) {

                                        if (data.isSuccess()){
                                            showToast("删除成功");
                                            refresh();
                                        }
                                    }
                                });

                            }
                        }).setNegativeButton("取消",null).create();
                // AlertDialog has its buttons only once it is shown, so they are colored in onShow
                // and not right after create.
                dialog.setOnShowListener(new DialogInterface.OnShowListener()
                {
                    @Override
                    public void onShow(DialogInterface dialog1)
                    {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.color_blue));
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(R.color.color_66));

                    }
                });
                dialog.show();


            }
        });

    }

    @Override
    public void setStudentId(long studentId)
    {
        // Only a positive id shows the button. Zero or a negative id leaves its visibility
        // unchanged.
        super.setStudentId(studentId);
        if (studentId > 0){
            mAddWork.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.ll_add_work)
    void addWork()
    {
        Intent intent = new Intent(getActivity(), ChooseRealiaActivity.class);

        // Passes the same class room, so the chooser offers the realia for this class.
        intent.putExtra("classRoomId", getArguments().getLong("classRoomId"));
        // An empty selection means nothing is preselected.
        intent.putExtra("obj", new ChooseRealiaActivity.Choose(new ArrayList<RealiaThreeModel>()));
        // The request code must match the case in onActivityResult.
        startActivityForResult(intent, 4107);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns another result code and is ignored.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 4107:
                    ChooseRealiaActivity.Choose choose = (ChooseRealiaActivity.Choose) data.getSerializableExtra("obj");
                    // Adds all picked items for the current student and subject in one request, then
                    // reloads on success.
                    TCRemote.addWorks(getActivity(), getStudentId(), getSubjectId(), choose.getSelectedModels(),
                            new INetCallBack() {
                                @Override
                                public void onResponse(ResponseData data, @Nullable Object o) {
                                    if (data.isSuccess()){
                                        showToast("添加成功");
                                        refresh();
                                    }
                                }
                            });

                    break;
            }
        }
    }

    @Override
    protected void loadData(final boolean reload)
    {
        // The base call runs first, then advancePage decides whether this load goes on.
        super.loadData(reload);

        if (!advancePage(reload)){
            return;
        }
        // With no student the empty view is shown. It is posted through the view, so it runs in
        // a later pass of the UI message loop.
        if (getStudentId() == 0){
            mAddWork.post(new Runnable()
            {
                @Override
                public void run()
                {
                    finishRefresh();
                    showEmptyTip();
                }
            });
            return;
        }

        // Requests the page described by getPageInfo for the current student and subject.
        TCRemote.listStudentWorks(getActivity(), getPageInfo(), getStudentId(), getSubjectId(), new INetCallBack<List<StudentWork>>() {
            @Override
            public void onResponse(ResponseData data, @Nullable List<StudentWork> o) {
                // Ends the refresh spinner whether or not the request worked.
                finishRefresh();
                if (data.isSuccess()){
                    // A reload replaces the list. Any other load appends the new page to it.
                    if (reload){
                        works.clear();
                    }
                    if (o != null){
                        works.addAll(o);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Checked even after a failure, so an empty list still shows the tip.
                if (works.isEmpty()){
                    showEmptyTip();
                }
            }
        });





    }
}
