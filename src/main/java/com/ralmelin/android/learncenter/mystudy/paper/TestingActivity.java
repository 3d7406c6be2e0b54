/*
 * Keeps the started paper in paper and shows one question at a time, chosen by currentIndex.
 * Answers are written straight onto the PaperQuestion and Option objects, so the Paper handed to
 * the answer card already carries every pick. A one-second Handler runnable counts elapsedMillis
 * up from the moment the questions load until onDestroy removes it. EventBus registration spans
 * onCreate to onDestroy, so onQuestion receives answer-card picks only while this screen exists.
 * showQuestion relies on the views that initView looks up.
 */
package com.ralmelin.android.learncenter.mystudy.paper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.LCRemote;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.ralmelin.android.learncenter.common.net.old.net.dto.PaperQuestion;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Taking an exam: starts the answer paper (/answer/paper/lesson/start), shows one question at a
 * time with a count-up clock, records the answers on the questions and hands the paper to the
 * answer card (TestAnswerActivity), whose question taps come back here through EventBus.
 * Extras: "obj" Paper (the detail), "obj_2" TestInfoActivity.TestParam, "isLearned", "nextId".
 */
public class TestingActivity extends BaseActivity {
    /**
     * These are the letters for the first ten option rows. From the eleventh option on, rows are
     * numbered instead; for example, position 10 shows "11".
     */
    private static final String[] LABELS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    private Paper paper;
    private TestInfoActivity.TestParam testParam;
    private boolean isLearned;
    private long nextId;

    private TextView mType;
    private TextView mIndex;
    private TextView mTimer;
    private TextView mTitle;
    private LinearLayout mOptions;

    /**
     * Index into questions() of the question on screen. It is 0 before loading and is changed only
     * by showQuestion with an in-range index.
     */
    private int currentIndex;
    /**
     * Time spent answering, in milliseconds; sent with the answers as examTime.
     */
    private long elapsedMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The clock counts runs rather than reading a clock. Each run reschedules itself, so
            // time keeps counting while the answer card is on top, until onDestroy.
            elapsedMillis += 1000;
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is released in onDestroy, so questions posted by the answer card reach this
        // screen only while it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // This stops the self-rescheduling tick, which would otherwise keep posting and holding
        // this activity after it is destroyed.
        handler.removeCallbacks(tick);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // The detail paper only supplies the title until initData replaces it with the started
        // paper.
        paper = (Paper) intent.getSerializableExtra("obj");
        testParam = (TestInfoActivity.TestParam) intent.getSerializableExtra("obj_2");
        isLearned = intent.getBooleanExtra("isLearned", false);
        nextId = intent.getLongExtra("nextId", 0);
        if (paper != null) {
            setTitleText(paper.getName());
        }

        mType = findViewById(R.id.tv_test_type);
        mIndex = findViewById(R.id.tv_index);
        mTimer = findViewById(R.id.tv_timer);
        mTitle = findViewById(R.id.tv_title);
        mOptions = findViewById(R.id.ll_options);
        findViewById(R.id.btn_prev).setOnClickListener(v -> showQuestion(currentIndex - 1));
        findViewById(R.id.btn_next).setOnClickListener(v -> goToNextQuestion());
        findViewById(R.id.tv_anster).setOnClickListener(v -> openAnswerCard());
        // The timer shows 00:00 until the first tick.
        showTime();
    }

    @Override
    public void initData() {
        super.initData();
        // The detail paper carries no questions: the answer paper is started here, for the class
        // hour (dataId) when there is one.
        LCRemote.startLessonPaper(this, testParam.getPaperId(), testParam.getClassHourId(),
                testParam.getExamRegionType(), (response, data) -> {
                    // A missing or empty question list counts as a failure. The clock never
                    // starts, no question is shown, and the response message is toasted even when
                    // the call itself succeeded.
                    if (!response.isSuccess() || data == null || data.getQuestionVOS() == null
                            || data.getQuestionVOS().isEmpty()) {
                        showToast(response.getMessage());
                        return;
                    }
                    // The started paper replaces the detail one; its questions are the ones that
                    // are answered and handed on.
                    paper = data;
                    setTitleText(paper.getName());
                    showQuestion(0);
                    // Callbacks are removed first, so a second successful reply cannot post a
                    // second tick and double the count.
                    handler.removeCallbacks(tick);
                    handler.postDelayed(tick, 1000);
                });
    }

    /**
     * Region type 101 may be left after a confirmation; any other exam cannot be left part-way:
     * keep answering or hand in.
     */
    @Override
    public void onBackPressed() {
        // A missing testParam is handled like region type 101, so the screen can still be left.
        if (testParam == null || testParam.getExamRegionType() == 101) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exam_quit_confirm)
                    .setPositiveButton(R.string.exam_quit, (d, w) -> finish())
                    .setNegativeButton(R.string.exam_dialog_cancel, null)
                    .show();
        } else {
            // The negative button opens the answer card for handing in rather than finishing the
            // screen.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exam_no_exit)
                    .setPositiveButton(R.string.exam_continue, null)
                    .setNegativeButton(R.string.exam_complete_exam, (d, w) -> openAnswerCard())
                    .show();
        }
    }

    /**
     * A question picked on the answer card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestion(PaperQuestion question) {
        List<PaperQuestion> questions = questions();
        for (int i = 0; i < questions.size(); i++) {
            // Questions are matched by answerQuestionId rather than by reference. An id not found
            // leaves the current question on screen.
            if (questions.get(i).getAnswerQuestionId() == question.getAnswerQuestionId()) {
                showQuestion(i);
                return;
            }
        }
    }

    private List<PaperQuestion> questions() {
        // This never returns null, so callers can test the size before a paper exists. The empty
        // fallback is a new list on each call.
        return paper == null || paper.getQuestionVOS() == null
                ? new ArrayList<PaperQuestion>() : paper.getQuestionVOS();
    }

    /**
     * Past the last question the answer card opens.
     */
    private void goToNextQuestion() {
        // For example, with 5 questions and currentIndex 4, 4 + 1 >= 5, so the answer card opens
        // instead of a sixth question.
        if (currentIndex + 1 >= questions().size()) {
            openAnswerCard();
        } else {
            showQuestion(currentIndex + 1);
        }
    }

    private void openAnswerCard() {
        // There is nothing to hand in before the questions load.
        if (questions().isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, TestAnswerActivity.class);
        intent.putExtra("obj", paper);
        intent.putExtra("obj_2", testParam);
        // The elapsed time is a snapshot taken now. The tick keeps running, so reopening the card
        // later sends a larger value.
        intent.putExtra("intData", elapsedMillis);
        intent.putExtra("isLearned", isLearned);
        intent.putExtra("nextId", nextId);
        startActivity(intent);
    }

    private void showTime() {
        // For example, 125000 ms is 125 s and shows "02:05". Past 99 minutes, the minutes field
        // grows beyond two digits.
        long seconds = elapsedMillis / 1000;
        mTimer.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    private void showQuestion(int index) {
        List<PaperQuestion> questions = questions();
        // Out-of-range indexes, such as prev on the first question, are ignored.
        if (index < 0 || index >= questions.size()) {
            return;
        }
        currentIndex = index;
        PaperQuestion question = questions.get(index);
        mType.setText(typeName(question.getType()));
        mIndex.setText(String.format(Locale.getDefault(), "%d/%d", index + 1, questions.size()));
        // Only score papers (type 101) show each question's score.
        if (paper.getType() == 101) {
            mTitle.setText(String.format(Locale.getDefault(), "%d、%s(%s)", index + 1, question.getName(),
                    getString(R.string.exam_x_score, "" + question.getScore())));
        } else {
            mTitle.setText(String.format(Locale.getDefault(), "%d、%s", index + 1, question.getName()));
        }
        showOptions(question);
    }

    private void showOptions(PaperQuestion question) {
        // Rows are rebuilt from scratch on each call, so the marks and ranks shown come from the
        // current Option fields.
        mOptions.removeAllViews();
        List<PaperQuestion.Option> options = question.getOptionList();
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            PaperQuestion.Option option = options.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.layout_item_test_option, mOptions, false);
            TextView index = row.findViewById(R.id.tv_index);
            TextView name = row.findViewById(R.id.tv_option);
            name.setText(option.getName());
            // Ordering questions show the picked rank instead of a letter.
            if (question.getType() == 103) {
                // A sort of 0 means the option is not yet ranked and shows no text.
                index.setText(option.getSort() > 0 ? String.valueOf(option.getSort()) : null);
            } else {
                index.setText(i < LABELS.length ? LABELS[i] : String.valueOf(i + 1));
            }
            index.setBackgroundResource(option.isCheck() ? R.drawable.bg_test_check : R.drawable.bg_test_uncheck);
            index.setTextColor(option.isCheck() ? getColorById(R.color.white) : parseColor("#98AEEE"));
            // The listener holds this question and option, so a tap updates their fields directly.
            row.setOnClickListener(v -> onOptionClick(question, option));
            mOptions.addView(row);
        }
    }

    /**
     * 100 single choice and 102 true/false keep one option and move on; 101 multiple choice
     * toggles; 103 ordering appends in tap order (the rank shown) and a second tap takes it out.
     */
    private void onOptionClick(PaperQuestion question, PaperQuestion.Option option) {
        // The answer list is created on the first tap and holds option indexes, not row positions.
        if (question.getAnswer() == null) {
            question.setAnswer(new ArrayList<Integer>());
        }
        List<Integer> answer = question.getAnswer();
        switch (question.getType()) {
            case 100:
            case 102:
                // All options are unchecked first, so exactly the tapped one stays checked.
                for (PaperQuestion.Option o : question.getOptionList()) {
                    o.setCheck(false);
                }
                option.setCheck(true);
                answer.clear();
                answer.add(option.getIndex());
                showOptions(question);
                // The rows are redrawn before moving on. On the last question this opens the
                // answer card.
                goToNextQuestion();
                return;
            case 101:
                option.setCheck(!option.isCheck());
                if (option.isCheck()) {
                    answer.add(option.getIndex());
                } else {
                    // Integer.valueOf makes remove drop that value rather than the element at that
                    // position.
                    answer.remove(Integer.valueOf(option.getIndex()));
                }
                break;
            case 103:
                option.setCheck(!option.isCheck());
                if (option.isCheck()) {
                    answer.add(option.getIndex());
                } else {
                    answer.remove(Integer.valueOf(option.getIndex()));
                }
                for (PaperQuestion.Option o : question.getOptionList()) {
                    // Ranks are recomputed from the order of answer. For example, answer [2, 0]
                    // gives option index 2 rank 1, index 0 rank 2, and others indexOf -1 + 1 = 0.
                    // Removing 2 then moves index 0 to rank 1.
                    o.setSort(answer.indexOf(o.getIndex()) + 1);
                }
                break;
            default:
                // Other types change nothing, but the rows are still redrawn.
                break;
        }
        showOptions(question);
    }

    /**
     * Any type other than 101, 102 and 103, including 100, maps to the single-choice label.
     */
    static int typeName(int type) {
        switch (type) {
            case 101:
                return R.string.exam_question_kind_multi;
            case 102:
                return R.string.exam_question_kind_judge;
            case 103:
                return R.string.exam_question_kind_seq;
            default:
                return R.string.exam_question_kind_single;
        }
    }
}
