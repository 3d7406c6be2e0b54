/*
 * Builds a scoring form from the record named by the "scoreRecordId" extra and lets the user check
 * one option per score item before submitting. initData fetches the record, groups its cells by
 * row number, counts how many three-cell score rows follow each header row, then adds to the
 * container a title view and a hidden divider for each one-cell row, and a multi-checkbox view for
 * each three-cell row. Checkbox changes update the shared checkedCells, checkedCount and each
 * group title's "checked/total" text. The submit button in the title bar is enabled only while
 * checkedCount equals totalCount, and submitting sends the whole form with the same record id.
 */
package com.smart.android.workbench.ui;

import android.graphics.Color;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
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
 * 审批详情
 */
public class AssessActivity extends BaseActivity {

    private LinearLayout container;
    /**
     * Number of score items (three-cell rows) built into the form; the submit button can only be
     * enabled while checkedCount equals it.
     */
    private int totalCount;
    //选中的题目数量
    private int checkedCount;
    //key是批次，list是已选项的列表
    private Map<Integer, List<CellModel>> checkedCells = new HashMap<>();
    //key是批次
    private Map<Integer, ExpandedTitleView> titleViews = new HashMap<>();
    /**
     * Parsed from the string extra in initData and sent again when the form is submitted.
     */
    private long scoreRecordId;
    private AssessScoreModel scoreModel;
    /**
     * Set from the fetched record; the submit handler sends it, so it stays null until the fetch
     * has succeeded.
     */
    private FormModel form;

    @Override
    protected int getLayoutId() {
        return R.layout.wb_activity_kpi_check;
    }


    @Override
    public void initView() {
        super.initView();
        container = findViewById(R.id.ll_container);
        setRightText("提交");
        setRightVisible(true);
        // Starts disabled because no item is checked yet; the checkbox listener enables it once
        // every item has an answer.
        setRightEnabled(false);
        setRightTextColor(R.color.color_yellow_enable);
        //提交按钮
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits the whole form model for this record.
                WorkBenchNet.commitScore(getActivity(), scoreRecordId, form, new INetCallBack() {
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable Object o) {

                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Without extras there is no record id to load, so the screen closes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        scoreRecordId = Utility.toLong(getIntent().getExtras().getString("scoreRecordId"));
        WorkBenchNet.getAssessScore(getActivity(), scoreRecordId, new INetCallBack<AssessScoreModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable AssessScoreModel assessScoreModel) {
                if (responseData.isSuccess()) {
                    scoreModel = assessScoreModel;
                    // A successful reply with no body leaves the screen empty and the submit
                    // button disabled.
                    if(scoreModel==null){
                        return;
                    }
                    setTitleText(assessScoreModel.getTitle());

                    //获取表单
                    form = assessScoreModel.getForm();
                    //按行获取每批题目
                    ArrayList<CellModel> cellModels = form.getCells();
                    // Maps each row number to the cells on that row, in list order; a one-cell row
                    // is a header and a three-cell row is a score item.
                    Map<Integer, List<CellModel>> row = new HashMap<>();
                    int itemCount = cellModels.size();
                    //最大的行数
                    int maxRows = 0;
                    // Besides grouping, maxRows ends as the row number of the last cell in the
                    // list, and the loops below visit every row from 1 to it, so each row number
                    // in that range must have at least one cell.
                    for (int i = 0; i < itemCount; i++) {
                        CellModel cellModel = cellModels.get(i);
                        if (row.get(cellModel.getRow()) == null) {
                            List<CellModel> models = new ArrayList<>();
                            row.put(cellModel.getRow(), models);
                        }
                        row.get(cellModel.getRow()).add(cellModel);
                        if (maxRows != cellModel.getRow()) {
                            maxRows = cellModel.getRow();
                        }
                    }
                    //key是标题行，对应纵向选项的个数
                    final Map<Integer, Integer> itemRows = new HashMap<>();
                    int groupCount = 0;
                    // A run of three-cell rows is counted and stored under the last non-three-cell
                    // row before it. Example: rows 1 (header), 2 and 3 (items), 4 (header), 5
                    // (item) give {1:2, 4:1}; the final run is stored when i reaches maxRows. A
                    // header followed by no items gets no entry.
                    int startGroup = 1;
                    //遍历每一行，获取每个分组的组员单选项个数
                    for (int i = 1; i < maxRows + 1; i++) {
                        if (row.get(i).size() == 3) {
                            groupCount++;
                            if(i==maxRows&&groupCount!=0){
                                //标题行
                                itemRows.put(startGroup, groupCount);
                            }
                        } else {
                            if (groupCount != 0) {
                                //标题行
                                itemRows.put(startGroup, groupCount);
                            }
                            startGroup = i;
                            groupCount = 0;
                        }
                    }
                    //当前分组的标题行
                    int currentGroup = 0;
                    int currentItemTitle = 0;
                    //生成表单view
                    for (int i = 1; i < maxRows + 1; i++) {
                        List<CellModel> cellModelList = row.get(i);
                        if (cellModelList.size() == 1) {
                            //大标题
                            final ExpandedTitleView titleView = ExpandedTitleView.create(getActivity(), cellModelList.get(0));
                            // The tag is the container index of the divider added right after this
                            // title, so a click starts walking the views that follow it.
                            titleView.setTag(container.getChildCount() + 1);
                            // Only headers that have score items get the "0/N" counter and a
                            // titleViews entry, and only they change currentGroup; items that
                            // follow are attached to the latest such header.
                            if (itemRows.get(i) != null) {
                                currentGroup = i;
                                //该标题下没有小项，导致的问题是变成单独的。
                                if(itemRows.get(i)!=0) {
                                    // The counter starts at "0/N" and only the part before "/" is
                                    // coloured red.
                                    final String ratio = String.format(Locale.getDefault(), "%d/%d", 0, itemRows.get(i));
                                    SpannableString ratioText = new SpannableString(ratio);
                                    ForegroundColorSpan countSpan = new ForegroundColorSpan(getResColor(R.color.color_red));
                                    int countStart = 0;
                                    int countEnd = ratio.indexOf("/");
                                    ratioText.setSpan(countSpan, countStart, countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    titleView.setExpandText(ratioText);
                                }
                                titleViews.put(i, titleView);
                            }
                            // The arrow points up only when the current group is the one headed at
                            // row 1.
                            titleView.setExpandCompoundRightDrawable(currentGroup == 1 ? R.drawable.wb_up : R.drawable.wb_down);
                            container.addView(titleView);
                            View view = createDividerLine();
                            view.setTag("line");
                            // The divider has the "line" tag so the click walk below treats it
                            // like item views rather than stopping at it.
                            view.setVisibility(View.GONE);
                            container.addView(view);
                            titleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Toggles each following view until the next view with a tag
                                    // other than "line", which is the next title; score item views
                                    // carry no tag. The arrow ends up matching the last view
                                    // toggled.
                                    for (int j = (int) view.getTag(); j < container.getChildCount(); j++) {
                                        View target = container.getChildAt(j);
                                        if (target.getTag() != null && !"line".equals(target.getTag())) {
                                            break;
                                        }
                                        target.setVisibility(target.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                                        if (target.getVisibility() == View.VISIBLE) {
                                            titleView.setExpandCompoundRightDrawable(R.drawable.wb_up);
                                        } else {
                                            titleView.setExpandCompoundRightDrawable(R.drawable.wb_down);
                                        }
                                    }
                                }
                            });

                        }

                        if (cellModelList.size() == 3) {
                            //打分项
                            currentItemTitle++;
                            totalCount++;
                            //设置key
                            cellModelList.get(2).setGroup(currentGroup);
                                // Items are numbered from 1 in the order their rows are built.
                                TitleWithMultiCheckbox multiCheckbox = TitleWithMultiCheckbox.create(getActivity(), currentItemTitle, new TitleWithMultiCheckbox.OnSelectedChangedListener() {
                                    @Override
                                    public void onSelectedChanged(int changeKind, CellModel cellModel) {
                                        // Needs itemRows and titleViews entries for this group;
                                        // both are filled for every header that has score items.
                                        int group = cellModel.getGroup();
                                        if (checkedCells.get(group) == null) {
                                            //存，如果没有
                                            checkedCells.put(group, new ArrayList<CellModel>());
                                        }
                                        // When changeKind is 1, only the submit state is
                                        // re-checked; any other value toggles the cell in its
                                        // group's list.
                                        if (changeKind != 1) {
                                            //取消已选，列表中存在，将其删除
                                            if (checkedCells.get(group).contains(cellModel)) {
                                                checkedCells.get(group).remove(cellModel);
                                            } else {
                                                //列表中不存在，将其添加
                                                checkedCells.get(group).add(cellModel);
                                            }
                                            // Example: with total 2, checking one option shows
                                            // "1/2" in red, and a second gives "2/2" in color_99.
                                            int total = itemRows.get(group);
                                            int currentChecked = checkedCells.get(group).size();
                                            final String ratio = String.format(Locale.getDefault(), "%d/%d", currentChecked, total);
                                            SpannableString ratioText = new SpannableString(ratio);
                                            ForegroundColorSpan countSpan = new ForegroundColorSpan(getResColor(total == currentChecked ? R.color.color_99 : R.color.color_red));
                                            int countStart = 0;
                                            int countEnd = ratio.indexOf("/");
                                            ratioText.setSpan(countSpan, countStart, countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            titleViews.get(group).setExpandText(ratioText);
                                            //因为每次只能选一个，是单选的
                                            if (changeKind == 0) {
                                                checkedCount++;
                                            } else {
                                                checkedCount--;
                                            }
                                        }
                                        // Runs for every change kind, including 1, so the submit
                                        // button always follows the current counts.
                                        if (totalCount == checkedCount) {
                                            setRightEnabled(true);
                                            setRightTextColor(R.color.color_33);
                                        } else {
                                            setRightTextColor(R.color.color_yellow_enable);
                                            setRightEnabled(false);
                                        }

                                    }
                                }, cellModelList.get(0), cellModelList.get(1), cellModelList.get(2));
                                container.addView(multiCheckbox);
                        }
                    }
                }


            }
        });
    }


    /**
     * Returns a full-width 0.5dp grey line used as the divider under each title.
     */
    public View createDividerLine() {
        View view = new View(getActivity());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(0.5f)));
        view.setBackgroundColor(Color.parseColor("#dddddd"));
        return view;
    }


}
