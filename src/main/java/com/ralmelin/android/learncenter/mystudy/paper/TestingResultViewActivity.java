/*
 * Shows one question of a handed-in paper at a time, and prev/next buttons step through the
 * paper's question list. initData reads the paper and the start index from the intent and calls
 * showQuestion. showQuestion checks the index, stores it in currentIndex and refills the type,
 * counter, title, verdict line, analysis and option rows. isAnswerCorrect picks the coloured
 * verdict and answerText builds the answer string in front of it; both handle type 103 apart from
 * the other types.
 */
package com.ralmelin.android.learncenter.mystudy.paper;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.ralmelin.android.learncenter.common.net.old.net.dto.PaperQuestion;

import java.util.List;
import java.util.Locale;

/**
 * Read-only answer review of a handed-in paper, one question at a time: the options with the
 * chosen ones marked, the right answer, whether it was answered right, and the analysis.
 * Extras: "obj" Paper with its questions, "index" the question shown first.
 */
public class TestingResultViewActivity extends BaseActivity {
    /**
     * Option letters by position; an option past the tenth is labelled by its 1-based number
     * instead.
     */
    private static final String[] LABELS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    /**
     * Stays null if the "obj" extra is missing, and then showQuestion draws nothing.
     */
    private Paper paper;
    /**
     * Index of the question on screen, set only after showQuestion accepts an index, so prev/next
     * always step from a valid position.
     */
    private int currentIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testing_result_view;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.exam_answer_analysis);
        // The lambdas read currentIndex at click time; stepping past either end is ignored by
        // showQuestion's range check.
        findViewById(R.id.btn_prev).setOnClickListener(v -> showQuestion(currentIndex - 1));
        findViewById(R.id.btn_next).setOnClickListener(v -> showQuestion(currentIndex + 1));
    }

    @Override
    public void initData() {
        super.initData();
        paper = (Paper) getIntent().getSerializableExtra("obj");
        // Without an "index" extra the review starts at the first question.
        showQuestion(getIntent().getIntExtra("index", 0));
    }

    private void showQuestion(int index) {
        List<PaperQuestion> questions = paper == null ? null : paper.getQuestionVOS();
        // An index out of range leaves the screen and currentIndex as they were, so prev on the
        // first question does nothing.
        if (questions == null || index < 0 || index >= questions.size()) {
            return;
        }
        currentIndex = index;
        PaperQuestion question = questions.get(index);
        ((TextView) findViewById(R.id.tv_test_type)).setText(TestingActivity.typeName(question.getType()));
        ((TextView) findViewById(R.id.tv_index)).setText(
                String.format(Locale.getDefault(), "%d/%d", index + 1, questions.size()));
        ((TextView) findViewById(R.id.tv_title)).setText(
                String.format(Locale.getDefault(), "%d、%s", index + 1, question.getName()));

        boolean correct = isAnswerCorrect(question);
        String verdict = getString(correct ? R.string.exam_answer_right : R.string.exam_answer_wrong);
        SpannableString desc = new SpannableString(
                getString(R.string.exam_answer_x, answerText(question.getResultList(), question)) + " " + verdict);
        // The verdict is the last part of the string, so the colour span covers its final
        // verdict.length() characters.
        desc.setSpan(new ForegroundColorSpan(Color.parseColor(correct ? "#5EAE01" : "#F7404C")),
                desc.length() - verdict.length(), desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_desc)).setText(desc);
        ((TextView) findViewById(R.id.tv_analysis)).setText(question.getAnalysis());

        LinearLayout options = findViewById(R.id.ll_options);
        // Rows of the previous question must go before this question's rows are added.
        options.removeAllViews();
        List<PaperQuestion.Option> list = question.getOptionList();
        List<Integer> chosen = question.getAnswer();
        for (int i = 0; list != null && i < list.size(); i++) {
            PaperQuestion.Option option = list.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.layout_item_test_option, options, false);
            TextView label = row.findViewById(R.id.tv_index);
            ((TextView) row.findViewById(R.id.tv_option)).setText(option.getName());
            // Position of this option's id in getAnswer(), or -1 when that list lacks it; for
            // answer ids [12, 10], the option with index 10 gets rank 1.
            int rank = chosen == null ? -1 : chosen.indexOf(option.getIndex());
            if (question.getType() == 103) {
                // Type 103 rows show the 1-based rank of a chosen option and stay blank when the
                // option was not chosen.
                label.setText(rank >= 0 ? String.valueOf(rank + 1) : null);
            } else {
                label.setText(i < LABELS.length ? LABELS[i] : String.valueOf(i + 1));
            }
            label.setBackgroundResource(rank >= 0 ? R.drawable.bg_test_check : R.drawable.bg_test_uncheck);
            label.setTextColor(rank >= 0 ? getColorById(R.color.white) : parseColor("#98AEEE"));
            options.addView(row);
        }
    }

    /**
     * Ordering questions must match in order; the others as a set. No answer is wrong.
     */
    static boolean isAnswerCorrect(PaperQuestion question) {
        List<Integer> answers = question.getAnswer();
        List<Integer> results = question.getResultList();
        if (answers == null || results == null || answers.size() != results.size()) {
            return false;
        }
        // For answers [2, 1] and results [1, 2], type 103 gives false because the order differs,
        // while any other type gives true because the sizes match and every result is in answers.
        return question.getType() == 103 ? answers.equals(results) : answers.containsAll(results);
    }

    /**
     * Choice questions give option letters, true/false the option names, ordering the ranks in
     * option order.
     */
    private static String answerText(List<Integer> ids, PaperQuestion question) {
        StringBuilder text = new StringBuilder();
        List<PaperQuestion.Option> options = question.getOptionList();
        if (ids == null || options == null) {
            return "";
        }
        // Walks the options in their list order, not in the order of ids; for options with indexes
        // 10, 11, 12 and ids [12, 10], type 103 gives "21" and a choice question gives "AC".
        for (int i = 0; i < options.size(); i++) {
            int rank = ids.indexOf(options.get(i).getIndex());
            if (rank < 0) {
                continue;
            }
            if (question.getType() == 103) {
                text.append(rank + 1);
            } else if (question.getType() == 102) {
                text.append(options.get(i).getName());
            } else {
                text.append(i < LABELS.length ? LABELS[i] : String.valueOf(i + 1));
            }
        }
        return text.toString();
    }
}
