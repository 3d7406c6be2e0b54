/*
 * Shows a finished score record read-only: initData fetches the record named by the
 * "scoreRecordId" extra, fills the result panel with scorer, total and earned score, fill time and
 * copy names, then rebuilds the form. Cells are grouped by row number, one-cell rows become title
 * views and three-cell rows become score item views with no change listener. The layout is the
 * same one AssessActivity uses.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.AssessScoreModel;
import com.smart.android.workbench.ui.fromview.ExpandedTitleView;
import com.smart.android.workbench.ui.fromview.TitleWithMultiCheckbox;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 审批结果
 */
public class AssessResultActivity extends BaseActivity {

    private LinearLayout container;
    private View resultView;
    private TextView personView;
    private TextView totalView;
    private TextView scoreView;
    private TextView timeView;
    private TextView copyView;

    @Override
    protected int getLayoutId() {
        return R.layout.wb_activity_kpi_check;
    }


    @Override
    public void initView() {
        super.initView();
        container = findViewById(R.id.ll_container);
        resultView = findViewById(R.id.ll_result);
        personView = findViewById(R.id.tv_person);
        totalView = findViewById(R.id.tv_total);
        scoreView = findViewById(R.id.tv_score);
        timeView = findViewById(R.id.tv_time);
        copyView = findViewById(R.id.tv_copy);
    }

    @Override
    public void initData() {
        super.initData();
        // Unlike AssessActivity this does not check for missing extras; the id comes from the
        // string extra and is parsed to a long.
        long scoreRecordId = Utility.toLong(getIntent().getStringExtra("scoreRecordId"));
        WorkBenchNet.getAssessScore(getActivity(), scoreRecordId, new INetCallBack<AssessScoreModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable AssessScoreModel assessScoreModel) {
                if (responseData.isSuccess()) {
                    if (assessScoreModel == null) {
                        return;
                    }
                    setTitleText(assessScoreModel.getTitle());
                    // The result panel is shown only after a successful, non-empty reply.
                    resultView.setVisibility(View.VISIBLE);
                    personView.setText(String.format(Locale.getDefault(), "%s", assessScoreModel.getScorerName()));
                    if (assessScoreModel.getForm() != null) {
                        totalView.setText(String.format(Locale.getDefault(), "%s分", assessScoreModel.getForm().getTotalScore()));
                        scoreView.setText(String.format(Locale.getDefault(), "%s分", assessScoreModel.getForm().getScore()));
                    }
                    // A fill time of zero or below shows "无" instead of a formatted time.
                    if (assessScoreModel.getFillTime() > 0) {
                        timeView.setText(new DateTime(assessScoreModel.getFillTime()).format("yyyy.MM.dd HH:mm"));
                    } else {
                        timeView.setText("无");
                    }
                    if (!TextUtils.isEmpty(assessScoreModel.getCopyNames())) {
                        copyView.setText(String.format(Locale.getDefault(), "%s", assessScoreModel.getCopyNames()));
                    } else {
                        copyView.setText("无");
                    }
                    // Without a form the summary still shows, but no score items are built.
                    if (assessScoreModel.getForm() == null) {
                        return;
                    }
                    //按行获取每批题目
                    ArrayList<CellModel> cellModels = assessScoreModel.getForm().getCells();
                    // Groups cells by row number so each row can be turned into one view.
                    Map<Integer, List<CellModel>> row = new HashMap<>();
                    for (int i = 0; i < cellModels.size(); i++) {
                        CellModel cellModel = cellModels.get(i);
                        if (row.get(cellModel.getRow()) == null) {
                            List<CellModel> models = new ArrayList<>();
                            row.put(cellModel.getRow(), models);
                        }
                        row.get(cellModel.getRow()).add(cellModel);
                    }

                    //生成表单view
                    int currentItemTitle = 0;
                    // Visits rows 1 to the number of distinct rows, so row numbers must run
                    // without gaps from 1; a gap would make row.get return null.
                    for (int i = 1; i < row.size() + 1; i++) {
                        List<CellModel> cellModelList = row.get(i);
                        if (cellModelList.size() == 1) {
                            container.addView(ExpandedTitleView.create(getActivity(), cellModelList.get(0)));
                        } else if (cellModelList.size() == 3) {
                            // A null listener leaves the items without change handling here;
                            // numbering starts at 0 because currentItemTitle is increased only
                            // after each item is added.
                            container.addView(TitleWithMultiCheckbox.create(getActivity(), currentItemTitle, null, cellModelList.get(0), cellModelList.get(1), cellModelList.get(2)));
                            currentItemTitle++;
                        }
                    }
                }
            }
        });
    }


}
