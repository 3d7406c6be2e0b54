package com.ralmelin.android.learncenter.mystudy.paper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.event.TestEvent;
import com.ralmelin.android.learncenter.common.net.old.net.LCRemote;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.ralmelin.android.learncenter.mystudy.classhour.ClassHourDispatcher;

import org.greenrobot.eventbus.EventBus;

/**
 * The report of a handed-in paper (/answer/paper/info): name, score or correct count, passed or
 * not; opens the answer review and, for a learned class hour with a next one, the next class hour.
 */
public class TestResultActivity extends BaseActivity {

    private Paper paper;
    private long classHourId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_result;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.exam_report_title);
        Intent intent = getIntent();
        classHourId = intent.getLongExtra("classHourId", -1);
        View btnNext = findViewById(R.id.btn_next);
        // The next button shows only for a learned class hour that has a next one.
        btnNext.setVisibility(intent.getBooleanExtra("isLearned", false)
                && intent.getLongExtra("nextId", 0) != 0 && classHourId > 0 ? View.VISIBLE : View.GONE);
        btnNext.setOnClickListener(v -> ClassHourDispatcher.goToClassHour(this, classHourId, true, true, true));
        findViewById(R.id.btn_view_answer).setOnClickListener(v -> {
            if (paper == null) {
                return;
            }
            Intent review = new Intent(this, TestingResultViewActivity.class);
            review.putExtra("obj", paper);
            startActivity(review);
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A paper was handed in: the exam lists and the waiting-exam badge reload.
        EventBus.getDefault().post(new TestEvent(201));
        LCRemote.getAnswerPaper(this, getIntent().getLongExtra("answerPaperId", 0), (response, data) -> {
            if (!response.isSuccess() || data == null) {
                showToast(response.getMessage());
                return;
            }
            paper = data;
            showResult(data);
        });
    }

    private void showResult(Paper paper) {
        ((TextView) findViewById(R.id.tv_test_name)).setText(paper.getName());
        TextView plain = findViewById(R.id.text_score_or_question_count);
        TextView value = findViewById(R.id.tv_score_or_question_count);
        // Type 100 papers count correct answers, others score; a missing value shows as 0.
        if (paper.getType() == 100) {
            plain.setText(R.string.exam_item_my_count_plain_text);
            value.setText(getString(R.string.exam_x_questions,
                    "" + (paper.getAcquireCount() == null ? 0 : paper.getAcquireCount())));
        } else {
            plain.setText(R.string.exam_item_my_score_plain_text);
            value.setText(getString(R.string.exam_x_score,
                    "" + (paper.getAcquireScore() == null ? 0 : paper.getAcquireScore())));
        }
        TextView status = findViewById(R.id.tv_status);
        // The same codes as the exam detail's record: 100 passed, 101 failed.
        if (paper.getPaperSuccessType() == 100) {
            status.setText(R.string.exam_item_state_passed);
            status.setTextColor(parseColor("#46AE84"));
        } else if (paper.getPaperSuccessType() == 101) {
            status.setText(R.string.exam_item_state_failed);
            status.setTextColor(parseColor("#EB7A73"));
        }
    }

    /**
     * type and source travel as "intData" and "intData2"; a null classHourId means no class hour.
     */
    public static void launch(Context context, long answerPaperId, int type, Long classHourId, int source,
                              boolean isLearned, long nextId) {
        Intent intent = new Intent(context, TestResultActivity.class);
        intent.putExtra("answerPaperId", answerPaperId);
        intent.putExtra("intData", type);
        intent.putExtra("intData2", source);
        intent.putExtra("classHourId", classHourId == null ? -1L : classHourId);
        intent.putExtra("isLearned", isLearned);
        intent.putExtra("nextId", nextId);
        context.startActivity(intent);
    }
}
