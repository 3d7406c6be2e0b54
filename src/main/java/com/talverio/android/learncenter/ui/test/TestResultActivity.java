package com.talverio.android.learncenter.ui.test;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * The result of a handed-in exam (/answer/paper/info under the "id" the answer sheet passes): its
 * name, the score or the count of right answers, passed or not; opens the review of the answers.
 * A passed exam of a training counts as its lesson learned.
 */
public class TestResultActivity extends BaseActivity {

    private Paper paper;

    @Override
    protected int getLayoutId() {
        return R.layout.lc_activity_test_result;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("考试结果");
        findViewById(R.id.btn_view_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paper == null) {
                    return;
                }
                Intent review = new Intent(TestResultActivity.this, TestingResultViewActivity.class);
                review.putExtra("obj", paper);
                startActivity(review);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        LCRemote.getAnswerPaper(this, getIntent().getLongExtra("id", 0), new INetCallBack<Paper>() {
            @Override
            public void onResponse(ResponseData response, @Nullable Paper data) {
                if (!response.isSuccess() || data == null) {
                    showToast(response.getMessage());
                    return;
                }
                paper = data;
                ((TextView) findViewById(R.id.tv_test_name)).setText(data.getName());
                // Type 100 papers count right answers, the others score.
                ((TextView) findViewById(R.id.tv_score)).setText(data.getType() == 100
                        ? "答对" + (data.getAcquireCount() == null ? 0 : data.getAcquireCount()) + "题"
                        : (data.getAcquireScore() == null ? 0 : data.getAcquireScore()) + "分");
                TextView status = findViewById(R.id.tv_status);
                if (data.getPaperSuccessType() == 100) {
                    status.setText("已通过");
                    learned();
                } else if (data.getPaperSuccessType() == 101) {
                    status.setText("未通过");
                }
            }
        });
    }

    /**
     * A passed exam of a training counts as learned: a training course's lesson ("longData") under
     * "trainStaffId", else the training's lesson ("trainId", its id).
     */
    private void learned() {
        INetCallBack callBack = new INetCallBack() {
            @Override
            public void onResponse(ResponseData response, @Nullable Object o) {
            }
        };
        if (getIntent().getLongExtra("trainStaffId", 0) > 0) {
            LCRemote.learnTrainLesson(this, getIntent().getLongExtra("trainStaffId", 0), getIntent().getLongExtra("longData", 0), callBack);
        } else if (getIntent().getLongExtra("trainId", 0) > 0) {
            LCRemote.learnLesson(this, getIntent().getLongExtra("trainId", 0), callBack);
        }
    }
}
