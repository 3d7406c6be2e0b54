/*
 * Shows the details of one exam paper before the user starts it. initData reads a TestParam from
 * the "obj" intent extra and sends two independent requests. checkPaperStatus sets the result
 * badge. getPaper fills the paper name, the time window, the attempt counts, the pass threshold
 * and one row per question type, then reveals the start button. The two callbacks write to
 * different views, so they can arrive in either order. A click goes through start, which may ask
 * for confirmation, and then startExam, which hands the loaded paper and the TestParam to
 * TestingActivity.
 */
package com.talverio.android.learncenter.ui.test;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.ralmelin.android.learncenter.common.net.old.net.dto.PaperQuestion;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TestInfoActivity extends BaseActivity {
    /**
     * The views below are assigned by TestInfoActivity_ViewBinding through these R2 ids and set
     * back to null in its unbind, so they are usable only between binding and unbind.
     */
    @BindView(R2.id.tv_title)
    TextView mTitle;
    @BindView(R2.id.tv_sub_title)
    TextView mSubTitle;
    /**
     * This holds the result badge image that loadPaperStatus picks from the paper's success type.
     */
    @BindView(R2.id.tv_status)
    ImageView mStatus;


    @BindView(R2.id.tv_test_name)
    TextView mTestName;

    /**
     * One inflated row per question type present in the paper is appended here.
     */
    @BindView(R2.id.ll_paper_content)
    LinearLayout mLinearLayout;

    @BindView(R2.id.tv_item_pass)
    TextView mTestPass;
    @BindView(R2.id.tv_s)
    TextView mTestS;

    /**
     * This group, like llCount, is only shown or hidden when the TestParam type is 101; for other
     * types it keeps its layout visibility.
     */
    @BindView(R2.id.ll_time)
    LinearLayout llTime;

    @BindView(R2.id.rl_start_time)
    RelativeLayout rlStartTime;

    @BindView(R2.id.tv_start)
    TextView mTestStart;

    @BindView(R2.id.rl_end_time)
    RelativeLayout rlEndTime;

    @BindView(R2.id.tv_end)
    TextView mTestEnd;

    @BindView(R2.id.ll_count)
    LinearLayout llCount;

    @BindView(R2.id.tv_leave_count)
    TextView mLeaveCount;
    @BindView(R2.id.tv_use_count)
    TextView mUseCount;

    @BindView(R2.id.btn_start)
    Button mButton;

    /**
     * This is read from the intent in initData and must be set before loadPaperStatus runs,
     * because that method reads its planId and type.
     */
    private TestParam testParam;
    /**
     * This stays null until a getPaper response succeeds with data; startExam forwards whatever it
     * holds at click time.
     */
    private Paper paper;
    /**
     * Keys are question type codes, and each list keeps the questions in response order; a key is
     * only created together with its first question, so no list is empty.
     */
    private Map<Integer, List<PaperQuestion>> questionsByType = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_info;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("考试详情");
    }

    @Override
    public void initData() {
        super.initData();
        // The caller must put a TestParam under "obj". A missing extra leaves this null and the
        // next line throws; any other type fails the cast.
        testParam = (TestParam) getIntent().getSerializableExtra("obj");
        // The status request is sent first, but nothing waits for it; getPaper is sent straight
        // after.
        loadPaperStatus(testParam.paperId);

        LCRemote.getPaper(getActivity(), testParam.paperId, testParam.type, new INetCallBack<Paper>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable Paper loadedPaper) {
                if (responseData.isSuccess()) {
                    // A success with no body returns before any view changes, so the button stays
                    // as the layout left it.
                    if (loadedPaper == null) {
                        return;
                    }
                    paper = loadedPaper;
                    mTestName.setText(paper.getName());
                    // The TestParam type, not the paper's own type, selects this block. For other
                    // types the time rows, the counts and the button keep their layout state.
                    if (testParam.getType() == 101) {
                        // A time of 0 or less counts as unset and hides its row; the same rule
                        // applies to the end time below.
                        if (paper.getStartTime() > 0) {
                            rlStartTime.setVisibility(View.VISIBLE);
                            mTestStart.setText(DateTime.formatDateTime(paper.getStartTime()));
                        } else {
                            rlStartTime.setVisibility(View.GONE);
                        }
                        if (paper.getEndTime() > 0) {
                            rlEndTime.setVisibility(View.VISIBLE);
                            mTestEnd.setText(DateTime.formatDateTime(paper.getEndTime()));
                        } else {
                            rlEndTime.setVisibility(View.GONE);
                        }
                        // The whole time group is hidden only when both the start and end rows are
                        // hidden.
                        if (paper.getStartTime() > 0 || paper.getEndTime() > 0) {
                            llTime.setVisibility(View.VISIBLE);
                        } else {
                            llTime.setVisibility(View.GONE);
                        }
                        // The counts are shown only for a trainCount from 1 to 9999. For example,
                        // trainCount 3 with 1 exam taken shows "3次" and "1次"; 0 or 10000 and above
                        // hide the group.
                        if (paper.getTrainCount() > 0 && paper.getTrainCount() < 10000) {
                            llCount.setVisibility(View.VISIBLE);
                            if (paper.getTrainCount() > 10000) {
                                mLeaveCount.setText("无限次");
                            } else {
                                mLeaveCount.setText(String.format(Locale.getDefault(), "%d次", loadedPaper.getTrainCount()));
                            }
                            mUseCount.setText(String.format(Locale.getDefault(), "%d次", loadedPaper.getHaveExamCount()));
                        } else {
                            llCount.setVisibility(View.GONE);
                        }
                        // The button starts disabled, and only status 101 below enables it, so
                        // every other path leaves it unclickable.
                        mButton.setEnabled(false);
                        // The remaining attempts are trainCount minus haveExamCount. For example,
                        // 3 − 1 = 2 goes on to the status switch, while 3 − 3 = 0, or 0 − 0 when
                        // no count is set, shows the used-up text.
                        if(paper.getTrainCount()-paper.getHaveExamCount()>0){
                            // Status 100 shows "starting soon", 101 shows "start exam" in the
                            // primary colour, 102 "ended" and 103 "cancelled". Any other value
                            // leaves the text and colours unchanged and the button disabled.
                            switch (paper.getExamStatusType()) {
                                case 100:
                                    mButton.setText("即将开始");
                                    mButton.setBackgroundColor(getColorById(R.color.color_test_operate));
                                    mButton.setTextColor(getColorById(R.color.color_test_operate_text));
                                    break;
                                case 101:
                                    mButton.setEnabled(true);
                                    mButton.setText("开始考试");
                                    mButton.setBackgroundColor(getColorById(R.color.appColorPrimary));
                                    mButton.setTextColor(getColorById(R.color.color_test_operate_start));
                                    break;
                                case 102:
                                    mButton.setBackgroundColor(getColorById(R.color.color_test_operate));
                                    mButton.setText("已结束");
                                    mButton.setTextColor(getColorById(R.color.color_test_operate_text));
                                    break;
                                case 103:
                                    mButton.setBackgroundColor(getColorById(R.color.color_test_operate));
                                    mButton.setText("已取消");
                                    mButton.setTextColor(getColorById(R.color.color_test_operate_text));
                                    break;
                                default:

                                    break;
                            }
                        }else{
                            mButton.setText("考试次数用完");
                            mButton.setBackgroundColor(getColorById(R.color.color_test_operate));
                            mButton.setTextColor(getColorById(R.color.color_test_operate_text));
                        }

                    }
                    // Paper type 100 measures a pass by the number of correct questions, so it
                    // shows only the question count. Other types show the total score and a pass
                    // score instead.
                    if (paper.getType() == 100) {
                        mTitle.setText(String.format(Locale.getDefault(), "本次考试共%d道题", loadedPaper.getQuestionCount()));
                        mTestS.setText("通过题数");
                        mTestPass.setText(String.format(Locale.getDefault(), "%d题", loadedPaper.getSuccessQuestion()));
                    } else {
                        mTestS.setText("通过分数");
                        mTitle.setText(String.format(Locale.getDefault(), "本次考试共%d道题，总分%d分", loadedPaper.getQuestionCount(), loadedPaper.getScoreCount()));
                        mTestPass.setText(String.format(Locale.getDefault(), "%d分", loadedPaper.getSuccessScore()));
                    }

                    // With no question list the section rows are skipped, but the button is still
                    // made visible below.
                    if (loadedPaper.getQuestionVOS() != null) {
                        for (PaperQuestion question : loadedPaper.getQuestionVOS()) {
                            if (questionsByType.get(question.getType()) == null) {
                                questionsByType.put(question.getType(), new ArrayList<PaperQuestion>());
                            }
                            questionsByType.get(question.getType()).add(question);
                        }
                        // question types 100..103
                        for (int i = 100; i < 104; i++) {
                            // Only types 100 to 103 get a row, in that fixed order. Any other key
                            // stays in the map and is still counted by questionsByType.size() in
                            // the subtitle.
                            if (questionsByType.get(i) == null) {
                                continue;
                            }
                            int q_size = questionsByType.get(i).size();
                            // The score shown is that of the group's first question; get(0) cannot
                            // fail because each list holds at least one question.
                            int score = questionsByType.get(i).get(0).getScore();
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_test_info, null);
                            TextView title = (TextView) view.findViewById(R.id.tv_item_title);
                            TextView content = (TextView) view.findViewById(R.id.tv_item_content);
                            // For example, 5 single-choice questions at 2 points show "5道" on a
                            // type-100 paper and "5道/2分" otherwise.
                            if (loadedPaper.getType() == 100) {
                                content.setText(String.format(Locale.getDefault(), "%d道", q_size, score));
                            } else {
                                content.setText(String.format(Locale.getDefault(), "%d道/%d分", q_size, score));
                            }
                            switch (i) {
                                case 100:
                                    title.setText("单选题");
                                    break;
                                case 101:
                                    title.setText("多选题");
                                    break;
                                case 102:
                                    title.setText("判断题");
                                    break;
                                case 103:
                                    title.setText("排序题");
                                    break;
                                default:
                                    break;
                            }
                            mLinearLayout.addView(view);
                            // This runs on every rendered type with the same value, so the
                            // subtitle is set only if at least one of types 100 to 103 is present.
                            mSubTitle.setText(String.format(Locale.getDefault(), "共分为%d个部分", questionsByType.size()));
                        }
                    }
                    // This is reached on every successful response with data, whichever branches
                    // ran above.
                    mButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadPaperStatus(long paperId) {
        // The request also needs the plan id, the test type and the current user id from
        // GlobalInfo; a failed or empty response leaves mStatus unchanged.
        LCRemote.checkPaperStatus(getActivity(), paperId, testParam.planId, testParam.type, GlobalInfo.getInstance().getUserId(), new INetCallBack<Paper>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable Paper data) {
                if (responseData.isSuccess()) {
                    if (data == null) {
                        return;
                    }
                    // Success type 100 shows the pass image and 101 the reject image; 102 and 103
                    // share the undo image, and any other value keeps the current image.
                    switch (data.getPaperSuccessType()) {
                        case 100:
                            mStatus.setImageResource(R.drawable.image_test_status_pass);
                            break;
                        case 101:
                            mStatus.setImageResource(R.drawable.image_test_status_reject);
                            break;
                        case 102:
                        case 103:
                            mStatus.setImageResource(R.drawable.image_test_status_undo);
                            break;
                        default:
                            break;

                    }
                }
            }
        });
    }

    /**
     * The binding class calls this through a debouncing click listener on btn_start.
     */
    @OnClick(R2.id.btn_start)
    void start() {
        // Type 101 starts at once. Every other type first shows a dialog saying the exam cannot be
        // left midway; its negative button has no listener and only closes the dialog.
        if (testParam.getType() == 101) {
            startExam();
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage("此次考试不可中途退出\n"
                + "是否继续考试").setPositiveButton("继续考试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startExam();
            }
        }).setNegativeButton("取消", null).show();

    }

    /**
     * The paper goes under "obj" and the TestParam under "obj_2", the same key scheme this
     * activity itself reads with "obj".
     */
    private void startExam() {
        Intent intent = new Intent(getActivity(), TestingActivity.class);
        intent.putExtra("obj", paper);
        intent.putExtra("obj_2", testParam);
        startActivity(intent);
    }

    /**
     * This is passed between activities as a Serializable intent extra. Any id a constructor does
     * not take keeps the long default of 0.
     */
    public static class TestParam implements Serializable {
        private long paperId;
        private long planId;
        private long classId;
        private long trainStaffId;
        private int type;


        /**
         * The argument order puts type before trainStaffId, unlike the field order, so callers
         * must pass them in that order.
         */
        public TestParam(long paperId, long planId, long classId, int type, long trainStaffId) {
            this.paperId = paperId;
            this.planId = planId;
            this.classId = classId;
            this.type = type;
            this.trainStaffId = trainStaffId;
        }

        /**
         * This constructor leaves trainStaffId at 0.
         */
        public TestParam(long paperId, long planId, long classId, int type) {
            this.paperId = paperId;
            this.planId = planId;
            this.classId = classId;
            this.type = type;
        }

        /**
         * planId, classId and trainStaffId stay 0 with this constructor.
         */
        public TestParam(long paperId, int type) {
            this.paperId = paperId;
            this.type = type;
        }


        public long getPaperId() {
            return paperId;
        }

        public long getPlanId() {
            return planId;
        }

        public long getClassId() {
            return classId;
        }

        public long getTrainStaffId() {
            return trainStaffId;
        }

        public int getType() {
            return type;
        }
    }
}
