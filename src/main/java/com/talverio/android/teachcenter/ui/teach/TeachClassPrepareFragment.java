/*
 * Lists a class's students for one day and subject and lets the teacher pick realia or sports for
 * a single student. Tapping a row's add button stores that student and opens the sport chooser or
 * the realia chooser, with the student's current items preselected. onActivityResult turns the
 * picks into ids and hands them to submitSelection. submitSelection sends them for the stored
 * student only, clears the stored student, and reloads on success. loadData reads params, which
 * initData fills from the arguments, and onResume reloads every time the screen comes back.
 */
package com.talverio.android.teachcenter.ui.teach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.talverio.android.teachcenter.bean.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.SchoolClassStudent;
import com.talverio.android.teachcenter.bean.Sport;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.comment.TeachClazzBaseFragment;
import com.talverio.android.teachcenter.ui.prepare.ChooseRealiaActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseSportActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class TeachClassPrepareFragment extends TeachClazzBaseFragment
{

    private List<SchoolClassStudent> students;
    private TeachClassTeachAdapter adapter;
    private TeachPrepareActivity.Params params;


    /**
     * Stores the whole Params under "obj" next to the base arguments, so initData can read it
     * back.
     */
    public static TeachClassPrepareFragment newInstance(TeachPrepareActivity.Params session)
    {
        TeachClassPrepareFragment fragment = new TeachClassPrepareFragment();
        Bundle args = createArguments(session.classRoomId);
        args.putSerializable("obj", session);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View rootView)
    {
        super.initView(rootView);
        students = new ArrayList<>();
        // The adapter shares the students list object, which loadData refills in place.
        adapter = new TeachClassTeachAdapter(getActivity(), students, false);
        setAdapter(adapter);
    }

    /**
     * Holds the student whose add button was tapped, across the chooser round trip.
     * submitSelection clears it, so a result that arrives without a new tap submits nothing.
     */
    private SchoolClassStudent selectedStudent;

    @Override
    protected void initData(View rootView)
    {
        super.initData(rootView);


        params = (TeachPrepareActivity.Params) getArguments().getSerializable("obj");

        adapter.setOnAddClickListener(new TeachClassTeachAdapter.OnAddClickListener()
        {
            @Override
            public void onAddClick(View view, final SchoolClassStudent student)
            {


                selectedStudent = student;

                // 体育
                if (params.type == 101) {
                    Intent intent = new Intent(getActivity(), ChooseSportActivity.class);
                    intent.putExtra("classRoomId", params.classRoomId);

                    List<Sport> olds = new ArrayList<>();
                    if (student.getRealiaMatterIds() != null) {
                        // Ids and names are paired by index, so the student's two lists must have
                        // the same length.
                        for (int i = 0; i < student.getRealiaMatterIds().size(); i++) {
                            Sport old = new Sport();
                            old.setSportId(student.getRealiaMatterIds().get(i));
                            old.setRealiaMatterName(student.getRealiaMatterNames().get(i));
                            olds.add(old);
                        }
                    }

                    intent.putExtra("obj", new ChooseSportActivity.Choose(olds));

                    startActivityForResult(intent, 4108);
                } else {
                    List<RealiaThreeModel> preselectedModels = new ArrayList<>();

                    if (student.getRealiaMatterIds() != null) {

                        for (int i = 0; i < student.getRealiaMatterIds().size(); i++) {
                            RealiaThreeModel old = new RealiaThreeModel();

                            // The realia matter id is also stored as the int id, because
                            // onActivityResult reads getId for the result. For example, matter id
                            // 42 becomes id 42 and comes back as 42L.
                            old.setId(student.getRealiaMatterIds().get(i).intValue());

                            old.setRealiaMatterId(student.getRealiaMatterIds().get(i));
                            old.setRealiaMatterName(student.getRealiaMatterNames().get(i));
                            preselectedModels.add(old);
                        }
                    }

                    Intent intent = new Intent(getActivity(), ChooseRealiaActivity.class);

                    intent.putExtra("classRoomId", params.classRoomId);
                    intent.putExtra("obj", new ChooseRealiaActivity.Choose(preselectedModels));
                    startActivityForResult(intent, 4107);

                }

            }


        });

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume, so returning from the batch screen shows fresh rows. A
        // chooser's picks may be saved only after this reload, so submitSelection reloads again.
        refresh();
    }

    @Override
    protected void loadData(boolean reload)
    {
        super.loadData(reload);

        // Not paged. Every load fetches the whole filtered list for the class room, subject and
        // day.
        TCRemote.listFilteredClassStudents(getActivity(), params.classRoomId,
                params.subjectId, params.day, params.isPrepare,
                new INetCallBack<List<SchoolClassStudent>>()
                {
                    @Override
                    public void onResponse(ResponseData data,
                                  @Nullable List<SchoolClassStudent> list)
                    {
                        finishRefresh();

                        if (data.isSuccess())
                        {
                            // Only a successful response replaces the rows. After a failure the
                            // old rows stay.
                            students.clear();
                            if (list != null)
                            {
                                students.addAll(list);
                            }
                            adapter.notifyDataSetChanged();

                        }

                        if (students.isEmpty())
                        {
                            showEmptyTip();
                        }

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 4107:
                    ChooseRealiaActivity.Choose choose = (ChooseRealiaActivity.Choose) data.getSerializableExtra("obj");
                    // A null selection returns early. The stored student then stays set until the
                    // next tap.
                    if (choose.getSelectedModels() == null)
                    {
                        return;
                    }
                    List<Long> realiaIds = new ArrayList<>(choose.getSelectedModels().size());
                    for (RealiaThreeModel model : choose.getSelectedModels())
                    {
                        realiaIds.add((long) model.getId());
                    }
                    // Realia picks are sent with a null sport list. The sport case does the
                    // opposite.
                    submitSelection(realiaIds, null);

                    break;

                case 4108:
                    ChooseSportActivity.Choose sSport = (ChooseSportActivity.Choose) data.getSerializableExtra("obj");
                    if (sSport.sports == null) return;

                    List<Long> sportIds = new ArrayList<>(sSport.sports.size());
                    for (Sport sport : sSport.sports)
                    {
                        sportIds.add(sport.getSportId());
                    }
                    submitSelection(null, sportIds);

                    break;
            }
        }
    }

    private void submitSelection(List<Long> realiaIds, List<Long> sportIds)
    {
        // Without a stored student there is no one to submit for, so nothing is sent.
        if (selectedStudent == null) return;

        List<Long> studentIds = new ArrayList<>(1);
        studentIds.add(selectedStudent.getStudentId());
        // Cleared before the request, so a later result cannot be sent for the same student again.
        selectedStudent = null;

        // The request sends a one-element student list, the day and subject from params, and the
        // picked ids.
        TCRemote.addFetchedTimetable(getActivity(), params.day, params.subjectId, studentIds,
                realiaIds, sportIds,
                new INetCallBack()
                {
                    @Override
                    public void onResponse(ResponseData data, @Nullable Object o)
                    {

                        // The resume refresh may have run before the picks were saved, so a
                        // success reloads the rows, at once even while that refresh still shows.
                        if (data.isSuccess())
                        {
                            loadData(true);
                        }
                    }
                });

    }



}
