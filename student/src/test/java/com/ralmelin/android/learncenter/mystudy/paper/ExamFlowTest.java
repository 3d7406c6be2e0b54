/*
 * Walks one exam from detail to review under Robolectric, building each activity from the intent
 * the one before it started. After a click, each step waits for data or idles the paused main
 * looper before reading views. Answers are given by tapping option children by index. After the
 * hand-in, the server store is checked for the attempt count. The score report and answer review
 * are then read, and a second detail screen is checked for the record's date.
 */
package com.ralmelin.android.learncenter.mystudy.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static com.zalrirex.student.StudentTestEnv.waitFor;

/**
 * The exam detail (paper 1 of the seed, open, 3 attempts) starts the exam, the questions
 * are answered (a single choice moves on, an ordering question ranks in tap order), the answer card
 * hands the paper in, the server scores it (the single choice wrong, the ordering right: 5 of 10,
 * pass score 5), the report shows the score, pass and the next-class-hour button, and the review
 * shows the right answers and the verdicts; the detail then dates the record on the hand-in day.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExamFlowTest {
    /**
     * Kept so the paper record changed by the hand-in can be read.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    @Test
    public void takesAnExam() {
        Intent info = new Intent(RuntimeEnvironment.getApplication(), TestInfoActivity.class);
        info.putExtra("obj", new TestInfoActivity.TestParam(1, 101, 5, true));
        info.putExtra("isLearned", true);
        info.putExtra("nextId", 9L);
        TestInfoActivity detail = Robolectric.buildActivity(TestInfoActivity.class, info).setup().get();
        TextView name = detail.findViewById(R.id.tv_test_name);
        // contentEquals compares against the CharSequence directly, so styled text still matches.
        waitFor("detail", () -> "消防安全测验".contentEquals(name.getText()) ? true : null);
        assertTrue(detail.findViewById(R.id.btn_start).isEnabled());
        detail.findViewById(R.id.btn_start).performClick();
        Intent testing = shadowOf(detail).getNextStartedActivity();
        assertEquals(TestingActivity.class.getName(), testing.getComponent().getClassName());

        TestingActivity taking = Robolectric.buildActivity(TestingActivity.class, testing).setup().get();
        TextView title = taking.findViewById(R.id.tv_title);
        // contains lets the title carry text around the question's stem.
        waitFor("questions", () -> title.getText().toString().contains("发现火情后应首先") ? true : null);
        ViewGroup options = taking.findViewById(R.id.ll_options);
        // A single-choice tap moves on to the next question, and the idle runs that posted move
        // before the title is read.
        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(title.getText().toString(), title.getText().toString().contains("灭火器使用顺序"));
        options.getChildAt(1).performClick();
        // Tapping the second option and then the first ranks them 1 and 2 in tap order, so the
        // first option shows 2.
        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) options.getChildAt(0).findViewById(R.id.tv_index)).getText().toString());
        // On the last question, next opens the answer card instead of another question.
        taking.findViewById(R.id.btn_next).performClick();
        Intent card = shadowOf(taking).getNextStartedActivity();
        assertEquals(TestAnswerActivity.class.getName(), card.getComponent().getClassName());

        TestAnswerActivity answer = Robolectric.buildActivity(TestAnswerActivity.class, card).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        answer.findViewById(R.id.btn_submit).performClick();
        // Submit asks for confirmation; the idle shows the dialog, and its positive button hands
        // the paper in.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(com.smart.android.dialog.R.id.btn_positive).performClick();
        // The report starts only after the hand-in is answered, so its intent is polled for.
        Intent result = waitFor("result", () -> shadowOf(answer).getNextStartedActivity());
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        // the hand-in is stored on the user's exam: one attempt used, now in the done tab
        JsonObject paper = server.store().get("paper", 1);
        assertEquals(1, paper.get("haveExamCount").getAsInt());
        assertEquals(101, paper.get("paperType").getAsInt());
        TestResultActivity report = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        TextView score = report.findViewById(R.id.tv_score_or_question_count);
        // The score text stays empty until the report has loaded.
        waitFor("report", () -> score.getText().length() > 0 ? true : null);
        assertEquals("5分", score.getText().toString());
        // A score of 5 equals the pass score of 5 and is shown as passed.
        assertEquals(report.getString(R.string.exam_item_state_passed), ((TextView) report.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(android.view.View.VISIBLE, report.findViewById(R.id.btn_next).getVisibility());
        report.findViewById(R.id.btn_view_answer).performClick();
        Intent review = shadowOf(report).getNextStartedActivity();
        TestingResultViewActivity view = Robolectric.buildActivity(TestingResultViewActivity.class, review).setup().get();
        // The review opens on the single-choice question and shows its right letter with the wrong
        // verdict.
        assertEquals("答案：B 回答错误", ((TextView) view.findViewById(R.id.tv_desc)).getText().toString());
        // next moves the review to the ordering question, whose answer is the option order written
        // as digits.
        view.findViewById(R.id.btn_next).performClick();
        assertEquals("答案：21 回答正确", ((TextView) view.findViewById(R.id.tv_desc)).getText().toString());
        // The detail, opened again, dates the record on the day it was handed in
        TestInfoActivity again = Robolectric.buildActivity(TestInfoActivity.class, info).setup().get();
        // findViewById returns null until the record row exists, so the view itself is polled for.
        TextView date = waitFor("record", () -> (TextView) again.findViewById(R.id.tv_test_time));
        // The record must start with today's date as yyyy.MM.dd in the China locale, and a failure
        // message shows the actual text.
        assertTrue(date.getText().toString(), date.getText().toString().startsWith(
                new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.CHINA).format(new java.util.Date())));
    }
}
