/*
 * Shows a course's sections as an expandable tree flattened into a RecyclerView, and opens a
 * lesson when its operate button is tapped. The cells list is shared with the adapter. initView
 * fills it with top-level items and, inside a train, pre-expands the path to the last learned or
 * first playable lesson. The click listener then inserts or removes child cells in place. Opening
 * a lesson runs a chain of callbacks: a deletion check, an optional last-lesson record, a resource
 * fetch for most types, then a report-and-open or player route chosen by learnMode. updateCourse
 * copies learning state from a fresh Course into the shown items without rebuilding the tree.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.frame.dialog.LoadingDialog;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Course;
import com.ralmelin.android.learncenter.common.net.old.net.dto.CourseSubItem;
import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonResource;
import com.talverio.android.learncenter.event.Event;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.PlayerLandscapeActivity;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseChapterFragment extends BaseFragment {

    @BindView(R.id.expanded_list_view)
    RecyclerView expandListView;

    @BindView(R.id.tv_empty_data)
    View empty;

    /**
     * Created in initView over the shared cells list, so updateCourse works only after initView
     * has run.
     */
    protected CourseChapterSessionLessonAdapter adapter;

    /**
     * Source tree. Cells hold references to its items, so updateCourse changes these objects in
     * place.
     */
    private Course course;

    /**
     * A trainId above zero turns on the train-only steps: pre-expanding, scrolling to the last
     * lesson and reporting progress. The keys must match those read in initArguments.
     */
    public static CourseChapterFragment newInstance(Course course, long trainId, long trainStaffId) {
        Bundle args = new Bundle();
        args.putSerializable("obj", course);
        args.putLong("trainId", trainId);
        args.putLong("trainStaffId", trainStaffId);
        CourseChapterFragment fragment = new CourseChapterFragment();
        fragment.setArguments(args);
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
        trainId = getArguments().getLong("trainId");
        trainStaffId = getArguments().getLong("trainStaffId");
    }

    /**
     * Visible rows in display order. A cell's index equals its adapter position, which the click
     * listener relies on when it inserts at position + i + 1.
     */
    private List<CourseChapterSessionLessonAdapter.Cell> cells;

    @Override
    protected void initView(View view) {
        super.initView(view);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        expandListView.setLayoutManager(layoutManager);
        cells = new ArrayList<>();

        // Cell view types: 0/1 = expandable node at level one/two,
        // 2/3 = lesson (type 101) at level one/two, 4 = level-three item
        for (CourseSubItem item : course.getSections()) {
            // Every top-level row starts collapsed; only the lesson type of the item changes its
            // view type.
            int viewType = 0;
            if (item.getType() == CourseSubItem.COURSESUBITEM_TYPE_LESSION) {
                viewType = 2;
            }

            cells.add(new CourseChapterSessionLessonAdapter.Cell(item, viewType));
        }

        // Expansion runs before the adapter exists, so the inserted cells need no change
        // notifications. It also relies on cells still holding exactly one row per top-level
        // section, in order.
        if (trainId > 0) {
            expandToLastLearned();
        }

        adapter = new CourseChapterSessionLessonAdapter(cells);
        adapter.setTrainId(trainId);
        if (course.getLastLearnLessonId() != null) {
            adapter.setSelectedSectionId(course.getLastLearnLessonId());
        }
        expandListView.setAdapter(adapter);

        if (trainId > 0) {
            // Delayed so the list has been laid out and its on-screen position can be measured.
            expandListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToLastLearned();
                }
            }, 100);
        }

        if (cells.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }

        adapter.setOnItemClickListener(new CourseChapterSessionLessonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isExpand, CourseChapterSessionLessonAdapter.Cell data) {
                // isExpand says whether the tapped node is opening or closing. Children are
                // inserted directly after the tapped row. Taps on rows of types 2, 3 and 4 change
                // nothing here.
                List<CourseSubItem> children = data.getItem().getChildren();
                if (isExpand) {
                    switch (data.getViewType()) {
                        case 0:
                            // For a level-one row at position 2 with children A and B, A goes to 3
                            // and B to 4, and every later row shifts down by two.
                            for (int i = 0; i < children.size(); i++) {
                                CourseSubItem item = children.get(i);
                                int viewType = 1;
                                if (item.getType() == CourseSubItem.COURSESUBITEM_TYPE_LESSION) {
                                    viewType = 3;
                                }
                                cells.add(position + i + 1,
                                        new CourseChapterSessionLessonAdapter.Cell(item, viewType));
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case 1:
                            for (int i = 0; i < children.size(); i++) {
                                CourseSubItem item = children.get(i);
                                cells.add(position + i + 1,
                                        new CourseChapterSessionLessonAdapter.Cell(item, 4));
                            }
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } else {
                    switch (data.getViewType()) {
                        case 0: {
                            List<CourseChapterSessionLessonAdapter.Cell> removeChildren = new ArrayList<>();
                            // Collapsing a level-one row removes each following row up to the next
                            // type 0 or 2 row, which covers its level-two rows and any level-three
                            // rows opened under them.
                            for (int i = position + 1; i < cells.size(); i++) {
                                CourseChapterSessionLessonAdapter.Cell temp = cells.get(i);
                                if (temp.getViewType() == 0 || temp.getViewType() == 2) {
                                    break;
                                }
                                removeChildren.add(temp);
                            }
                            cells.removeAll(removeChildren);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        case 1: {
                            List<CourseChapterSessionLessonAdapter.Cell> removeChildren = new ArrayList<>();
                            // Collapsing a level-two row removes only the level-three rows that
                            // follow it, and stops at the first row of any other type.
                            for (int i = position + 1; i < cells.size(); i++) {
                                CourseChapterSessionLessonAdapter.Cell temp = cells.get(i);
                                if (temp.getViewType() == 1 || temp.getViewType() == 3 ||
                                        temp.getViewType() == 2 || temp.getViewType() == 0) {
                                    break;
                                }
                                removeChildren.add(temp);
                            }
                            cells.removeAll(removeChildren);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });

        adapter.setOnOperateClickListener(new CourseChapterSessionLessonAdapter.OnOperateClickListener() {
            @Override
            public void onOperateClick(final CourseSubItem item) {
                // The dialog is created once and reused. It cannot be cancelled, so it stays up
                // until a later step in the open chain dismisses it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity());
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.setCancelable(false);
                }

                loadingDialog.show();
                LCRemote.checkLessonDeleted(getActivity(), item.getSectionId(), new
                        INetCallBack() {
                            @Override
                            public void onResponse(ResponseData rd, @Nullable Object data) {
                                // Only a successful check goes on to open the lesson; on failure
                                // the dialog is closed and nothing opens.
                                if (rd.isSuccess()) {
                                    startLesson(item);
                                } else {
                                    dismissLoading();
                                }
                            }
                        });
            }
        });
    }

    private LoadingDialog loadingDialog;
    private LinearLayoutManager layoutManager;

    /**
     * Routes by lesson type. Types 107 and 105 skip the resource fetch and close the dialog at
     * once. Every other type first fetches its LessonResource and closes the dialog when that call
     * returns.
     */
    private void openLesson(final CourseSubItem item) {
        if (item.getLessonType() == 107) {
            dismissLoading();

            // In learn mode a 107 lesson opens in play-all mode. Otherwise it goes through
            // reportAndOpen with a null resource, which the 107 branch of openResource does not
            // read.
            if (learnMode) {
                openPlayer(item, null);
            } else {
                reportAndOpen(trainId, item, null);
            }

            return;
        } else if (item.getLessonType() == 105) {
            dismissLoading();

            Intent intent = new Intent(getActivity(), TestInfoActivity.class);
            // The fourth argument is 100 inside a train and 102 otherwise.
            TestInfoActivity.TestParam param =
                    new TestInfoActivity.TestParam(item.getDataId(),
                            trainId,
                            item.getSectionId(),
                            trainId > 0 ? 100 : 102,
                            trainStaffId);
            intent.putExtra("obj", param);
            startActivity(intent);
            return;
        }

        LCRemote.getLessonResource(getActivity(), item.getDataId(), new INetCallBack
                <LessonResource>() {
            @Override
            public void onResponse(ResponseData rd, @Nullable LessonResource data) {
                dismissLoading();

                if (rd.isSuccess()) {
                    // A successful response without data opens nothing and shows a toast instead.
                    if (data == null) {
                        showToast("访问的资源不存在或已被删除");
                        return;
                    }

                    // Type 100 always goes through reportAndOpen, even in learn mode, because
                    // openPlayer has no branch for it. After a failed fetch nothing opens, and the
                    // dialog is already closed.
                    if (!learnMode || item.getLessonType() == 100) {
                        reportAndOpen(trainId, item, data);
                    } else {
                        openPlayer(item, data);
                    }
                }
            }
        });
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Inside a train the lesson is first recorded as the last one. openLesson runs whatever the
     * response, so a failed record does not block the lesson.
     */
    private void startLesson(final CourseSubItem item) {
        if (trainId > 0) {
            LCRemote.learnLastTrainLesson(getContext(),
                    trainStaffId,
                    item.getSectionId(),
                    new INetCallBack() {
                        @Override
                        public void onResponse(ResponseData rd, @Nullable Object data) {
                            openLesson(item);
                        }
                    });
        } else {
            openLesson(item);
        }
    }

    /**
     * Searches the three-level tree depth first and returns the index path of the first item with
     * the id, filling only as many slots as the match is deep. A match at the fourth lesson of the
     * first chapter of the third section gives {2, 0, 3}, a top-level match gives {i, -1, -1}, and
     * no match gives {-1, -1, -1}.
     */
    private int[] findSectionPath(Course course, long sectionId) {
        int[] indexPath = new int[]{-1, -1, -1};

        List<CourseSubItem> items = course.getSections();
        if (items == null) {
            return indexPath;
        }

        int len = items.size();
        for (int i = 0; i < len; i++) {
            CourseSubItem section = items.get(i);
            if (section.getSectionId() == sectionId) {
                indexPath[0] = i;
                return indexPath;
            }

            List<CourseSubItem> chapters = section.getChildren();
            if (chapters != null) {
                int chapterLen = chapters.size();
                for (int j = 0; j < chapterLen; j++) {
                    CourseSubItem chapter = chapters.get(j);

                    if (chapter.getSectionId() == sectionId) {
                        indexPath[0] = i;
                        indexPath[1] = j;
                        return indexPath;
                    }

                    List<CourseSubItem> lessons = chapter.getChildren();
                    if (lessons != null) {
                        int lessonLen = lessons.size();
                        for (int k = 0; k < lessonLen; k++) {
                            CourseSubItem lesson = lessons.get(k);
                            if (lesson.getSectionId() == sectionId) {
                                indexPath[0] = i;
                                indexPath[1] = j;
                                indexPath[2] = k;
                                return indexPath;
                            }
                        }
                    }
                }
            }
        }

        return indexPath;
    }

    /**
     * Returns the first lesson-typed item in depth-first order at any of the three levels, or null
     * if there is none. expandToLastLearned uses it as the target when no last lesson is recorded.
     */
    private CourseSubItem findFirstPlayableItem() {
        for (CourseSubItem section : course.getSections()) {
            if (section.getType() == CourseSubItem.COURSESUBITEM_TYPE_LESSION) {
                return section;
            } else if (section.getChildren() != null) {
                for (CourseSubItem chapter : section.getChildren()) {
                    if (chapter.getType() == CourseSubItem.COURSESUBITEM_TYPE_LESSION) {
                        return chapter;
                    } else if (chapter.getChildren() != null) {
                        for (CourseSubItem lesson : chapter.getChildren()) {
                            if (lesson.getType() == CourseSubItem.COURSESUBITEM_TYPE_LESSION) {
                                return lesson;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Unlike expandToLastLearned, this does nothing when no last lesson is recorded. It finds the
     * lesson only if its row is currently in cells.
     */
    private void scrollToLastLearned() {
        long lessonId;
        if (course.getLastLearnLessonId() == null ||
                course.getLastLearnLessonId() == 0) {
            return;
        } else {
            lessonId = course.getLastLearnLessonId();
        }

        for (int i = 0; i < cells.size(); i++) {
            CourseChapterSessionLessonAdapter.Cell cell = cells.get(i);
            if (lessonId != cell.getItem().getSectionId()) {
                continue;
            }

            int loc[] = new int[2];

            // Any exception here, including the cast failing when the host is not a
            // CourseDetailActivity, is ignored and leaves the list where it is.
            try {
                expandListView.getLocationOnScreen(loc);

                int top = loc[1];
                int screenHeight = DisplayUtil.getScreenHeight(getActivity());
                // Each row is taken as 40dp, rounded to pixels. With screen height 1920, list top
                // 600 and density 3, itemHeight is 120 and (1920 - 600) / 120 = 11, so a row at
                // index 11 or later counts as off screen and triggers the scroll.
                int itemHeight = (int) ((40 * getResources().getDisplayMetrics().density) + 0.5);

                if (i >= (screenHeight - top) / itemHeight) {
                    // The app bar is collapsed first to give the list more room before it scrolls.
                    CourseDetailActivity activity = (CourseDetailActivity) getActivity();
                    if (activity != null) {
                        activity.collapseAppBar();
                    }
                    expandListView.smoothScrollToPosition(i);
                }
            } catch (Exception e) {

            }

            break;
        }
    }

    /**
     * Expands the top-level row on the path to the target lesson, and also the level-two row if
     * the path goes that deep, by inserting their child rows into cells.
     */
    private void expandToLastLearned() {
        Long lessonId = null;
        if (course.getLastLearnLessonId() == null ||
                course.getLastLearnLessonId() == 0) {
            CourseSubItem firstItem = findFirstPlayableItem();
            if (firstItem != null) {
                lessonId = firstItem.getSectionId();
            }
        } else {
            lessonId = course.getLastLearnLessonId();
        }

        // A missing, zero or negative id leaves the tree collapsed.
        if (lessonId == null || lessonId <= 0) {
            return;
        }

        int[] indexPath = findSectionPath(course,
                lessonId);

        if (indexPath[0] < 0) {
            return;
        }

        // 展开第一级项目
        CourseSubItem parent = course.getSections().get(indexPath[0]);
        CourseChapterSessionLessonAdapter.Cell cell = cells.get(indexPath[0]);
        // A top-level row on the path is marked expanded even when it has no children and the
        // method returns next.
        cell.setExpanded(true);

        final List<CourseSubItem> secondLevelNodes = parent.getChildren();
        if (secondLevelNodes == null) {
            return;
        }

        // offset is the next insertion index relative to the top-level row. It grows by one for
        // each inserted row, so level-three rows land right under their parent. With path {2, 1,
        // -1} and level-two children A, B, C, where B has b0 and b1, cells [s0, s1, s2, s3] become
        // [s0, s1, s2, A, B, b0, b1, C, s3], with B marked expanded.
        int offset = 1;

        for (int i = 0; i < secondLevelNodes.size(); i++) {
            CourseSubItem node = secondLevelNodes.get(i);
            int viewType = 1;
            if (node.getType() == CourseSubItem.COURSESUBITEM_TYPE_LESSION) {
                viewType = 3;
            }

            // The third Cell argument marks only the level-two node on the path as expanded.
            cells.add(indexPath[0] + offset,
                    new CourseChapterSessionLessonAdapter.Cell(node, viewType,
                            indexPath[1] >= 0 && indexPath[1] == i));

            offset++;

            final List<CourseSubItem> thirdLevelNodes;
            if (indexPath[1] >= 0 && indexPath[1] == i) {
                thirdLevelNodes = node.getChildren();
                // A matched level-two node without children stays marked expanded but adds no
                // rows.
                if (thirdLevelNodes == null) {
                    continue;
                }
                for (int w = 0; w < thirdLevelNodes.size(); w++) {
                    cells.add(indexPath[0] + offset,
                            new CourseChapterSessionLessonAdapter.Cell(thirdLevelNodes.get(w), 4));
                    offset++;
                }
            }
        }
    }

    /**
     * Flattens the tree in pre-order: each section, then each of its chapters followed by that
     * chapter's lessons. A section with two chapters of three lessons each yields 1 + 2 + 6 = 9
     * entries.
     */
    private List<CourseSubItem> flattenSections(Course course) {
        List<CourseSubItem> remoteItems = new ArrayList<>();
        for (CourseSubItem section : course.getSections()) {
            remoteItems.add(section);
            if (section.getChildren() == null || section.getChildren().isEmpty()) {
                continue;
            }

            for (CourseSubItem chapter : section.getChildren()) {
                remoteItems.add(chapter);
                if (chapter.getChildren() == null || chapter.getChildren().isEmpty()) {
                    continue;
                }

                remoteItems.addAll(chapter.getChildren());
            }
        }
        return remoteItems;
    }

    /**
     * Copies learning progress from a freshly loaded course into the items already shown, matching
     * items by their position in the two flattened trees.
     */
    public void updateCourse(Course course) {
        List<CourseSubItem> remoteItems = flattenSections(course);
        List<CourseSubItem> localItems = flattenSections(this.course);

        // A different item count means the structure changed, so nothing is copied, the adapter is
        // not refreshed and the list keeps its old state.
        if (remoteItems.size() != localItems.size()) {
            return;
        }

        CourseSubItem remote;
        CourseSubItem local;
        for (int i = 0; i < remoteItems.size(); i++) {
            remote = remoteItems.get(i);
            local = localItems.get(i);

            // Pairs whose ids differ are skipped, so after a reorder only the positions that still
            // line up are updated.
            if (remote.getSectionId() == local.getSectionId()) {
                local.setIsEnableLearn(remote.getIsEnableLearn());
                local.setIsLearned(remote.getIsLearned());
                local.setLearnLessonAmount(remote.getLearnLessonAmount());
                local.setPaperSuccessType(remote.getPaperSuccessType());
            }
        }

        // The selection follows the new course's last lesson, while this.course itself stays in
        // place.
        if (course.getLastLearnLessonId() != null) {
            adapter.setSelectedSectionId(course.getLastLearnLessonId());
        }

        // No cells are rebuilt. The cells already point at the local items just updated, so a full
        // refresh shows the new state.
        adapter.notifyDataSetChanged();

        if (cells.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * Read when a lesson opens, choosing between the player route and the report-and-open route.
     */
    public void setLearnMode(boolean learnMode) {
        this.learnMode = learnMode;
    }

    private boolean learnMode;
    private boolean playCompleted;
    private long trainId;
    private long trainStaffId;

    /**
     * Outside a train the resource opens directly. Inside one it opens only after the progress
     * report succeeds, and that success also posts an Event on the default EventBus.
     */
    private void reportAndOpen(final long trainId, final CourseSubItem item, final LessonResource resource) {
        if (trainId <= 0) {
            openResource(trainId, item, resource);
            return;
        }

        LCRemote.learnTrainLesson(getActivity(), trainStaffId, item.getSectionId(), new INetCallBack() {
            @Override
            public void onResponse(ResponseData rd, @Nullable Object data) {
                if (rd.isSuccess()) {
                    EventBus.getDefault().post(new Event());
                    openResource(trainId, item, resource);
                }
            }
        });
    }

    private void openResource(long trainId, CourseSubItem item, LessonResource resource) {
        // The callbacks that lead here can return after the activity has gone, so a missing,
        // finishing or destroyed activity stops the open.
        if (getActivity() == null || getActivity().isFinishing() ||
                getActivity().isDestroyed()) {
            return;
        }

        // Types 100 and 101 read the resource URL and so need a non-null resource, while 107 uses
        // only item data. Any other type opens nothing.
        switch (item.getLessonType()) {
            case 100:
                WebActivity.start(getActivity(), resource.getUrl());
                break;
            case 101:
                PlayerLandscapeActivity.start(getActivity(), resource.getUrl());
                break;
            case 107:
                Intent intent = new Intent(getActivity(), RealiaMatterDetailActivity.class);
                intent.putExtra("id", item.getDataId());
                intent.putExtra("trainId", trainId);
                intent.putExtra("longData", item.getSectionId());
                intent.putExtra("trainStaffId", trainStaffId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reports progress without opening anything and posts an Event on success; openPlayer calls it
     * once playback completes.
     */
    private void reportLearned(final CourseSubItem item, LessonResource resource) {
        LCRemote.learnTrainLesson(getActivity(), trainStaffId, item.getSectionId(), new INetCallBack() {
            @Override
            public void onResponse(ResponseData rd, @Nullable Object data) {
                if (rd.isSuccess()) {
                    EventBus.getDefault().post(new Event());
                }
            }
        });
    }

    /**
     * Only types 107 and 101 open anything here. Type 107 opens the detail screen with playAll
     * set. Type 101 plays the resource URL and reports the lesson as learned when playback
     * completes.
     */
    private void openPlayer(final CourseSubItem item, LessonResource resource) {
        switch (item.getLessonType()) {
            case 107:
                Intent intent = new Intent(getActivity(), RealiaMatterDetailActivity.class);
                intent.putExtra("id", item.getDataId());
                intent.putExtra("playAll", true);
                intent.putExtra("trainId", trainId);
                intent.putExtra("trainStaffId", trainStaffId);
                intent.putExtra("longData", item.getSectionId());
                startActivity(intent);
                break;
            case 101:
                PlayerLandscapeActivity.startWithListener(getActivity(),
                        resource.getUrl(),
                        new PlayerLandscapeActivity.OnPlayCompletedListener() {
                            @Override
                            public void onCompleted() {
                                playCompleted = true;
                                reportLearned(item, null);
                            }
                        });
                break;
        }
    }
}
