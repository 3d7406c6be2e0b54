/*
 * Shows a training plan as one flat, scrollable list built from a NewTrain: each major phase, then
 * its sub-phases, then each sub-phase's lessons, at levels 0, 1 and 2. loadPhases fills the shared
 * phases list and records targetPosition, which scrollToTargetPosition uses once initView has set
 * the adapter. Tapping a level-1 row hides or restores its lesson rows through collapsedPhases,
 * and refreshPhases reapplies those hidden sets after a reload. Tapping a lesson fetches its
 * details and opens it by lesson type, marking it learned through LCRemote before or after
 * opening, depending on needFullLearn and the type.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.LessonPhase;
import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonResource;
import com.talverio.android.learncenter.bean.MajorPhase;
import com.talverio.android.learncenter.bean.NewTrain;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical;
import com.talverio.android.learncenter.bean.SubPhase;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.PlayerLandscapeActivity;
import com.talverio.android.learncenter.ui.course.CoursePracticalDetailActivity;
import com.talverio.android.learncenter.ui.course.OfflineCourseActivity;
import com.talverio.android.learncenter.ui.course.PracticalVideoUploadActivity;
import com.talverio.android.learncenter.ui.course.RealiaMatterDetailActivity;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewTrainPhaseFragment extends BaseFragment {

    @BindView(R.id.expanded_list_view)
    RecyclerView expandListView;
    private TrainPhaseAdapter adapter;
    /**
     * Rows in display order. The adapter is built over this instance, so changes are made to it in
     * place rather than by replacing it.
     */
    private List<Phase> phases;
    private NewTrain train;
    /**
     * Sub-phase to land on when the list opens. 0 means none was given, and loadPhases then
     * targets the last learned lesson instead.
     */
    private long subPhaseId;
    /**
     * Index in phases of the row to scroll to, set while loadPhases builds the list. It is left
     * unchanged when no row matches, so it starts at 0.
     */
    private int targetPosition;
    /**
     * Lesson rows currently hidden, keyed by the id of the level-1 row they follow. The map is
     * created on the first toggle, and the presence of a key is what marks that row as collapsed.
     */
    private Map<Long, List<Phase>> collapsedPhases;

    /**
     * Both values go into the arguments bundle under the keys that initView reads back, so they
     * are still there when the fragment is recreated.
     */
    public static NewTrainPhaseFragment newInstance(NewTrain train,
            long subPhaseId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", train);
        bundle.putSerializable("educationSubPhaseId", subPhaseId);
        NewTrainPhaseFragment fragment = new NewTrainPhaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lc_fragment_train_phase;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the rows and the train after destruction. collapsedPhases is emptied but kept.
        if (phases != null) {
            phases.clear();
            phases = null;
        }
        adapter = null;
        train = null;
        if (collapsedPhases != null) {
            collapsedPhases.clear();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Without arguments nothing is built: phases stays null and no adapter is set.
        if (getArguments() == null) {
            return;
        }
        phases = new ArrayList<>();
        subPhaseId = getArguments().getLong("educationSubPhaseId");
        train = (NewTrain) getArguments().getSerializable("obj");
        // A missing train leaves an empty list and no adapter.
        if (train == null) {
            return;
        }
        // The adapter is created over the list that loadPhases fills next. targetPosition is only
        // known after that load, which is why scrolling comes last.
        adapter = new TrainPhaseAdapter(getActivity(),
                phases);
        expandListView.setAdapter(adapter);
        loadPhases(train);
        scrollToTargetPosition();

        // Phase-row taps go to togglePhase, which acts only on level-1 rows.
        adapter.setPhaseClickListener(new TrainPhaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Phase phase) {
                togglePhase(position, phase);
            }
        });

    }

    /**
     * Collapsing removes the run of level-2 rows directly after position and stores it under the
     * row id. Expanding reinserts that run at position + 1 in its stored order and deletes the
     * key. Example: rows [sub A, lesson 1, lesson 2, sub B] with a tap on A at 0 store [lesson 1,
     * lesson 2] and leave [sub A, sub B]; a second tap puts both back at 1 and 2.
     */
    private void togglePhase(int position, Phase phase) {
        if (collapsedPhases == null) {
            collapsedPhases = new HashMap<>();
        }
        // Taps on level-0 and level-2 rows change nothing.
        if (phase.getLevel() == 1) {//父集
            List<Phase> collapseData = collapsedPhases.get(phase.getId());
            if (collapseData == null) {
                //收起
                phase.setExpanded(false);
                List<Phase> data = new ArrayList<>();
                collapsedPhases.put(phase.getId(), data);
                // The scan stops at the first row that is not level 2, so only this sub-phase's
                // lessons are taken. An empty list is stored when none follow.
                int offset = position + 1;
                for (int i = offset; i < phases.size(); i++) {
                    Phase p = phases.get(i);
                    if (p.getLevel() == 2) {
                        data.add(p);
                    } else {
                        break;
                    }
                }
                // Phase does not override equals, so removeAll removes exactly these row objects
                // and no others.
                phases.removeAll(data);
            } else {
                phase.setExpanded(true);
                int offset = position + 1;
                for (int i = 0; i < collapseData.size(); i++) {
                    phases.add(offset + i, collapseData.get(i));
                }
                collapsedPhases.remove(phase.getId());
            }
            // Any collapse or expand shifts row positions, so the whole list is redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Estimates how many 40dp rows fit between the list's top edge on screen and the bottom of the
     * screen, and posts a scroll only when the target lies beyond that count. Example: density 3
     * gives (int) 120.5 = 120 px per row; a 1920 px screen with the list at y 480 leaves 1440 px,
     * or 12 rows, so a targetPosition of 12 or more scrolls and 11 does not.
     */
    private void scrollToTargetPosition() {
        // Any exception thrown while measuring is swallowed, leaving the list unscrolled.
        try {
            int[] location = new int[2];
            expandListView.getLocationOnScreen(location);
            int screenHeight = DisplayUtil.getScreenHeight(getActivity());
            int visibleHeight = screenHeight - location[1];
            int visibleItemCount =
                    visibleHeight / (int) (getResources().getDisplayMetrics().density * 40 + 0.5);
            if (targetPosition >= visibleItemCount) {
                // The try covers only the measuring. The posted runnable runs later outside it and
                // collapses the app bar only when the host is a NewTrainDetailActivity.
                expandListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof NewTrainDetailActivity) {
                            ((NewTrainDetailActivity) getActivity()).collapseAppBar();
                        }
                        expandListView.smoothScrollToPosition(targetPosition);
                    }
                }, 100);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds phases from scratch by clearing it and then appending in tree order. Because of
     * this order, a row's index equals phases.size() just before it is added, which is how
     * targetPosition is taken. Lesson titles are numbered rank + 1, so rank 0 shows as "1.".
     */
    private void loadPhases(NewTrain train) {
        phases.clear();
        //遍历数据
        List<MajorPhase> majorPhases = train.getEducationPhases();
        // A null phase list leaves phases empty.
        if (majorPhases != null) {
            for (int m = 0; m < majorPhases.size(); m++) {//大阶段
                MajorPhase majorPhase = majorPhases.get(m);
                Phase phase = new Phase(majorPhase.getName(),
                        majorPhase.getEducationId(),
                        majorPhase.getStartTime(),
                        majorPhase.getEndTime(),
                        0, 0, 0);
                phase.setSummary(majorPhase.getSummary());
                phases.add(phase);
                List<SubPhase> subPhases = majorPhase.getEducationSubPhases();
                if (subPhases != null && !subPhases.isEmpty()) {
                    for (int s = 0; s < subPhases.size(); s++) {//子阶段
                        SubPhase subPhase = subPhases.get(s);
                        //定位子阶段的位置，跳转至此位置
                        if (subPhaseId != 0 && subPhaseId == subPhase.getEducationSubPhaseId()) {
                            targetPosition = phases.size();
                        }
                        // The sub-phase title shows learned and total lesson counts, for example
                        // "Basics (3/8)".
                        String title = String.format(Locale.getDefault(),
                                "%s (%d/%d)", subPhase.getName(), subPhase.getLearnLessonNumber(),
                                subPhase.getLessonNumber());
                        Phase subPhaseRow = new Phase(title,
                                subPhase.getEducationSubPhaseId(),
                                subPhase.getStartTime(),
                                subPhase.getEndTime(),
                                0, 1, 0);
                        // A sub-phase row is marked not expanded when its id is already a key in
                        // collapsedPhases. Its lesson rows are still appended here; refreshPhases
                        // removes them again afterwards.
                        subPhaseRow.setExpanded(collapsedPhases == null || collapsedPhases.get(subPhaseRow.getId()) == null);
                        phases.add(subPhaseRow);//添加子阶段
                        List<LessonPhase> lessons = subPhase.getEducationLessons();
                        if (lessons != null && !lessons.isEmpty()) {
                            for (int l = 0; l < lessons.size(); l++) {//阶段课程
                                LessonPhase lesson = lessons.get(l);
                                Phase lessonRow = new Phase((lesson.getRank() + 1) + "." + lesson.getLessonName(),
                                        lesson.getEducationLessonId(),
                                        0, 0, lesson.getLessonType(), 2, 0);
                                lessonRow.setEnableFlag(lesson.getIsEnableLearn());
                                lessonRow.setLearnFlag(lesson.getIsLearn());
                                lessonRow.setEndTimeText(lesson.getEndTime());
                                lessonRow.setStartTimeText(lesson.getStartTime());
                                lessonRow.setSignFlag(lesson.getIsSign());
                                lessonRow.setLast(l == lessons.size() - 1);
                                lessonRow.setLastLearnedLessonId(train.getLastEducationLessonId());
                                lessonRow.setRealiaMatterIds(lesson.getRealiaMatterIds());
                                lessonRow.setFeedBackVideoIds(lesson.getFeedBackVidoeIds());
                                // With no sub-phase requested, the target is the last learned
                                // lesson. It is matched on both the sub-phase id and the lesson
                                // id, so the same lesson id under another sub-phase is not picked.
                                if (subPhaseId == 0 && train.getLastEducationSubPhaseId() ==
                                        subPhase.getEducationSubPhaseId()
                                        && lesson.getEducationLessonId() == train.getLastEducationLessonId()) {
                                    targetPosition = phases.size();
                                }
                                phases.add(lessonRow);//添加课程
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads from new train data while keeping collapsed sub-phases collapsed. The reload creates
     * new Phase objects, so for each collapsed id the freshly added level-2 run after that row is
     * removed and stored, replacing the old list. An id that no longer appears gets an empty list.
     * targetPosition is recomputed, but no scroll is made.
     */
    public void refreshPhases(NewTrain train) {
        loadPhases(train);
        if (collapsedPhases != null) {
            for (Long phaseId : collapsedPhases.keySet()) {
                //重新加载后按阶段 id 找出收起的课程
                List<Phase> children = new ArrayList<>();
                for (int i = 0; i < phases.size(); i++) {
                    Phase p = phases.get(i);
                    // phaseId is a Long and is unboxed here, so the ids compare by value.
                    if (p.getLevel() == 1 && p.getId() == phaseId) {
                        for (int j = i + 1; j < phases.size() && phases.get(j).getLevel() == 2; j++) {
                            children.add(phases.get(j));
                        }
                        break;
                    }
                }
                phases.removeAll(children);
                // Only the value of an existing key is replaced, which does not change the map's
                // structure, so the keySet iteration can continue.
                collapsedPhases.put(phaseId, children);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter must already exist here, because a listener is set on it directly.
     */
    @Override
    protected void initData(View view) {
        super.initData(view);
        adapter.setLessonClickListener(new TrainPhaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, final Phase item) {
                // A lesson row's id is its education lesson id, so the lesson details are fetched
                // by that id.
                LCRemote.getLessonInfo(getActivity(), item.getId(),
                        new INetCallBack<LessonPhase>() {
                            @Override
                            public void onResponse(ResponseData data,
                                    @Nullable LessonPhase phase) {
                                // A failed response does nothing. A successful response with no
                                // body shows a not-found toast.
                                if (data.isSuccess()) {
                                    if (phase == null) {
                                        showToast("访问的资源不存在或已被删除");
                                        return;
                                    }
                                    // The row id is set on the fetched object because the open
                                    // paths pass getEducationLessonId to learnLesson and to the
                                    // opened screens.
                                    phase.setEducationLessonId(item.getId());
                                    // Lessons that do not need full learning go through
                                    // checkAndOpenLesson, which may mark them learned first. The
                                    // rest open directly and are marked only where openLesson does
                                    // it: type 100 before opening, 101 after playback, and 109
                                    // when it has feedback videos.
                                    if (!phase.needFullLearn()) {
                                        checkAndOpenLesson(phase);
                                    } else {
                                        openLesson(phase);
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Dispatches on the lesson type, and a type without a case does nothing. Types 100 and 101
     * first fetch the resource by data id, and a failed fetch does nothing.
     */
    private void openLesson(final LessonPhase lessonPhase) {
        switch (lessonPhase.getLessonType()) {
            //图文类型
            case 100:
                LCRemote.getLessonResource(getActivity(),
                        lessonPhase.getDataId(),
                        new INetCallBack<LessonResource>() {
                            @Override
                            public void onResponse(ResponseData data,
                                    @Nullable final LessonResource resource) {
                                if (data.isSuccess()) {
                                    if (resource == null) {
                                        showToast("访问的资源不存在或已被删除");
                                    } else {
                                        // The web page opens only after learnLesson succeeds, so a
                                        // failed mark leaves the page unopened.
                                        LCRemote.learnLesson(getActivity(),
                                                lessonPhase.getEducationLessonId(),
                                                new INetCallBack() {
                                                    @Override
                                                    public void onResponse(ResponseData data,
                                                            @Nullable Object o) {
                                                        if (data.isSuccess()) {
                                                            WebActivity
                                                                    .start(getActivity(),
                                                                    resource.getUrl());
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }
                        });
                break;
            //视频类型
            case 101:
                LCRemote.getLessonResource(getActivity(),
                        lessonPhase.getDataId(),
                        new INetCallBack<LessonResource>() {
                            @Override
                            public void onResponse(ResponseData data,
                                    @Nullable final LessonResource resource) {
                                if (data.isSuccess()) {
                                    if (resource == null) {
                                        showToast("访问的资源不存在或已被删除");
                                    } else {
                                        PlayerLandscapeActivity.startWithListener(getActivity(),
                                                resource.getUrl(),
                                                !lessonPhase.needFullLearn() ? null :
                                                        new PlayerLandscapeActivity.OnPlayCompletedListener() {
                                                            @Override
                                                            public void onCompleted() {
                                                                LCRemote.learnLesson(getActivity(),
                                                                        lessonPhase.getEducationLessonId(),
                                                                        new INetCallBack() {
                                                                            @Override
                                                                            public void onResponse(ResponseData data,
                                                                                    @Nullable Object o) {

                                                                            }
                                                                        });
                                                            }
                                                        });

                                    }
                                }
                            }
                        });
                break;
            //考试类型
            case 105:
                Intent intent = new Intent(getActivity(), TestInfoActivity.class);
                // The test screen receives the data id, lesson id and section id through one
                // parameter object under the extra key "obj".
                TestInfoActivity.TestParam param = new TestInfoActivity.TestParam(lessonPhase.getDataId(),
                        lessonPhase.getEducationLessonId(),
                        lessonPhase.getSectionId(),
                        103,
                        0);
                intent.putExtra("obj", param);
                startActivity(intent);
                break;
            //线下实操
            case 107:
                // needFullLearn is passed on, so the detail screen receives the same requirement.
                RealiaMatterDetailActivity.start(getActivity(),
                        lessonPhase.getDataId(),
                        lessonPhase.getSectionId(),
                        lessonPhase.getEducationLessonId(),
                        lessonPhase.needFullLearn());
                break;
            //线下实操班
            case 108:
                Bundle offlineArgs = new Bundle();
                offlineArgs.putLong("id", lessonPhase.getEducationLessonId());
                openActivity(OfflineCourseActivity.class, offlineArgs);
                break;
            //实操类型
            case 109:
                // A zero video id stops here with an error toast, before any request is made or
                // screen opened.
                if (lessonPhase.getRealiaVideoIds() == 0) {
                    showToast("数据错误，RealiaVideoId为0");
                    return;
                }
                Bundle practicalArgs = new Bundle();
                // With no matter ids, whether null or empty, the user goes to video upload with a
                // Practical holding the video id and the lesson name. Otherwise the detail screen
                // opens by video id.
                if (lessonPhase.getRealiaMatterIds() == null ||
                        lessonPhase.getRealiaMatterIds().isEmpty()) {
                    //需要上传视频作业
                    Practical p = new Practical();
                    p.setRealiaVideoId(lessonPhase.getRealiaVideoIds());
                    p.setRealiaMatterName(lessonPhase.getName());
                    practicalArgs.putSerializable("obj", p);
                    openActivity(PracticalVideoUploadActivity.class, practicalArgs);
                } else {
                    //不需要上传视频作业
                    if (lessonPhase.getFeedBackVidoeIds() != null && lessonPhase.getFeedBackVidoeIds().size() > 0) {
                        //有反馈视频
                        LCRemote.learnLesson(getActivity(),
                                lessonPhase.getEducationLessonId(),
                                new INetCallBack() {
                                    @Override
                                    public void onResponse(ResponseData data,
                                            @Nullable Object o) {
                                    }
                                });
                    }
                    // The learned mark for lessons with feedback videos does not wait for a reply;
                    // the detail screen opens immediately, whatever the reply is.
                    practicalArgs.putLong("id", lessonPhase.getRealiaVideoIds());
                    openActivity(CoursePracticalDetailActivity.class, practicalArgs);
                }
                break;
        }
    }

    /**
     * A failed learnLesson reply opens nothing. A type with no case in openLesson is still marked
     * learned, but then nothing opens.
     */
    private void checkAndOpenLesson(final LessonPhase lessonPhase) {
        //这几类课程直接打开，其余先标记学习再打开
        if (lessonPhase.getLessonType() == 108 ||
                lessonPhase.getLessonType() == 109 ||
                lessonPhase.getLessonType() == 105) {
            openLesson(lessonPhase);
        } else {
            LCRemote.learnLesson(getActivity(),
                    lessonPhase.getEducationLessonId(),
                    new INetCallBack() {
                        @Override
                        public void onResponse(ResponseData data,
                                @Nullable Object o) {
                            if (data.isSuccess()) {
                                openLesson(lessonPhase);
                            }
                        }
                    });
        }
    }
}
