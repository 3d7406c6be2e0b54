/*
 * Walks exams through their screens against the stub server. The exam list, or a training lesson,
 * opens the exam info; its start button opens the testing screen, each chosen option moves on to
 * the next question, and the last answer opens the answer sheet. Submitting there asks for
 * confirmation, then opens the result, which is checked against the answerPaper stored for paper
 * 21. The training route also marks lesson record 5 learned. The choose helper turns an option's
 * text into a ListView item click.
 */
package com.talverio.android.learncenter.ui.test;

import static com.talverio.android.learncenter.LearnScreens.shows;
import static com.talverio.android.learncenter.LearnScreens.started;
import static com.talverio.android.learncenter.LearnScreens.texts;
import static com.talverio.android.learncenter.LearnScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.ui.v2.TrainDetailTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The exam list, its information, answering against the clock, the answer sheet, the result, the review. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class ExamTest {

    private StubServer server;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    /** Picks an option of the shown question (a row of the question's option list). */
    private static void choose(Activity a, String option) {
        // The view holding the option text must sit inside a ListView, otherwise the walk upward
        // runs out of View parents.
        View row = withText(a, option);
        View v = row;
        // The first walk goes up from the text to find the enclosing list.
        while (!(v instanceof ListView)) {
            v = (View) v.getParent();
        }
        ListView list = (ListView) v;
        // The second walk lifts the row until it is a direct child of the list, because
        // getPositionForView needs the list's own child rather than a nested text view.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // Clicking through the list fires its item listener with the adapter's position and id, as
        // a real tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        StaffScreens.settle(50);
    }

    @Test
    public void examFromTheListThroughResultAndReview() {
        TestListActivity exams = Robolectric.buildActivity(TestListActivity.class).setup().get();
        shows(exams, "安全知识考试");
        withText(exams, "开始考试").performClick();
        TestInfoActivity info = StaffScreens.open(started(TestInfoActivity.class));
        shows(info, "安全知识考试");
        info.findViewById(R.id.btn_start).performClick();
        TestingActivity testing = StaffScreens.open(started(TestingActivity.class));
        shows(testing, "1、发现火情后应首先(10分)");
        // Choosing an answer moves on to the next question, so the second question's title
        // appears.
        choose(testing, "拨打119");
        shows(testing, "2、灭火器应对准(10分)");
        // the last answer opens the answer sheet
        choose(testing, "火焰根部");
        TestAnswerActivity sheet = StaffScreens.open(started(TestAnswerActivity.class));
        sheet.findViewById(R.id.btn_submit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // With every question answered, the confirmation says all are done; the last test checks
        // the unanswered wording instead.
        assertTrue(StaffScreens.texts(confirm.getWindow().getDecorView()).contains("已完成所有试题"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestResultActivity result = StaffScreens.open(started(TestResultActivity.class));
        shows(result, "已通过");
        assertTrue(texts(result).toString(), texts(result).containsAll(List.of("安全知识考试", "20分")));
        // Two questions worth 10 points each, both answered right, give 20. The record stored for
        // paper 21 holds that score and paperSuccessType 100.
        JsonObject stored = server.store().first("answerPaper", r -> r.get("paperId").getAsLong() == 21);
        assertEquals(20, stored.get("acquireScore").getAsInt());
        assertEquals(100, stored.get("paperSuccessType").getAsInt());

        result.findViewById(R.id.btn_view_answer).performClick();
        TestingResultViewActivity review = StaffScreens.open(started(TestingResultViewActivity.class));
        // The review shows the correct option and that it was answered correctly.
        shows(review, "答案：B 回答正确");
    }

    @Test
    public void aPassedExamOfATrainingCountsItsLesson() {
        TrainDetailTest.tapLesson(TrainDetailTest.open(701), "3.安全知识考试");
        TestInfoActivity info = StaffScreens.open(started(TestInfoActivity.class));
        shows(info, "安全知识考试");
        info.findViewById(R.id.btn_start).performClick();
        // a training's exam can't be left midway: it asks first
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestingActivity testing = StaffScreens.open(started(TestingActivity.class));
        shows(testing, "1、发现火情后应首先(10分)");
        choose(testing, "拨打119");
        shows(testing, "2、灭火器应对准(10分)");
        choose(testing, "火焰根部");
        StaffScreens.open(started(TestAnswerActivity.class)).findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shows(StaffScreens.open(started(TestResultActivity.class)), "已通过");
        // The learned flag may reach the server after the result screen appears, so the test polls
        // educationLesson 5 until isLearn is 1.
        StaffScreens.waitFor("the lesson learned", () -> server.store().get("educationLesson", 5).get("isLearn").getAsInt() == 1);
    }

    @Test
    public void answerSheetTellsOfUnansweredQuestions() {
        // The info screen is opened directly with a TestParam built from 21 and 101, without going
        // through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestInfoActivity.class)
                .putExtra("obj", new TestInfoActivity.TestParam(21, 101));
        TestInfoActivity info = Robolectric.buildActivity(TestInfoActivity.class, intent).setup().get();
        shows(info, "安全知识考试");
        info.findViewById(R.id.btn_start).performClick();
        TestingActivity testing = StaffScreens.open(started(TestingActivity.class));
        shows(testing, "1、发现火情后应首先(10分)");
        // The answer sheet is opened before anything has been answered, so the submit confirmation
        // must warn of unanswered questions.
        testing.findViewById(R.id.tv_anster).performClick();
        TestAnswerActivity sheet = StaffScreens.open(started(TestAnswerActivity.class));
        sheet.findViewById(R.id.btn_submit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StaffScreens.texts(confirm.getWindow().getDecorView()).contains("本次考试还有题目未作答"));
    }
}
