/*
 * Shows the answer sheet for a paper in progress as a six-column grid of numbered cells, one per
 * question, each marked answered or not. Tapping a cell posts that question on the default
 * EventBus and closes the screen. The submit button asks for confirmation, then sends the answers
 * and opens the result screen on success. initView reads the paper and test parameters from the
 * extras 'obj' and 'obj_2', so it must run before next or submitAnswers use them. The same
 * answered rule sets the cell colour, the dialog message and which answers are sent.
 */
package com.talverio.android.learncenter.ui.test;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.talverio.android.learncenter.bean.PaperAnswer;
import com.ralmelin.android.learncenter.common.net.old.net.dto.PaperQuestion;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TestAnswerActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Read from extra 'obj_2'; supplies the plan, class and staff ids passed on to the result
     * screen.
     */
    private TestInfoActivity.TestParam testParam;
    /**
     * Read from extra 'obj'; its question objects carry the answers collected so far and drive the
     * grid.
     */
    private Paper paper;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_test_answer;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitleText("答题卡");
    }

    @Override
    public void initView() {
        super.initView();
        testParam = (TestInfoActivity.TestParam) getIntent().getSerializableExtra("obj_2");
        paper = (Paper) getIntent().getSerializableExtra("obj");
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Adds 20 pixels above every cell and no space on the other sides.
                outRect.set(0, 20, 0, 0);
            }
        });
        // The adapter gets the paper's own question list, so each cell reflects the answer stored
        // on its question object when bound.
        mRecyclerView.setAdapter(new Apapter(paper.getQuestionVOS()));
    }

    @OnClick(R.id.btn_submit)
    void next() {
        // a type 103 question only counts as answered once every option has an answer
        boolean allAnswered = true;
        // Stops at the first question with a null or empty answer, or a type 103 question that
        // fails the rule above.
        for (PaperQuestion question : paper.getQuestionVOS()) {
            if (null == question.getAnswer()
                    || question.getAnswer().isEmpty()
                    || (
                    question.getType() == 103 && (question.getAnswer().size() != question.getOptionList().size())
            )
                    ) {
                allAnswered = false;
                break;
            }
        }
        // Submitting is offered either way. allAnswered only chooses the message.
        new AlertDialog.Builder(getActivity()).setTitle("确认交卷？")
                .setMessage(allAnswered ? "已完成所有试题" : "本次考试还有题目未作答")
                .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitAnswers();
                    }
                }).setNegativeButton("取消", null).create()
                .show();
    }

    private void submitAnswers() {
        // Collects only the questions that count as answered under the same rule as next and
        // leaves the rest out. For example, with three questions where the second has an empty
        // answer, two PaperAnswer entries are sent.
        List<PaperAnswer> answers = new ArrayList<>();
        for (PaperQuestion question : paper.getQuestionVOS()) {
            if (null != question.getAnswer()
                    && !question.getAnswer().isEmpty()
                    && (question.getType() != 103 || (
                    null != question.getAnswer() && question.getAnswer().size() == question.getOptionList().size()
            ))
                    )
                answers.add(new PaperAnswer(question.getAnswerQuestionId(), question.getAnswer()));
        }
        // Sends the answer-paper id, the long extra 'intData' (0 when absent) and the collected
        // answers.
        LCRemote.submitPaperAnswer(getActivity(), paper.getAnswerPaperId(), getIntent().getLongExtra("intData",0L), answers, new INetCallBack<Paper>() {
            @Override
            public void onResponse(ResponseData error, @Nullable Paper data) {
                // On failure nothing happens here, and the answer sheet stays open.
                if (error.isSuccess()) {
                    Intent intent = new Intent(getActivity(), TestResultActivity.class);
                    intent.putExtra("id", paper.getAnswerPaperId());
                    intent.putExtra("trainId", testParam.getPlanId());
                    intent.putExtra("longData", testParam.getClassId());
                    intent.putExtra("trainStaffId",testParam.getTrainStaffId());
                    startActivity(intent);
                    // Runs after startActivity, so the result screen is launched before the info,
                    // testing and answer screens are asked to finish.
                    ActivityStackManager.getInstance().finishActivities(TestInfoActivity.class, TestingActivity.class, TestAnswerActivity.class);
                }
            }
        });
    }

    /**
     * Renders one numbered cell per question from the paper's own list, held by reference.
     */
    class Apapter extends RecyclerView.Adapter<ViewHolder> {

        private List<PaperQuestion> questions;

        public Apapter(List<PaperQuestion> questions) {
            this.questions = questions;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_test_index, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            final PaperQuestion question = questions.get(position);
            // Cell numbers are one-based, so position 0 shows "1".
            holder.mIndex.setText(String.valueOf(position + 1));
            // A non-empty answer paints the cell as checked first, but a type 103 question whose
            // answer size differs from its option count is then repainted as unchecked. For
            // example, three options with two answers shows unchecked.
            if (null != question.getAnswer() && question.getAnswer().size() > 0) {
                holder.mIndex.setBackgroundResource(R.drawable.bg_test_check);
                holder.mIndex.setTextColor(getResColor(R.color.white));
                if(question.getType() == 103 && (question.getOptionList().size() != question.getAnswer().size())){
                    holder.mIndex.setBackgroundResource(R.drawable.bg_test_uncheck);
                    holder.mIndex.setTextColor(parseColor("#98AEEE"));
                }
            } else {
                holder.mIndex.setBackgroundResource(R.drawable.bg_test_uncheck);
                holder.mIndex.setTextColor(parseColor("#98AEEE"));
            }
            // The listener captures this cell's question, so each cell posts its own question
            // object.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the tapped question through EventBus.getDefault().post and closes the sheet.
                    EventBus.getDefault().post(question);
                    getActivity().finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows RecyclerView.ViewHolder's itemView with the same view that is passed to super.
         */
        View itemView;
        @BindView(R.id.tv_index)
        TextView mIndex;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
