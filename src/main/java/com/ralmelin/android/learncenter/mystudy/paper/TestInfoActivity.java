/*
 * Shows one exam paper's details before the user takes it, and starts the test. initView reads the
 * TestParam from the "obj" extra and wires the start button and the help actions. initData needs
 * that TestParam, so initView must run first; it requests the paper detail, renders it through
 * showPaperInfo, then chains into loadPaper for a result status. That status sets the status badge
 * and, for some codes, inflates a record view showing the score or question count and a time.
 * startTest passes the paper, TestParam, isLearned and nextId on to TestingActivity.
 */
package com.ralmelin.android.learncenter.mystudy.paper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Logger;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.user.storage.AppData;
import com.ralmelin.android.learncenter.common.net.ApiManager;
import com.ralmelin.android.learncenter.common.net.def.TestCount;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.ralmelin.android.learncenter.common.router.RouterDispatcher;
import com.ralmelin.android.learncenter.common.utils.StringRes;
import com.ralmelin.android.learncenter.mystudy.classhour.ClassHourDispatcher;
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.ElecData;
import com.ralmelin.android.ui.DefaultUILayout;
import com.ralmelin.android.ui.bury.BuryHelper;
import com.ralmelin.android.ui.ext.ViewExtKt;

import io.reactivex.Observable;
import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TestInfoActivity extends BaseActivity {
    /**
     * These views are assigned by TestInfoActivity_ViewBinding from the same ids; mButton is the
     * R.id.btn_start view that initView wires to onStartClick.
     */
    @BindView(R2.id.tv_title)
    TextView mTitle;
    @BindView(R2.id.tv_sub_title)
    TextView mSubTitle;
    @BindView(R2.id.tv_status)
    TextView mStatus;
    @BindView(R2.id.tv_test_name)
    TextView mTestName;
    @BindView(R2.id.ll_paper_content)
    LinearLayout mLinearLayout;
    @BindView(R2.id.tv_item_pass)
    TextView mTestPass;
    @BindView(R2.id.tv_s)
    TextView mTestS;

    @BindView(R2.id.ll_time)
    LinearLayout llTime; // 考试开始结束整个布局

    @BindView(R2.id.rl_start_time)
    RelativeLayout rlStartTime; // 考试开始时间 1条
    @BindView(R2.id.tv_start)
    TextView mTestStart;

    @BindView(R2.id.rl_end_time)
    RelativeLayout rlEndTime; // 考试结束时间 1条
    @BindView(R2.id.tv_end)
    TextView mTestEnd;

    @BindView(R2.id.ll_count)
    LinearLayout llCount; // 剩余次数布局和使用次数布局
    @BindView(R2.id.tv_leave_count)
    TextView mLeaveCount; // 剩余考试次数
    @BindView(R2.id.tv_use_count)
    TextView mUseCount; // 已经使用的次数

    @BindView(R2.id.btn_start)
    Button mButton;
    @BindView(R2.id.btn_next)
    Button btnNext;

    /**
     * Found in initView; it shows the bad-network state when the detail request fails and the
     * error state when the chain ends in onError.
     */
    private DefaultUILayout uiDelegate;
    /**
     * Holds the detail from the first request; its success type is overwritten once the result
     * arrives, and it is the object handed to TestingActivity.
     */
    private Paper paper;

    /**
     * These three are looked up only when the region type is not 101, so they stay null on that
     * path.
     */
    private View fabButton;
    private View tipLayout;
    private View closeButton;

    /**
     * Gives -1 when there is no TestParam or no class hour, so callers can test for a value of 0
     * or less.
     */
    private long getClassHourId() {
        if (testParam == null || testParam.classHourId == null) {
            return -1;
        }
        return testParam.classHourId;
    }

    /**
     * Reads testParam without a null check, so it may run only after initView has set it.
     */
    private boolean isNotPublic() {
        return testParam.isNotPublicClass;
    }

    /**
     * The paper goes under "obj" and the TestParam under "obj_2". The click event is tracked only
     * after the activity is launched, and only when there is no TestParam or the region type is
     * 101.
     */
    private void startTest() {
        getActivity();
        Intent intent = new Intent(TestInfoActivity.this, TestingActivity.class);
        intent.putExtra("obj", paper);
        intent.putExtra("obj_2", testParam);

        intent.putExtra("isLearned", isLearned);
        intent.putExtra("nextId", nextId);

        startActivity(intent);
        if (!isExamRegionScore()) {
            return;
        }
        BuryHelper.trackEvent(this,
                "xzy_num_mytest_testDetail_startTest_click",
                null
        );
    }

    /**
     * The course id comes from "longData" (-1 when absent) and the title from "str", both of which
     * start() puts.
     */
    private void openQuestionList() {
        Intent intent = getIntent();
        RouterDispatcher.openClassHourQuestionList(this,
                getClassHourId(),
                intent.getLongExtra("longData", -1),
                intent.getStringExtra("str")
        );
    }

    /**
     * Types 100 and 101 inflate the stub. Any other type logs and returns before inflating, so the
     * stub stays hidden. A null count or score is shown as 0; for example, type 101 with a null
     * acquireScore shows "0" through exam_x_score.
     */
    private void showRecordView() {
        ViewStub viewStub = findViewById(R.id.vs_test_record);

        String textPlain;
        String textValue;

        View v;
        switch (paper.getType()) {
            case 100:
                textPlain = getString(R.string.exam_item_my_count_plain_text);
                Integer acquireCount = paper.getAcquireCount();
                if (acquireCount == null) acquireCount = 0;
                textValue = getString(R.string.exam_x_questions, "" + acquireCount);
                v = viewStub.inflate();
                break;
            case 101:
                textPlain = getString(R.string.exam_item_my_score_plain_text);
                Integer acquireScore = paper.getAcquireScore();
                if (acquireScore == null) acquireScore = 0;
                textValue = getString(R.string.exam_x_score, "" + acquireScore);
                v = viewStub.inflate();
                break;
            default:
                Logger.log("不存在的考试类型(仅支持`100 答对题数`,`101 获得分数`): " + paper.getType());
                return;
        }
        TextView tvPlain = v.findViewById(R.id.text_score_or_question_count);
        TextView tvText = v.findViewById(R.id.tv_score_or_question_count);
        tvPlain.setText(textPlain);
        tvText.setText(textValue);

        // 再来加载时间
        TextView tvValue = v.findViewById(R.id.tv_test_time);
        // The record time is the paper's createTime in the shared "yyyy.MM.dd HH:mm" format.
        long timestamp = paper.getCreateTime();
        String time = dateFormat.format(new Date(timestamp));
        tvValue.setText(time);
    }

    /**
     * True when no TestParam exists or its region type is 101. It only gates the tracking call in
     * startTest.
     */
    private boolean isExamRegionScore() {
        return testParam == null || testParam.getExamRegionType() == 101;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_info;
    }

    /**
     * 打开课时
     */
    public void openClassHour() {
        if ((testParam != null) && (testParam.classHourId != null)) {
            ClassHourDispatcher.goToClassHour(this, testParam.classHourId, true, true, true);
        }
    }


    /**
     * Runs only after initView, because it reads testParam and dereferences testParam.paperId
     * without a check.
     */
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();

        // The start/end time block is hidden whenever a class hour is attached; showPaperInfo
        // repeats this check on the 101 path.
        boolean hasClassHour = testParam != null && testParam.classHourId != null;
        llTime.setVisibility(hasClassHour ? View.GONE : View.VISIBLE);

        // 加载下一条, 如果已学习完毕, 且有下一条, 则显示
        ViewExtKt.setOnSingleClickListener(btnNext, it -> {
            openClassHour();
            return null;
        });

        // Both extras must be present. The next button shows only when the lesson is learned and
        // nextId is not 0. Its click opens testParam.classHourId; isLearned and nextId are also
        // forwarded to TestingActivity.
        if (!(intent.hasExtra("nextId") && intent.hasExtra("isLearned"))) {
            btnNext.setVisibility(View.GONE);
        } else {
            // These values are stored in fields so that startTest can pass them on to
            // TestingActivity.
            nextId = intent.getLongExtra("nextId", 0);
            isLearned = intent.getBooleanExtra("isLearned", false);

            if (intent.getBooleanExtra("isLearned", false) && nextId != 0) {
                btnNext.setVisibility(View.VISIBLE);
            } else {
                btnNext.setVisibility(View.GONE);
            }
        }

        // Subscribed on the io scheduler, so flatMap runs off the main thread and posts UI work
        // through runOnUiThread. A failed response or null data shows bad network, then throws,
        // which ends the chain in onError. The paper is assigned before loadPaper because the
        // "intData" path of loadPaper changes that same object.
        ApiManager.getTestApi().getPaperDetail(testParam.paperId, testParam.examRegionType, testParam.classHourId)
                .flatMap((StdResponse<Paper> resp) -> {
                    Paper data = resp.getData();
                    if (!resp.isSuccess() || data == null) {
                        runOnUiThread(() -> uiDelegate.showBadNet());
                        throw new RuntimeException("");
                    }

                    paper = data;

                    // 更新 UI
                    runOnUiThread(() -> showPaperInfo(data));

                    // 发送下一个请求
                    return loadPaper();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<Paper>() {
                    @Override
                    public void onNext(Paper value) {
                        // An empty result changes nothing, so the badge and the record view keep
                        // their layout state.
                        if (value == null) return;
                        if (value.isEmpty()) return;

                        int statusCode = value.getPaperSuccessType();
                        // When "intData" is present, value is the field paper itself, because
                        // loadPaper emits it. Otherwise value is a separate result object whose
                        // status is copied onto paper.
                        boolean isChapterTest = intent.hasExtra("intData");
                        boolean targetVisible;
                        if (isChapterTest) {
                            setStatusStyle(statusCode);

                            // In this path only 103 and 104 show the record view. The code is then
                            // translated; for example, 104 becomes 101, and a code with no mapping
                            // becomes 0.
                            targetVisible = statusCode == 103 || statusCode == 104;

                            // 转换一下状态码
                            paper.setPaperSuccessType(statusCodeMap.get(statusCode, 0));
                        } else {
                            updateStatus(value);

                            // In this path, codes 100 and 101 show the record view. The raw code
                            // is copied onto paper so that TestingActivity receives it.
                            targetVisible = statusCode == 100 || statusCode == 101;
                            paper.setPaperSuccessType(statusCode);
                        }

                        if (targetVisible) {
                            showRecordView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This also receives the RuntimeException thrown in flatMap, so a failed
                        // detail request ends in the error state.
                        super.onError(e);
                        uiDelegate.showError();
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.exam_detail_title);
        uiDelegate = findViewById(R.id.mDelegate);

        // testParam must be set here, before initActions, onStartClick and initData read it.
        testParam = (TestParam)
                getIntent().getSerializableExtra("obj");

        ViewExtKt.setOnSingleClickListener(findViewById(R.id.btn_start), it -> {
            onStartClick(it);
            return null;
        });

        initActions();
    }

    /**
     * Region type 101 skips all the help actions. The fab, tip and close views are then never
     * looked up and keep their layout state.
     */
    private void initActions() {
        if (testParam.examRegionType == 101) {
            return;
        }

        fabButton = findViewById(R.id.fabtn);
        tipLayout = findViewById(R.id.lltip);
        closeButton = findViewById(R.id.btnclose);

        // When the help button has been closed, the question list opens through the next action
        // set by showNextImage and setNextClickListener, and the floating button is hidden.
        boolean hideFaq = AppData.instance.isFaqButtonClosed();
        if (hideFaq) {
            showNextImage(R.drawable.ic_elec_small_answar);
            setNextEnabled(true);
            setNextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No class hour (getClassHourId gives -1) means no question list.
                    if (getClassHourId() <= 0) {
                        return;
                    }
                    openQuestionList();
                }
            });
            fabButton.setVisibility(View.GONE);
        } else {
            // Outside the closed-help case, the floating button shows only for a class that is not
            // public, and it opens the question list only when a class hour exists.
            this.fabButton.setVisibility(isNotPublic() ? View.VISIBLE : View.GONE);
            // 按钮点击,直接伪装成点击底部的按钮
            ViewExtKt.setOnSingleClickListener(fabButton, it -> {
                if (getClassHourId() <= 0) {
                    return null;
                }
                openQuestionList();
                return null;
            });
        }

        // 提示点击关闭
        if (!ElecData.DEFAULT.isBtnTipShow() || hideFaq) {
            this.tipLayout.setVisibility(View.GONE);
        } else {
            this.tipLayout.setVisibility(isNotPublic() ? View.VISIBLE : View.GONE);
            ViewExtKt.setOnSingleClickListener(closeButton, it -> {
                ElecData.DEFAULT.setBtnTipShow(false);
                tipLayout.setVisibility(View.GONE);
                return null;
            });
        }
    }

    /**
     * With "intData" there is no second request: the extra's value becomes the success type of
     * paper, or of Paper.EMPTY when paper is null, and is emitted at once. Otherwise the result
     * request runs, and null data maps to Paper.EMPTY because an RxJava 2 map cannot return null.
     */
    private Observable<Paper> loadPaper() {
        Intent intent = getIntent();
        if (intent.hasExtra("intData")) {
            int target = intent.getIntExtra("intData", 0);
            if (paper == null) {
                paper = Paper.EMPTY;
            }

            paper.setPaperSuccessType(target);
            return Observable.just(paper);
        }
        // 发送下一个请求
        return ApiManager.getTestApi().getPaperResult(testParam.paperId, testParam.examRegionType, testParam.classHourId)
                .map(resp -> {
                    Paper data = resp.getData();
                    if (data == null) {
                        return Paper.EMPTY;
                    }
                    return data;
                });
    }

    /**
     * Uses the codes that arrive with "intData": 103 passed, 104 failed, 100 not started, 102
     * closed. Any other code leaves the badge unchanged.
     */
    private void setStatusStyle(int statusCode) {
        if (statusCode == 103) {
            mStatus.setText(R.string.exam_item_state_passed);
            mStatus.setTextColor(Color.parseColor("#46AE84"));
            mStatus.setBackgroundColor(Color.parseColor("#E1F5F1"));
        } else if (statusCode == 104) {
            mStatus.setText(R.string.exam_item_state_failed);
            mStatus.setTextColor(Color.parseColor("#EB7A73"));
            mStatus.setBackgroundColor(Color.parseColor("#F9E9E7"));
        } else if (statusCode == 100) {
            mStatus.setText(R.string.exam_status_not_start);
            mStatus.setTextColor(Color.parseColor("#4487DF"));
            mStatus.setBackgroundColor(Color.parseColor("#EBF4FE"));
        } else if (statusCode == 102) {
            mStatus.setText(R.string.exam_status_closed);
            mStatus.setTextColor(Color.parseColor("#FFFFFF"));
            mStatus.setBackgroundColor(Color.parseColor("#FB6041"));
        }
    }

    /**
     * 试卷属性, 隐藏和展示
     */
    private void showPaperInfo(Paper paper) {
        if (paper == null) return;
        if (paper.isEmpty()) return;

        // 试卷名称
        mTestName.setText(paper.getName());

        //试卷考试
        if (testParam.getExamRegionType() == 101) {
            Long startTime = this.paper.getStartTime();
            rlStartTime.setVisibility(View.VISIBLE);
            // A null or non-positive time shows the no-restrictions label instead of a date.
            mTestStart.setText(startTime != null && startTime > 0 ? dateFormat.format(new Date(startTime)) : StringRes.getString2(R.string.exam_item_no_restrictions));

            Long endTime = this.paper.getEndTime();
            rlEndTime.setVisibility(View.VISIBLE);
            mTestEnd.setText(endTime != null && endTime > 0 ? dateFormat.format(new Date(endTime)) : StringRes.getString2(R.string.exam_item_no_restrictions));


            boolean hasClassHour = testParam.classHourId != null;
            llTime.setVisibility(hasClassHour ? View.GONE : View.VISIBLE);
            llCount.setVisibility(View.VISIBLE);
            int trainCount = paper.getTrainCount();
            String leaveCountorResource = TestCount.Convertor.restrictionLabel(trainCount);
            // The times suffix is added only when the label is not the no-restrictions text.
            mLeaveCount.setText(String.format(Locale.getDefault(), "%s %s", leaveCountorResource, TextUtils.equals(StringRes.getString2(R.string.exam_item_no_restrictions), leaveCountorResource) ? "" : StringRes.getString2(R.string.exam_do_times)));


            int haveExamCount = paper.getHaveExamCount();
            mUseCount.setText(String.format(Locale.getDefault(), "%d " + StringRes.getString2(R.string.exam_do_times), haveExamCount));


            // The button starts disabled. The remaining-count test short-circuits, so when
            // trainCount is 104 the label is not parsed. For example, if the label parses to 3 and
            // haveExamCount is 1, then 3 - 1 = 2 > 0 and the exam status decides. Only status 101
            // enables it, and an unlisted status keeps it disabled with its old text.
            mButton.setEnabled(false);
            if (trainCount == 104 || Integer.parseInt(leaveCountorResource) - haveExamCount > 0) {
                switch (paper.getExamStatusType()) {
                    case 100: {
                        mButton.setEnabled(false);
                        mButton.setText(R.string.about_to_start);
                        break;
                    }
                    case 101: {
                        mButton.setEnabled(true);
                        mButton.setText(R.string.exam_start_exam);
                        break;
                    }
                    case 102: {
                        mButton.setEnabled(false);
                        mButton.setText(R.string.exam_state_closed);
                        break;
                    }
                    case 103: {
                        mButton.setEnabled(false);
                        mButton.setText(R.string.canceled);
                        break;
                    }
                }
            } else {
                mButton.setEnabled(false);
                mButton.setText(R.string.exam_run_out_of_count);
            }
        }

        // Type 100 papers are measured in correct answers, so no total score is shown; every other
        // type shows the question count, the total score and the passing score.
        if (paper.getType() == 100) {
            mTitle.setText(getString(R.string.exam_question_count_without_score, "" + paper.getQuestionCount()));
            mTestS.setText(R.string.exam_passed_question_count);
            mTestPass.setText(getString(R.string.exam_x_questions, "" + paper.getSuccessQuestion()));
        } else {
            mTestS.setText(R.string.exam_passing_score);
            mTitle.setText(getString(R.string.exam_question_count, "" + paper.getQuestionCount(), "" + paper.getScoreCount()));
            mTestPass.setText(getString(R.string.exam_x_score, "" + paper.getSuccessScore()));
        }


        // Each kind with a positive count appends one row to mLinearLayout, in this order; the
        // list is not cleared first.
        int singleQuestiontCount = this.paper.getSingleQuestiontCount();
        int manyQuestionCount = this.paper.getManyQuestionCount();
        int judgeQuestionCount = this.paper.getJudgeQuestionCount();
        int sortQuestionCount = this.paper.getSortQuestionCount();

        addQuestionKindItem(getString(R.string.exam_question_kind_single), singleQuestiontCount);
        addQuestionKindItem(getString(R.string.exam_question_kind_multi), manyQuestionCount);
        addQuestionKindItem(getString(R.string.exam_question_kind_judge), judgeQuestionCount);
        addQuestionKindItem(getString(R.string.exam_question_kind_seq), sortQuestionCount);


        // 更新题库题型的信息
        mSubTitle.setText(getString(R.string.exam_part_count, "" + this.paper.getQuestionKind()));


        // 加载试卷完毕
        mButton.setVisibility(View.VISIBLE);
    }


    /**
     * Uses the codes from the result request: 100 passed, 101 failed, 103 not started. Code 102
     * shows closed only when the exam status is also 102. Other codes leave the badge unchanged.
     */
    private void updateStatus(Paper paper) {
        if (paper == null) return;

        if (paper.getPaperSuccessType() == 100) {
            mStatus.setText(R.string.exam_item_state_passed);
            mStatus.setTextColor(Color.parseColor("#46AE84"));
            mStatus.setBackgroundColor(Color.parseColor("#E1F5F1"));
        } else if (paper.getPaperSuccessType() == 101) {
            mStatus.setText(R.string.exam_item_state_failed);
            mStatus.setTextColor(Color.parseColor("#EB7A73"));
            mStatus.setBackgroundColor(Color.parseColor("#F9E9E7"));
        } else if (paper.getPaperSuccessType() == 103) {
            mStatus.setText(R.string.exam_status_not_start);
            mStatus.setTextColor(Color.parseColor("#4487DF"));
            mStatus.setBackgroundColor(Color.parseColor("#EBF4FE"));
        } else if (paper.getPaperSuccessType() == 102) {
            if (paper.getExamStatusType() == 102) {
                mStatus.setText(R.string.exam_status_closed);
                mStatus.setTextColor(Color.parseColor("#FFFFFF"));
                mStatus.setBackgroundColor(Color.parseColor("#FB6041"));
            }
        }
    }


    /**
     * This is null until initView reads it from the "obj" extra; several methods dereference it
     * without a check.
     */
    private TestParam testParam;


    /**
     * start always puts both "isLearned" and "nextId", so initData's two-extra check passes for
     * activities opened this way.
     */
    public static void start(Context context,
                             long paperId,
                             int examRegionType,
                             long classHourId,
                             boolean isLearned,
                             long nextId,
                             boolean isNotPublicClass,
                             long courseId,
                             String title
    ) {
        Intent intent = new Intent(context, TestInfoActivity.class);
        intent.putExtra("obj",
                new TestParam(paperId, examRegionType, classHourId, isNotPublicClass)
        );

        intent.putExtra("isLearned", isLearned);
        intent.putExtra("nextId", nextId);

        intent.putExtra("longData", courseId);
        intent.putExtra("str", title);
        context.startActivity(intent);
    }

    /**
     * Serializable so that it can travel as the "obj" extra, both to this activity and on to
     * TestingActivity. classHourId is a boxed Long: the first constructor always sets it, while
     * the second leaves it null, which hides the class-hour features.
     */
    public static class TestParam implements Serializable {
        private static final long serialVersionUID = 1L;
        private long paperId;
        private int examRegionType;
        private Long classHourId;
        private boolean isNotPublicClass;

        public TestParam(long paperId, int examRegionType, long classHourId, boolean isNotPublicClass) {
            this.paperId = paperId;
            this.classHourId = classHourId;
            this.examRegionType = examRegionType;
            this.isNotPublicClass = isNotPublicClass;
        }

        public Long getClassHourId() {
            return classHourId;
        }

        public int getExamRegionType() {
            return examRegionType;
        }


        public long getPaperId() {
            return paperId;
        }

        public TestParam(long paperId, int examRegionType) {
            this.paperId = paperId;
            this.examRegionType = examRegionType;
        }
    }

    /**
     * Translates the "intData" status codes into the codes updateStatus uses, so TestingActivity
     * sees one scheme. For example, 103 becomes 100 (passed in both), 100 becomes 103 (not
     * started), and 102 stays 102. It is built once by an instance initializer.
     */
    private static SparseArray<Integer> statusCodeMap = new SparseArray<Integer>() {
        {
            put(103, 100);
            put(104, 101);
            put(100, 103);
            put(102, 102);
        }
    };

    /**
     * A kind with a count of 0 or less adds no row.
     */
    private void addQuestionKindItem(String kind, int count) {
        if (count <= 0) return;
        getActivity();
        View v = LayoutInflater.from(this).inflate(R.layout.layout_item_test_info, null);

        TextView mTvKind = v.findViewById(R.id.tv_item_title);
        TextView mTvCount = v.findViewById(R.id.tv_item_content);

        mTvKind.setText(kind);
        mTvCount.setText(getString(R.string.exam_x_questions, "" + count));

        mLinearLayout.addView(v);
    }

    /**
     * Region type 101 starts at once. Other region types first show a dialog whose two messages
     * are joined by a newline; only the positive button starts the test, and cancel just
     * dismisses.
     */
    void onStartClick(View v) {
        if (testParam.getExamRegionType() == 101) {
            // 直接跳过
            startTest();
        } else {
            //获取上下文
            getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.exam_no_exit) + "\n" + getString(R.string.exam_continue_exam_or_not));
            //设置参数
            builder.setPositiveButton(R.string.exam_continue, (dialogInterface, i) -> {
                startTest();
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
    }

    /**
     * This format is shared by the record time and the start/end times, and both users run on the
     * main thread.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);

    /**
     * Filled in by initData only when both extras are present; otherwise they keep false and 0,
     * and startTest forwards them either way.
     */
    boolean isLearned;
    long nextId;

}
