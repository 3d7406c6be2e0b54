/*
 * Lists every student's teacher comment for one period of a classroom, where dateType 0, 1 and 2
 * select week, month and day. At startup the tab labels are set and the list of available periods
 * is requested; the response fills dateList and dateLabels, which share indexes. The previous/next
 * buttons, the label dialog and loadData all read that pair through dateIndex. Index 0 is the
 * current period, and larger indexes go further back. Each period change sets periodDay and
 * reloads the comments, and saving a comment also triggers a reload.
 */
package com.talverio.android.teachcenter.ui.comment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.Comment;
import com.talverio.android.teachcenter.bean.DateTime;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.dialog.DateTimeDialog;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.storage.HttpStorage;

import java.util.ArrayList;
import java.util.List;

public class TeachClassCommentFragment extends TeachClazzBaseFragment implements DateTimeDialog.OnItemSelectListener {

    @BindView(R2.id.tv_date)
    TextView mCurrentDate;
    @BindView(R2.id.tv_previous_date)
    TextView mPreviousDate;
    @BindView(R2.id.tv_next_date)
    TextView mNextDate;

    /**
     * Index into dateList and dateLabels. previous() raises it and next() lowers it, bounded by 0
     * and size - 1.
     */
    private int dateIndex = 0;

    /**
     * Stays null until listEvaluationTimes succeeds with data. previous(), next() and
     * onItemSelected() call get() on it.
     */
    private List<DateTime> dateList;
    private List<String> dateLabels = new ArrayList<>();

    private TeacherCommentForStudentAdapter adapter;
    private List<Comment> comments;

    /**
     * 0 = week, 1 = month, 2 = day, as the label switch below shows. It is also sent to both
     * listComments and evaluateStudent.
     */
    int dateType = 0;
    /**
     * Period timestamp passed to listComments. It starts as the server time and is later replaced
     * by getDay() of the chosen period entry.
     */
    private long periodDay;

    /**
     * Stores the date type under "index" in the same bundle that createArguments filled with the
     * classroom id.
     */
    public static TeachClassCommentFragment newInstance(long classRoomId, int dateType) {
        TeachClassCommentFragment fragment = new TeachClassCommentFragment();
        Bundle args = createArguments(classRoomId);
        args.putInt("index", dateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_fragment_teach_class_teach_comment;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        dateType = getArguments().getInt("index");
        comments = new ArrayList<>();
        adapter = new TeacherCommentForStudentAdapter(getActivity(), comments);
        setAdapter(adapter);
        // Blank content gets a toast and no request. Otherwise the student's comment is sent with
        // the current dateType, and the list reloads only when the server reports success.
        adapter.setOnSaveClickListener(new TeacherCommentForStudentAdapter.OnSaveClickListener() {
            @Override
            public void onSaveClick(Comment comment) {
                if (TextUtils.isEmpty(comment.getContent())) {
                    showToast("请输入评价内容");
                    return;
                }
                TCRemote.evaluateStudent(getActivity(), comment.getStudentId(), dateType,
                        comment.getContent(), new INetCallBack() {
                            @Override
                            public void onResponse(ResponseData response, @Nullable Object data) {
                                if (response.isSuccess()) {
                                    refresh();
                                }
                            }
                        });
            }
        });

        // Seeding periodDay with server time lets the first load show the current period before
        // the period list arrives.
        periodDay = HttpStorage.DEFAULT.getServerTime(getActivity());
        dateIndex = 0;
        // The view starts at index 0, the newest period, so next is disabled for every date type.
        switch (dateType) {
            case 0:
                mPreviousDate.setText("上一周");
                mNextDate.setText("下一周");
                mNextDate.setEnabled(false);
                mCurrentDate.setText("本周");
                break;
            case 1:
                mPreviousDate.setText("上一月");
                mNextDate.setText("下一月");
                mNextDate.setEnabled(false);
                mCurrentDate.setText("本月");
                break;
            case 2:
                mPreviousDate.setText("前一天");
                mNextDate.setText("后一天");
                mNextDate.setEnabled(false);
                mCurrentDate.setText("今天");
                break;
        }
        TCRemote.listEvaluationTimes(getActivity(), classRoomId, dateType, new INetCallBack<List<DateTime>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<DateTime> data) {
                if (response.isSuccess()) {
                    if (data == null) {
                        return;
                    }
                    dateList = data;
                    dateLabels.clear();
                    // previous is enabled only when at least one older period exists, meaning the
                    // list holds two or more entries.
                    if (dateList.size() > 1) {
                        mPreviousDate.setEnabled(true);
                        mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_date_previous,
                                0, 0, 0);
                    }
                    // Only entry 0 gets the fixed "this week/month/today" text, and later entries
                    // use the DateTime formatter for the type. For example, three weeks give the
                    // labels "本周", getUIWeek(), getUIWeek().
                    int index = 0;
                    for (DateTime dateTime : data) {
                        switch (dateType) {
                            case 0:
                                dateLabels.add(index == 0 ? "本周" : dateTime.getUIWeek());
                                break;
                            case 1:
                                dateLabels.add(index == 0 ? "本月" : dateTime.getUIMonth());
                                break;
                            case 2:
                                dateLabels.add(index == 0 ? "今天" : dateTime.getUIDay());
                                break;
                        }
                        index++;
                    }
                }
            }
        });
    }

    @Override
    protected void initData(View v) {
        super.initData(v);
        refresh();
    }

    /**
     * Moves one period back. For example, with three labels, going from index 1 to 2 reaches size
     * - 1, which disables previous and swaps in its grey icon.
     */
    @OnClick(R2.id.tv_previous_date)
    void previous(View v) {
        dateIndex++;
        mNextDate.setEnabled(true);
        mNextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_date_next, 0);
        mCurrentDate.setText(dateLabels.get(dateIndex));
        if (dateIndex == dateLabels.size() - 1) {
            v.setEnabled(false);
            mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_date_previous_p, 0, 0, 0);
        }
        periodDay = dateList.get(dateIndex).getDay();
        refresh();
    }

    /**
     * Moves one period forward. Reaching index 0, the current period, disables next, because no
     * newer period exists.
     */
    @OnClick(R2.id.tv_next_date)
    void next(View v) {
        dateIndex--;
        mPreviousDate.setEnabled(true);
        mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_date_previous, 0, 0, 0);
        mCurrentDate.setText(dateLabels.get(dateIndex));
        if (dateIndex == 0) {
            v.setEnabled(false);
            mNextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_date_next_p, 0);
        }
        periodDay = dateList.get(dateIndex).getDay();
        refresh();
    }

    /**
     * Opens a picker over all period labels, with the current index preselected, and reports the
     * choice to onItemSelected.
     */
    @OnClick(R2.id.tv_date)
    void select(View v) {
        new DateTimeDialog(getActivity()).setOnItemSelectListener(this)
                .setSelection(dateIndex)
                .setItems(dateLabels)
                .show();
    }

    /**
     * A pick can land on any index, so both buttons are recomputed. With a single period (index 0
     * = size - 1), both end up disabled.
     */
    @Override
    public void onItemSelected(Dialog dialog, int index, String item) {
        dateIndex = index;
        dialog.dismiss();
        if (dateIndex == dateLabels.size() - 1) {
            mPreviousDate.setEnabled(false);
            mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_date_previous_p, 0, 0, 0);
        } else {
            mPreviousDate.setEnabled(true);
            mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_date_previous, 0, 0, 0);
        }
        if (dateIndex == 0) {
            mNextDate.setEnabled(false);
            mNextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_date_next_p, 0);
        } else {
            mNextDate.setEnabled(true);
            mNextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_date_next, 0);
        }
        mCurrentDate.setText(item);
        periodDay = dateList.get(dateIndex).getDay();
        refresh();
    }

    /**
     * finishLoading runs on every response. The shared comments list, which the adapter renders,
     * is replaced only on success, and a null body leaves it empty. The empty tip appears whenever
     * the list ends up empty.
     */
    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        TCRemote.listComments(getActivity(), classRoomId, dateType, periodDay, new INetCallBack<List<Comment>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<Comment> data) {
                finishLoading();
                if (response.isSuccess()) {
                    comments.clear();
                    if (data != null) {
                        comments.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                }
                if (comments.isEmpty()) {
                    showEmptyTip();
                }
            }
        });
    }
}
