/*
 * Shows an exam answer card as a six-column grid of numbered cells for the Paper passed in the
 * intent, each cell styled by whether its question is fully answered. Tapping a cell posts that
 * PaperQuestion on the default EventBus and closes the card. The submit button opens a confirm
 * dialog; confirming sends the complete answers through LCRemote. On success it opens
 * TestResultActivity and finishes the info, testing and answer-card activities. Analytics events
 * are sent only when isRegionUnlimited is true.
 */
package com.ralmelin.android.learncenter.mystudy.paper;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.umeng.analytics.MobclickAgent;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.ralmelin.android.learncenter.common.net.old.net.LCRemote;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.ralmelin.android.learncenter.common.net.old.net.dto.PaperAnswer;
import com.ralmelin.android.learncenter.common.net.old.net.dto.PaperQuestion;
import com.ralmelin.android.learncenter.common.utils.StringRes;
import com.ralmelin.android.ui.bury.BuryHelper;
import com.ralmelin.android.ui.ext.ViewExtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TestAnswerActivity extends BaseActivity {
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    Paper paper;
    /**
     * nextId and isLearned stay 0 and false unless the intent carries both extras. They are passed
     * through to TestResultActivity.
     */
    long nextId;
    boolean isLearned;
    private TestInfoActivity.TestParam testParam;


    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.exam_answer_card);
        // Both extras must be present; if only one is supplied, neither is read.
        if (getIntent().hasExtra("nextId") && getIntent().hasExtra("isLearned")) {
            nextId = getIntent().getLongExtra("nextId",0);
            isLearned = getIntent().getBooleanExtra("isLearned",false);
        }

        ViewExtKt.setOnSingleClickListener(
                findViewById(R.id.btn_submit),
                view -> {
                    showSubmitDialog(view);

                    // The dialog is shown whatever the region; only the tracking event below is
                    // gated.
                    if (!isRegionUnlimited()) return null;

                    try {
                        BuryHelper.trackEvent(view.getContext(),
                                "xzy_num_mytest_testDetail_submitTest_click",
                                new HashMap<String, String>() {{
                                    put("test_name", paper.getName());
                                    put("test_id", "" + paper.getId());
                                }});
                    } catch (Exception ex) {
                        MobclickAgent.reportError(view.getContext(), ex);
                    }

                    return null;
                });
    }

    /**
     * True when no test parameter was passed, or when its exam region type is 101.
     */
    private boolean isRegionUnlimited() {
        return testParam == null ||
                testParam.getExamRegionType() == 101;
    }

    void showSubmitDialog(View view) {
        // A question counts as incomplete when its answer list is null or empty. A type-103
        // question is also incomplete when its answer count differs from its option count, e.g. 3
        // answers for 4 options. The result only picks the dialog message; submitting is allowed
        // either way.
        boolean allChecked = true;
        for (PaperQuestion question : paper.getQuestionVOS()) {
            if (question.getAnswer() == null || question.getAnswer().isEmpty()) {
                allChecked = false;
                break;
            }

            if (question.getType() == 103 &&
                    (question.getAnswer() == null || question.getAnswer().size() != question.getOptionList().size())) {
                allChecked = false;
                break;
            }
        }
        getActivity();
        TraditionDialog dialog = new TraditionDialog.Builder(this)
                .setTitle(StringRes.getString2(R.string.exam_confirm_submit_paper) + "？")
                .setMessageResId(allChecked ? R.string.exam_all_completed : R.string.exam_not_all_completed)
                .setPositiveButtonResId(R.string.exam_confirm_submit_paper, (di, which) -> {
                    di.dismiss();

                    submitAnswers();

                    trackQuitClick("OK");
                })
                .setNegativeButtonAlias(StringRes.getString2(R.string.exam_dialog_cancel), (di, which) -> {
                    di.dismiss();

                    trackQuitClick("Cancel");
                })
                .create();
        // Back presses and outside touches cannot close the dialog, so only the two buttons
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void submitAnswers() {
        // Uses the same completeness rules as showSubmitDialog, so incomplete questions are left
        // out of the submission rather than sent partially.
        List<PaperAnswer> answers = new ArrayList<>();
        for (PaperQuestion question : paper.getQuestionVOS()) {
            if (question.getAnswer() == null || question.getAnswer().isEmpty()) continue;
            if (question.getType() == 103 && (question.getAnswer() == null || question.getAnswer().size() != question.getOptionList().size()))
                continue;
            answers.add(new PaperAnswer(question.getAnswerQuestionId(), question.getAnswer()));
        }
        getActivity();
        // Sends the answer paper id, the intent's "intData" value (default 0) and the collected
        // answers. The follow-up steps run only when the response reports success.
        LCRemote.submitPaperResult(this, paper.getAnswerPaperId(),getIntent().getLongExtra("intData",0), answers, (data, throwable) -> {
            if (data.isSuccess()) {
                // Passes the answer paper id, the class hour id from testParam, isLearned and
                // nextId to the results screen, then closes the whole test flow.
                TestResultActivity.launch(this,paper.getAnswerPaperId(),0,testParam.getClassHourId(),0,isLearned,nextId);
                ActivityStackManager.getInstance().finishActivities(TestInfoActivity.class,TestingActivity.class,TestAnswerActivity.class);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_test_answer;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The test parameter arrives under "obj_2" and the paper under "obj", both as Serializable
        // extras.
        testParam = (TestInfoActivity.TestParam) intent.getSerializableExtra("obj_2");
        paper = (Paper) intent.getSerializableExtra("obj");
        getActivity();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        // Adds a 20 px top gap to every grid cell.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.set(0, 20, 0, 0);
            }
        });

        mRecyclerView.setAdapter(new Apapter(paper.getQuestionVOS()));
    }

    /**
     * btnType is "OK" or "Cancel" from the dialog buttons. Any exception while tracking is
     * reported to MobclickAgent instead of being thrown.
     */
    private void trackQuitClick(String btnType) {
        try {
            if (isRegionUnlimited()) {
                BuryHelper.trackEvent(this,
                        "xzy_num_mytest_testDetail_confirm_quitTest_click",
                        new HashMap<String, String>() {{
                            put("btn_type", btnType);
                            put("test_name", paper.getName());
                            put("test_id", "" + paper.getId());
                        }});
            }
        } catch (Exception ex) {
            MobclickAgent.reportError(this, ex);
        }
    }

    class Apapter extends RecyclerView.Adapter<ViewHolder> {
        private List<PaperQuestion> questions;

        public Apapter(List<PaperQuestion> questions) {
            this.questions = questions;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final PaperQuestion question = questions.get(position);
            holder.mIndex.setText(String.valueOf(position + 1));
            // A cell with no answers gets the unchecked style. An answered cell gets the checked
            // style, except a type-103 question whose answer count differs from its option count,
            // which is switched back to unchecked.
            if ((question.getAnswer() != null ? question.getAnswer().size() : 0) == 0) {
                holder.mIndex.setBackgroundResource(R.drawable.bg_test_uncheck);
                holder.mIndex.setTextColor(parseColor("#98AEEE"));
            } else {
                holder.mIndex.setBackgroundResource(R.drawable.bg_test_check);
                holder.mIndex.setTextColor(getColorById(R.color.white));
                int optionSize = question.getOptionList().size();
                if (question.getType() == 103 && optionSize != (question.getAnswer() != null ? question.getAnswer().size() : 0)) {
                    holder.mIndex.setBackgroundResource(R.drawable.bg_test_uncheck);
                    holder.mIndex.setTextColor(parseColor("#98AEEE"));
                }
            }
            // Posts the tapped question on the default EventBus and then finishes this activity.
            ViewExtKt.setOnSingleClickListener(holder.rootView, view -> {
                        EventBus.getDefault().post(question);
                        getActivity();
                        TestAnswerActivity.this.finish();
                        return null;
                    });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the row with a null parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_test_index, null);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }
    }

    /**
     * mIndex is filled in by ButterKnife through its generated binding. rootView keeps the whole
     * row so a click anywhere on it selects the question.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_index)
        TextView mIndex;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
