/*
 * Renders an approval form fetched from the server as a column of row views, tracks the user's
 * edits, and submits the form with its approvers and copy recipients. The form loads through
 * `addApproval` (form id plus type code) or, when the reopen flag is set, through
 * `repeatApproval`. `showApproval` pairs the returned cells into key/value rows in `cellKvs`, then
 * `addCellViews` inserts one view per row into `lladd`, with the flow and copy views appended
 * below. Each row view reports edits through callbacks that write into the shared `cellKvs` rows.
 * Those writes can refetch the flow views from the server or recompute summary rows. Pickers
 * return through `onActivityResult`, keyed by request code. `submitApproval` checks required
 * values and approvers, then posts a renumbered copy of the cells.
 */
package com.smart.android.workbench.ui;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.filecenter.FileCenterChooseActivity;
import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.ui.BaseTakePhotoPermissonActivity;
import com.smart.android.leaguer.ui.contacts.DeptListActivity;
import com.smart.android.leaguer.ui.contacts.FormApprovalActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.QiniuMultiFile;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.SumMatchHelper;
import com.smart.android.workbench.customertype.ApprovalType;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.CellKvModel;
import com.smart.android.workbench.net.model.CopyModel;
import com.smart.android.workbench.net.model.SummaryTextModel;
import com.smart.android.workbench.ui.fromview.AddFileView;
import com.smart.android.workbench.ui.fromview.AmountView;
import com.smart.android.workbench.ui.fromview.ApprovalFlowView;
import com.smart.android.workbench.ui.fromview.CopyCellView;
import com.smart.android.workbench.ui.fromview.DateSlotView;
import com.smart.android.workbench.ui.fromview.FillView;
import com.smart.android.workbench.ui.fromview.InputEditView;
import com.smart.android.workbench.ui.fromview.SingleChoiceView;
import com.smart.android.workbench.ui.fromview.SummaryView;
import com.smart.android.workbench.ui.fromview.TimeSlotView;
import com.smart.android.workbench.ui.intrc.IInputEditView;
import com.smart.android.workbench.ui.intrc.ISingleChoiceView;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.dblibrary.dbmodel.Organization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import map.android.com.lib.GetFilesUtils;

/**
 * Rows are inserted into `lladd` at the same index as their `CellKvModel` in `cellKvs`, and
 * copy-block deletion removes by that index. Any code that adds or removes rows has to change the
 * view list and `cellKvs` together.
 */
public class EditFromActivity extends BaseTakePhotoPermissonActivity {

    /**
     * Vertical container that holds every form row view first, then the flow view and, when
     * present, the copy view.
     */
    @BindView(R2.id.ll_add)
    LinearLayout lladd;
    /**
     * Approver list, labelled as receivers for work report types. Created by `addFlowViews` and
     * replaced on each condition refresh. It stays null until a load succeeds, and
     * `submitApproval` does nothing while it is null.
     */
    ApprovalFlowView flowView;
    /**
     * Copy-recipient list. For work report types it is only created when copies exist or may be
     * edited, so it can stay null; submission then sends an empty string for it.
     */
    ApprovalFlowView copyView;

    /**
     * One entry per visual row: a key cell holding the label and an optional value cell holding
     * the input. Every callback, lookup and the submission read and write these shared objects.
     */
    ArrayList<CellKvModel> cellKvs = new ArrayList<>();

    /**
     * Last approval returned by a successful load. Its approval id is used for condition
     * refreshes, the finance chooser and submission.
     */
    private ApprovalModel approval;
    private long approvalId;
    private ApprovalType approvalType;
    /**
     * Set from the "bool" extra. When true, `loadApprovalData` re-opens the approval whose id is
     * in `approvalIdArg` instead of calling `addApproval`.
     */
    private boolean reopenMode;
    private long approvalIdArg;
    /**
     * Project id taken from the project-choose cell's value. The money chooser refuses to open
     * while it is zero or less.
     */
    private long projectId;
    /**
     * True when the attachment source chosen was the camera (source 0) and false for the gallery
     * (source 1). It is read once camera permission is granted.
     */
    private boolean isCameraShot;
    /**
     * Key cell id of the attachment row whose picker was opened last. It finds that row's view by
     * tag and its value cell by `tagCellId`.
     */
    private int currentFileCellId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.wb_activity_edit_from;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();

        // `getExtras()` must be non-null here, though each key is optional. Without "id" the id
        // stays 0, and without "obj" the type stays null, which later sends type code 0.
        if (getIntent().getExtras().containsKey("id")) {
            approvalId = getIntent().getExtras().getLong("id");
        }
        if (getIntent().getExtras().containsKey("obj")) {
            approvalType = (ApprovalType) getIntent().getExtras().getSerializable("obj");
        }

        // `longData` is only read when the "bool" key is present. If it is missing or 0,
        // `loadApprovalData` returns without any request.
        if (getIntent().getExtras().containsKey("bool")) {
            reopenMode = getIntent().getBooleanExtra("bool", false);
            approvalIdArg = getIntent().getLongExtra("longData", 0l);
        }

    }

    @Override
    public void initData() {
        super.initData();

        // The form is built only from the network response. Until a call succeeds, the screen
        // shows no rows and no approvers.
        loadApprovalData();
    }

    private void loadApprovalData() {
        // In reopen mode with no source id, nothing is requested, so `approval` and `flowView`
        // stay null and submission does nothing.
        if (reopenMode) {
            if (approvalIdArg == 0) {
                return;
            }
            WorkBenchNet.repeatApproval(getActivity(), approvalIdArg, new INetCallBack<ApprovalModel>() {
                @Override
                public void onResponse(ResponseData responseData, @Nullable ApprovalModel approvalModel) {
                    // Failed responses are ignored here, so `showApproval` only ever receives a
                    // model from a successful call.
                    if (responseData.isSuccess()) {
                        showApproval(approvalModel);
                    }
                }
            });
        } else {
            // Type code 0 is sent when no `ApprovalType` extra was supplied.
            int type = approvalType != null ? approvalType.getCode() : 0;
            WorkBenchNet.addApproval(getActivity(), approvalId, type, new INetCallBack<ApprovalModel>() {
                @Override
                public void onResponse(ResponseData responseData, @Nullable ApprovalModel approvalModel) {
                    if (responseData.isSuccess()) {
                        showApproval(approvalModel);
                    }
                }
            });
        }
    }


    private void showApproval(ApprovalModel approvalModel) {
        approval = approvalModel;

        // The title is applied before the form check, so a response with no form or cells still
        // shows its title but builds no rows or flow views.
        setTitleText(approvalModel.getTitle());

        if (approvalModel.getForm() == null || approvalModel.getForm().getCells() == null) {
            return;
        }

        // Consecutive cells pair up when the second has the same row as the first; otherwise the
        // first stands alone. Example with rows [1,1,2,3,3] and cells A..E: A starts a row and B
        // matches it, giving (A,B). C starts a row and D's row differs, so (C) is stored and D
        // starts a new row. E then matches D, giving (D,E). That yields three entries.
        ArrayList<CellModel> cells = approvalModel.getForm().getCells();

        CellKvModel curCellKV = null;
        for (int i = 0; i < cells.size(); i++) {
            CellModel cell = cells.get(i);
            int row = cell.getRow();
            if (curCellKV == null) {
                curCellKV = new CellKvModel();
                curCellKV.setKeyCell(cell);

                // A key cell that is also the last cell is stored at once. Control then falls
                // through to the reset below, so the check after the loop finds nothing left over.
                if (i == cells.size() - 1) {
                    cellKvs.add(curCellKV);
                } else {
                    continue;
                }
            } else {
                // A key cell that was started earlier is only completed by a cell in the same row.
                // Otherwise it is stored alone and the current cell becomes the next pending key.
                if (curCellKV.getKeyCell() != null && curCellKV.getKeyCell().getRow() == row) {
                    curCellKV.setValueCell(cell);

                    cellKvs.add(curCellKV);
                } else {
                    cellKvs.add(curCellKV);
                    curCellKV = new CellKvModel();
                    curCellKV.setKeyCell(cell);
                    continue;
                }
            }

            // Clearing the pending pair after it is stored makes the next cell start a fresh row.
            curCellKV = null;
        }
        // Catches a key cell started on the last iteration by the mismatch branch, which ends with
        // `continue` and never reaches the reset.
        if (curCellKV != null) {
            cellKvs.add(curCellKV);
        }

        // Rows are rendered before `addFlowViews`, so the approver and copy views always sit after
        // every form row in `lladd`.
        addCellViews(0, cellKvs);

        addFlowViews(approvalModel);

    }

    private void addFlowViews(ApprovalModel approvalModel) {
        // 审批人
        if (isWorkReportType()) {
            // The second constructor argument is true for the approver list and false for the copy
            // list below. The last argument decides whether the user may edit entries.
            flowView = new ApprovalFlowView(this, true, new ApprovalFlowView.Cell("接收人", "接收人已由管理员设置，不可修改", "接收人已由管理员设置，不可修改"), approvalModel.isEditFlow());
        } else {
            flowView = new ApprovalFlowView(this, true, new ApprovalFlowView.Cell("审批人", "审批人已由管理员预设，并将自动去重", "审批人已由管理员预设，并将自动去重"), approvalModel.isEditFlow());
        }
        // Adding an approver opens `FormApprovalActivity` at the root organization of the current
        // organize id. The single `Member` it returns is handled under request 4111.
        flowView.setFlows(approvalModel.getFlows(), new ApprovalFlowView.OnAddListener() {
            @Override
            public void onAddClick() {

                // 打开通讯录选择审批人
                Organization mainOrganization = DBManager.getInstance().getRootOrganization(GlobalInfo.getInstance().getOrganizeId());
                Intent intent = new Intent(getActivity(), FormApprovalActivity.class);
                intent.putExtra("obj",mainOrganization);
                startActivityForResult(intent,4111);
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both flow views get a 15dp top margin so they are spaced from the rows above.
        lp.topMargin = DisplayUtil.dp2px(15);
        lladd.addView(flowView, lp);

        // 抄送人
        if (isWorkReportType()) {
            // `getCopys()` must not return null here. For work reports the copy section is omitted
            // entirely when it is empty and not editable.
            if (!approvalModel.getCopys().isEmpty() || approvalModel.isEditCopy()) {
                copyView = new ApprovalFlowView(this, false,
                        new ApprovalFlowView.Cell("抄送人", null, "该日志抄送人不可删除"),
                        approvalModel.isEditCopy());
            }
        } else {
            copyView = new ApprovalFlowView(this, false,
                    new ApprovalFlowView.Cell("抄送人", "审批通过后，通知抄送人", "该审批抄送人不可删除"),
                    approvalModel.isEditCopy());
        }
        if (copyView != null) {
            // The copy picker adds the "source" extra set to true and request 4112, whose result
            // is a list of `Member`s rather than one.
            copyView.setFlows(approvalModel.getCopys(), new ApprovalFlowView.OnAddListener() {
                @Override
                public void onAddClick() {
                    // 打开通讯录选择抄送人

                    Organization mainOrganization = DBManager.getInstance().getRootOrganization(GlobalInfo.getInstance().getOrganizeId());
                    Intent intent = new Intent(getActivity(), FormApprovalActivity.class);
                    intent.putExtra("obj",mainOrganization);
                    intent.putExtra("source",true);
                    startActivityForResult(intent,4112);
                }
            });

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.topMargin = DisplayUtil.dp2px(15);
            lladd.addView(copyView, lp2);
        }


    }

    private void refreshApprovalForm() {
        // Nothing is refreshed before the first successful load, because there is no approval id
        // to send.
        if (approval == null) {
            return;
        }
        // The current values are sent as the same renumbered cell list used for submission. The
        // server answers with the approval's flows and copies for those values.
        ArrayList<CellModel> results = buildCellList();

        String json = new Gson().toJson(results);
        WorkBenchNet.getApprovalCondition(getActivity(), approval.getApprovalId(), json, new INetCallBack<ApprovalModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable ApprovalModel approvalModel) {
                if (responseData.isSuccess()) {
                    // 刷新 人员列表
                    if (lladd != null) {
                        if (flowView != null) {
                            // Only the flow and copy views are swapped; the form rows in `lladd`
                            // are left as they are. The new views are appended after the rows
                            // again by `addFlowViews`.
                            lladd.removeView(flowView);
                        }
                    }
                    if (lladd != null) {
                        if (copyView != null) {
                            lladd.removeView(copyView);
                        }
                    }

                    addFlowViews(approvalModel);
                }
            }
        });
    }

    private boolean isWorkReportType() {
        // True only for the monthly, weekly and daily work report types, compared by code. It is
        // false when no type was passed. It switches the receiver wording, the copy rule and the
        // submit check.
        return approvalType != null
                && (approvalType.getCode() == ApprovalType.AT_MONTHLY_WORK_REPORT.getCode()
                || approvalType.getCode() == ApprovalType.AT_WEEKLY_WORK_REPORT.getCode()
                || approvalType.getCode() == ApprovalType.AT_DAILY_WORK_REPORT.getCode());
    }

    /**
     * 添加各种视图
     *
     * @param pos        添加的位置
     * @param cellKvList 添加的集合
     */
    private void addCellViews(final int pos, ArrayList<CellKvModel> cellKvList) {
        // Row i of the given list becomes the view at index `pos + i` in `lladd`, tagged with its
        // key cell id. A row with no key cell, or a narrow row with no value cell, ends the whole
        // loop through `return`, so later rows in that list get no view.
        for (int i = 0; i < cellKvList.size(); i++) {
            CellKvModel kv = cellKvList.get(i);
            final CellModel lCell = kv.getKeyCell();
            if (lCell == null) {
                return;
            }
            // 占满一行
            if (lCell.getSpan() == 24) {
                // The copy view gets the shared `cellKvs` and reports the rows it creates. They
                // are spliced into `cellKvs` at `posStart` and then rendered at the same index by
                // a recursive call, which keeps views and rows aligned. This view is added without
                // a tag.
                if (lCell.getType() == CellType.CT_COPYCELL.getCode()) {

                    CopyCellView ccv = new CopyCellView(getActivity());
                    ccv.bind(lCell, cellKvs, new CopyCellView.OnCopyViewCallListener() {
                        @Override
                        public void onCopied(int posStart, int posEnd, ArrayList<CellKvModel> list) {
                            cellKvs.addAll(posStart, list);
                            addCellViews(posStart, list);
                        }
                    });

                    lladd.addView(ccv, i + pos);

                } else {
                    // Full-width rows other than copy cells show only the key cell in a
                    // `FillView`. Its delete button removes copied rows like every other row type.
                    FillView v = new FillView(EditFromActivity.this, lCell);
                    v.setOnClickLiseter(new FillView.OnClickLiseter() {
                        @Override
                        public void onDeleteClick(CellModel model) {
                            removeCopiedCells(lladd, model);
                        }
                    });

                    // Every tag is the key cell id. Later lookups use either that id directly or a
                    // value cell's `tagCellId`, which this method sets to the same id for dept,
                    // attachment, project, money and post rows.
                    v.setTag(lCell.getCellId());

                    lladd.addView(v, i + pos);
                }
            } else {//占为小于24
                // Narrow rows dispatch on the value cell's type. Each branch builds one view and
                // inserts it at `i + pos`.
                CellModel rCell = kv.getValueCell();
                if (rCell == null) {
                    return;
                }

                final int right = rCell.getType();
                // Setting `tagCellId` lets the department returned under 4110 find this view
                // through `findViewWithTag`. The picker receives the value cell itself.
                if (right == CellType.CT_DEPT.getCode()) {
                    rCell.setTagCellId(lCell.getCellId());
                    // 部门
                    SingleChoiceView scv = new SingleChoiceView(EditFromActivity.this);
                    scv.bind(lCell, rCell, new ISingleChoiceView() {
                        @Override
                        public void onChoose(boolean needsPicker, String valueJson) {
                            Intent intent0 = new Intent(getActivity(), DeptListActivity.class);
                            intent0.putExtra("obj", rCell);
                            startActivityForResult(intent0, 4110);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            removeCopiedCells(lladd, model);
                        }
                    });

                    scv.setTag(lCell.getCellId());
                    lladd.addView(scv, i + pos);
                } else if (right == CellType.CT_SINGLECHOICE.getCode()) {
                    // 单选
                    SingleChoiceView scv = new SingleChoiceView(EditFromActivity.this);

                    // Single and multiple choice write the chosen JSON straight into the value
                    // cell. `updateCellValue` then syncs the matching row by cell id and may
                    // refetch the flows.
                    scv.bind(lCell, rCell, new ISingleChoiceView() {
                        @Override
                        public void onChoose(boolean needsPicker, String valueJson) {
                            rCell.setValue(valueJson);

                            updateCellValue(rCell);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            removeCopiedCells(lladd, model);
                        }
                    });

                    scv.setTag(lCell.getCellId());

                    lladd.addView(scv, i + pos);
                } else if (right == CellType.CT_MORECHOICE.getCode()) {
                    // 多选
                    SingleChoiceView scv = new SingleChoiceView(EditFromActivity.this);

                    scv.bind(lCell, rCell, new ISingleChoiceView() {
                        @Override
                        public void onChoose(boolean needsPicker, String valueJson) {
                            rCell.setValue(valueJson);

                            updateCellValue(rCell);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            removeCopiedCells(lladd, model);
                        }
                    });

                    scv.setTag(lCell.getCellId());

                    lladd.addView(scv, i + pos);
                } else if (right == CellType.CT_INPUT.getCode()) {
                    // 输入框，判断是否只允许输入数字
                    if (rCell.isOnlyNum()) {
                        // 金额
                        AmountView av = new AmountView(EditFromActivity.this);

                        // Numeric input uses `AmountView`. Besides storing the value, each change
                        // recomputes all summary rows, since summaries are evaluated from these
                        // values.
                        av.bind(lCell, rCell, new IInputEditView() {
                            @Override
                            public void onValueChanged(CellModel model) {
                                updateCellValue(model);

                                refreshSummaries();
                            }

                            @Override
                            public void onDelete(CellModel model) {
                                removeCopiedCells(lladd, model);
                            }
                        });
                        av.setTag(lCell.getCellId());
                        lladd.addView(av, i + pos);
                    } else {
                        // The second argument is whether the value cell's `lh` is below 2.
                        InputEditView iev = new InputEditView(EditFromActivity.this, rCell.getLh() < 2);

                        iev.bind(lCell, rCell, new IInputEditView() {
                            @Override
                            public void onValueChanged(CellModel model) {
                                updateCellValue(model);
                            }

                            @Override
                            public void onDelete(CellModel model) {
                                removeCopiedCells(lladd, model);
                            }
                        });

                        iev.setTag(lCell.getCellId());

                        lladd.addView(iev, i + pos);
                    }

                } else if (right == CellType.CT_TIMEBUCKET.getCode()) {
                    // 时间段
                    TimeSlotView tsv = new TimeSlotView(EditFromActivity.this, false);

                    // Unlike the choice views, time and date views take their chooser callbacks
                    // through a separate setter after `bind`.
                    tsv.bind(lCell, rCell);
                    tsv.setOnChooseListener(new TimeSlotView.OnChooseListener() {
                        @Override
                        public void onTimeChosen(String json) {
                            rCell.setValue(json);

                            updateCellValue(rCell);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            removeCopiedCells(lladd, model);
                        }
                    });

                    tsv.setTag(lCell.getCellId());

                    lladd.addView(tsv, i + pos);
                } else if (right == CellType.CT_DATE.getCode()) {
                    // 日期
                    DateSlotView dsv = new DateSlotView(EditFromActivity.this);

                    dsv.bind(lCell, rCell);
                    dsv.setOnChooseListener(new DateSlotView.OnChooseListener() {
                        @Override
                        public void onTimeChosen(String newDay) {
                            rCell.setValue(newDay);

                            updateCellValue(rCell);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            removeCopiedCells(lladd, model);
                        }
                    });
                    dsv.setTag(lCell.getCellId());

                    lladd.addView(dsv, i + pos);
                } else if (right == CellType.CT_FUJIAN.getCode()) {
                    // The tag id set here is how `appendFilesToCell` finds this value cell when
                    // uploads or file-center picks come back.
                    rCell.setTagCellId(lCell.getCellId());
                    // 附件
                    AddFileView afv = new AddFileView(EditFromActivity.this);

                    afv.bind(lCell, rCell, new AddFileView.OnAddListener() {
                        @Override
                        public void onSourceSelected(int sourceType) {
                            // The row id is recorded before any source opens, so the later result,
                            // which carries no row id, can be routed back to this row.
                            currentFileCellId = lCell.getCellId();
                            // Sources 0 and 1 both need camera permission first. Only source 0
                            // then takes a photo, and source 1 picks images. Source 2 opens the
                            // file center under 4113, and other source values do nothing.
                            if (sourceType == 0 || sourceType == 1) {
                                isCameraShot = sourceType == 0;
                                requestCameraPermission();
                            } else if (sourceType == 2) {
                                // 文件中心
                                Intent intent = new Intent(getActivity(), FileCenterChooseActivity.class);
                                startActivityForResult(intent, 4113);
                            }
                        }

                        @Override
                        public void onFileDeleted(String id, CellModel model) {
                            // Only the value cell's JSON list is updated here; removing the entry
                            // from the view is left to the `AddFileView` itself.
                            removeFileById(id, model);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            removeCopiedCells(lladd, model);
                        }
                    });

                    afv.setTag(lCell.getCellId());

                    lladd.addView(afv, i + pos);
                } else if (right == CellType.CT_SUMMARY.getCode()) {

                    // 求和
                    SummaryView sv = new SummaryView(EditFromActivity.this);

                    // The summary view reports a new value, which is stored and synced like any
                    // other edit.
                    sv.bind(lCell, rCell, new SummaryView.OnBackCall() {
                        @Override
                        public void onValueChanged(String newKey) {
                            rCell.setValue(newKey);
                            updateCellValue(rCell);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            removeCopiedCells(lladd, model);
                        }
                    });

                    sv.setTag(lCell.getCellId());

                    lladd.addView(sv, i + pos);
                } else if (right == CellType.CT_PROJECTCHOOSE.getCode()) {
                    // The project picker returns under 4106 and finds this view by the tag id set
                    // here.
                    rCell.setTagCellId(lCell.getCellId());
                    // 单选
                    SingleChoiceView scv = new SingleChoiceView(EditFromActivity.this);

                    scv.bind(lCell, rCell, new ISingleChoiceView() {
                        @Override
                        public void onChoose(boolean needsPicker, String valueJson) {
                            Intent intent = new Intent(getActivity(), ProjectChooseActivity.class);
                            intent.putExtra("obj", rCell);
                            startActivityForResult(intent, 4106);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            removeCopiedCells(lladd, model);
                        }
                    });

                    scv.setTag(lCell.getCellId());

                    lladd.addView(scv, i + pos);

                    // A project value that came prefilled from the server seeds `projectId`, so
                    // the money chooser can open without the user choosing the project again.
                    if (rCell != null && !TextUtils.isEmpty(rCell.getValue())) {
                        LabelModel lm = new Gson().fromJson(rCell.getValue(), LabelModel.class);
                        if (lm != null) {
                            projectId = lm.getValue(); // 映射给 费用选择
                        }
                    }
                } else if (right == CellType.CT_MONEYCHOOSE.getCode()) {
                    rCell.setTagCellId(lCell.getCellId());
                    // 单选
                    SingleChoiceView scv = new SingleChoiceView(EditFromActivity.this);

                    scv.bind(lCell, rCell, new ISingleChoiceView() {
                        @Override
                        public void onChoose(boolean needsPicker, String valueJson) {
                            // The expense chooser needs a project first and shows a toast
                            // otherwise. When it opens, it receives the project id and the
                            // approval id along with the cell.
                            if (projectId <= 0) {
                                showToast("请先选择项目");
                                return;
                            }

                            Intent intent = new Intent(getActivity(), FinanceChooseActivity.class);
                            intent.putExtra("obj", rCell);
                            intent.putExtra("id", projectId);
                            intent.putExtra("longData", approval.getApprovalId());
                            startActivityForResult(intent, 4107);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            removeCopiedCells(lladd, model);
                        }
                    });

                    scv.setTag(lCell.getCellId());

                    lladd.addView(scv, i + pos);
                } else if (right == CellType.CT_POST.getCode()) {
                    rCell.setTagCellId(lCell.getCellId());
                    // 单选
                    SingleChoiceView scv = new SingleChoiceView(EditFromActivity.this);

                    scv.bind(lCell, rCell, new ISingleChoiceView() {
                        @Override
                        public void onChoose(boolean needsPicker, String valueJson) {
                            // The post picker returns under 4101, which shares the department
                            // result handling.
                            Intent intent = new Intent(getActivity(), PostListActivity.class);
                            intent.putExtra("obj", rCell);
                            startActivityForResult(intent, 4101);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            removeCopiedCells(lladd, model);
                        }
                    });

                    scv.setTag(lCell.getCellId());

                    lladd.addView(scv, i + pos);
                } else {
                    // Unknown value types still get an empty `View`, so the following rows keep
                    // their index in `lladd` aligned with `cellKvs`.
                    View v = new View(EditFromActivity.this);
                    lladd.addView(v, i + pos);
                }
            }
        }
    }

    /**
     * Summaries are recomputed after deletion because the removed copy rows may have been part of
     * a summary.
     */
    private void removeCopiedCells(LinearLayout lladd, CellModel model) {
        removeCopyRows(lladd, model);

        refreshSummaries();
    }

    /**
     * Finds the deleted row by key cell id, then scans forward to the first copy-cell row after it
     * and reads its `copyArr` size as the block length N. It removes N views and N rows starting
     * at the deleted row. Example: deleted row at index 5, `copyArr` of 3, 12 rows; since 5+3 <
     * 12, indexes 5..7 go.
     */
    private void removeCopyRows(LinearLayout lladd, CellModel model) {
        boolean found = false;
        int foundValue = 0;
        int foundNum = 0;
        // 找出删除元素前后的元素个数们
        for (int i = 0; i < cellKvs.size(); i++) {
            CellKvModel kv = cellKvs.get(i);
            if (kv == null || kv.getKeyCell() == null) {
                continue;
            }

            CellModel cell = kv.getKeyCell();
            // If no row matches, both counts stay 0 and the removal below removes nothing.
            if (cell.getCellId() == model.getCellId()) {
                found = true;
                foundValue = i;
            }
            if (found) {
                if (cell.getType() == CellType.CT_COPYCELL.getCode()) {// 找到了字段
                    String json = cell.getText();
                    if (TextUtils.isEmpty(json)) {
                        // A copy cell with empty text is skipped and the scan continues to the
                        // next copy cell.
                        continue;
                    }

                    CopyModel cm = new Gson().fromJson(json, CopyModel.class);
                    if (cm.getCopyArr() != null) {
                        foundNum = cm.getCopyArr().size();
                    }
                    break;
                }
            }
        }

        if (foundValue + foundNum < cellKvs.size()) {
            // Rows are always removed at the same index, because each removal shifts the next row
            // down into that slot.
            lladd.removeViews(foundValue, foundNum);
            for (int i = 0; i < foundNum; i++) {
                cellKvs.remove(foundValue);
            }
        }
    }

    /**
     * The base class reports that permission was granted. The flag saved in the attachment
     * callback then picks between the camera and the image picker.
     */
    @Override
    protected void markCameraPermissionGranted() {
        super.markCameraPermissionGranted();
        if (isCameraShot) {
            takePhoto();
        } else {
            pickImages(false);
        }
    }

    @Override
    public void onImagesSelected(ArrayList<String> pathList) {
        // The view is looked up by the row id saved when the source was chosen; if that row is
        // gone, the images are dropped.
        final AddFileView aview = (AddFileView) lladd.findViewWithTag(currentFileCellId);
        if (aview == null) {
            return;
        }

        if (pathList == null) return;

        // The id is copied into a final local so each asynchronous upload callback appends to the
        // row that started it, even if another attachment row changes the field meanwhile.
        final int cellId = currentFileCellId;
        // 开始上传图片到七牛
        QiniuMultiFile.uploadFiles(getActivity(), "takephoto", pathList, new QiniuMultiFile.OnFileUploadedListener() {
            // Runs once per uploaded file. Each file is added to the view and appended to the
            // cell's JSON list separately, as a one-element list.
            @Override
            public void onFileUploaded(String sourceTag, QiniuMultiFile.Info info) {
                FuJianModel fuJianModel = new FuJianModel();
                // Attachments get an id from `Utility.random(7)`; `removeFileById` later matches
                // entries by this id.
                fuJianModel.setId("" + Utility.random(7));
                fuJianModel.setTitle(info.name);
                fuJianModel.setSize(info.fileSize);
                fuJianModel.setUrl(info.url);
                aview.addFile(fuJianModel);

                ArrayList<FuJianModel> list = new ArrayList<>();
                list.add(fuJianModel);
                appendFilesToCell(list, cellId);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers are ignored. Each request code below also returns early when no result
        // intent came back.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 4110 || requestCode == 4101) {
                if (data == null) {
                    return;
                }
                // Department and post pickers return the updated `CellModel`. Its value is synced
                // by cell id, and the view is found through its `tagCellId` to show the chosen
                // text.
                CellModel model = (CellModel) data.getExtras().getSerializable("obj");
                if (model != null) {
                    updateCellValue(model);

                    SingleChoiceView scv = (SingleChoiceView) lladd.findViewWithTag(model.getTagCellId());
                    if (scv != null) scv.setValueText(model.getText());
                }
            } else if (requestCode == 4111) {
                // 更新 审批人
                if (flowView == null) {
                    // Approvers can only be added while a flow view exists; the picker returns one
                    // `Member`.
                    return;
                }
                if (data == null) {
                    return;
                }
                Member m = (Member)data.getExtras().getSerializable("obj");
                FlowModel flowModel = new FlowModel();
                // The person id goes through a string and `Long.parseLong` to become the long
                // stored in the `FlowModel`.
                flowModel.setPersonId(Long.parseLong(""+m.getPersonId()));
                flowModel.setName(m.getName());
                flowModel.setAvatar(m.getAvatar());
                flowView.addFlow(flowModel);
            } else if (requestCode == 4112){
                // 更新 抄送人
                if (copyView == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                ArrayList<Member> ms = (ArrayList<Member>)data.getExtras().getSerializable("obj");
                if (ms == null || ms.isEmpty()) {
                    return;
                }

                // People already in the copy list are skipped. One toast is shown no matter how
                // many duplicates there are, and the rest are added in a single `addFlows` call.
                boolean isTipped = false;
                ArrayList<FlowModel> flowModels = new ArrayList<>();
                for (Member user : ms) {
                    boolean has = copyView.containsPerson(user.getPersonId());
                    if (has) {
                        if (!isTipped) {
                            showToast("该成员已在抄送列表中");
                            isTipped = true;
                        }
                        continue;
                    }
                    FlowModel flowModel = new FlowModel();
                    flowModel.setPersonId(user.getPersonId());
                    flowModel.setName(user.getName());
                    flowModel.setAvatar(user.getAvatar());
                    flowModels.add(flowModel);
                }
                copyView.addFlows(flowModels);
            } else if (requestCode == 4113) {
                if (data == null) {
                    return;
                }
                HashMap<String,DocumentModel> docs = (HashMap<String,DocumentModel>)data.getSerializableExtra("obj");

                // File-center picks go to the attachment row recorded in `currentFileCellId`,
                // found by its tag.
                AddFileView afv = (AddFileView)lladd.findViewWithTag(currentFileCellId);
                if (afv != null) {
                    attachFiles(afv, docs, currentFileCellId);
                }
            } else if (requestCode == 4106 || requestCode == 4107) {
                if (data == null) {
                    return;
                }
                CellModel model = (CellModel) data.getExtras().getSerializable("obj");
                if (model != null) {
                    updateCellValue(model);

                    SingleChoiceView scv = (SingleChoiceView) lladd.findViewWithTag(model.getTagCellId());
                    if (scv != null) scv.setValueText(model.getText());

                    // A new project makes any chosen expense stale. `projectId` is updated from
                    // the returned `LabelModel` JSON and the expense cell is cleared.
                    if (requestCode == 4106) {
                        // 所属项目回来了，映射给 费用选择，清空费用选择
                        LabelModel lm = new Gson().fromJson(model.getValue(), LabelModel.class);
                        if (lm != null) {
                            projectId = lm.getValue(); // 映射给 费用选择
                        }

                        clearMoneyChoice();
                    }
                }
            }
        }
    }

    /**
     * Clears only the first expense-choice row in `cellKvs` and its view text. The value is
     * written directly rather than through `updateCellValue`, so no flow refresh is triggered.
     */
    private void clearMoneyChoice() {

        for (CellKvModel kvModel : cellKvs) {
            if (kvModel == null) {
                continue;
            }

            CellModel cell = kvModel.getValueCell();
            if (cell == null || cell.getType() != CellType.CT_MONEYCHOOSE.getCode()) {
                continue;
            }

            cell.setValue("");
            SingleChoiceView scv = (SingleChoiceView) lladd.findViewWithTag(cell.getTagCellId());
            if (scv != null) {
                scv.setValueText("");
            }

            break;
        }
    }

    // 往添加载view中，加入相应的附件
    private void attachFiles(AddFileView afv, HashMap<String,DocumentModel> docs, int cellId) {
        // A null or empty selection changes nothing.
        if (docs == null || docs.isEmpty()) {
            return;
        }

        // Each chosen document becomes an attachment with a fresh random id and a size formatted
        // by `GetFilesUtils`. The order follows the `HashMap` iteration order.
        ArrayList<FuJianModel> fuJianModels = new ArrayList<>();
        for (String key : docs.keySet()) {
            DocumentModel dm = docs.get(key);
            FuJianModel fuJianModel = new FuJianModel();
            fuJianModel.setId(""+Utility.random(7));
            fuJianModel.setUrl(dm.getUrl());
            fuJianModel.setSize(GetFilesUtils.formatFileSize(dm.getFileSize()));
            fuJianModel.setTitle(dm.getTitle());

            fuJianModels.add(fuJianModel);
        }
        afv.addFiles(fuJianModels);

        // The view and the value cell's JSON are both updated, and the cell is found by the same
        // row id.
        appendFilesToCell(fuJianModels, cellId);
    }

    // 文件移除
    private void removeFileById(String id, CellModel model) {
        // With no stored value there is no attachment list to edit, so the cell is left unchanged.
        if (model == null || TextUtils.isEmpty(model.getValue())) {
            return;
        }

        String json = model.getValue();
        // The value is the JSON array of `FuJianModel` written by `appendFilesToCell`. Only the
        // first entry with a matching id is removed.
        ArrayList<FuJianModel> fujians = new Gson().fromJson(json, new TypeToken<List<FuJianModel>>(){}.getType());
        if (fujians != null && !fujians.isEmpty()) {
            // 寻找要移除的位置
            int pos = -1;
            for (int i = 0; i < fujians.size(); i ++) {
                FuJianModel fuJianModel = fujians.get(i);
                if (fuJianModel.getId().equals(id)) {
                    pos = i; // 找到位置了
                    break;
                }
            }
            if (pos >= 0) {// 移除文件
                fujians.remove(pos);
            }
        }

        // The list is written back even when no id matched, so the stored JSON is re-serialized in
        // either case.
        String json_ = new Gson().toJson(fujians);
        model.setValue(json_);
    }

    // 往附件中添加新附件
    private void appendFilesToCell(ArrayList<FuJianModel> list, int cellId) {
        // The attachment value cell is found by `tagCellId` equal to the row's key cell id, which
        // was set when the view was built. Only the first match is updated.
        for (CellKvModel kv : cellKvs) {
            if (kv == null || kv.getValueCell() == null || kv.getValueCell().getTagCellId() == null) {
                continue;
            }
            if (kv.getValueCell().getTagCellId() == cellId) {

                CellModel cellModel = kv.getValueCell();
                String json = cellModel.getValue();

                // An empty value starts a new list, so the first upload into a row produces a
                // one-element JSON array.
                ArrayList<FuJianModel> fujians = new ArrayList<>();
                if (!TextUtils.isEmpty(json)) {
                    fujians = new Gson().fromJson(json, new TypeToken<List<FuJianModel>>(){}.getType());
                }

                fujians.addAll(list);

                cellModel.setValue(new Gson().toJson(fujians));

                break;
            }
        }
    }

    /**
     * Collects every summary row whose text holds a formula, keyed by key cell id, which is also
     * the view tag. It then recomputes each one. A formula is a JSON list of `SummaryTextModel`.
     * Type 101 entries refer to a value cell by `randomId`, and other entries are literal text
     * joined into an expression for `SumMatchHelper`.
     */
    private void refreshSummaries() {
        HashMap<Integer, CellModel> ps = new HashMap<>();
        for (CellKvModel kv : cellKvs) {
            if (kv == null) {
                continue;
            }

            CellModel cell0 = kv.getKeyCell();
            if (kv.getValueCell() == null) {
                continue;
            }

            CellModel cell1 = kv.getValueCell();
            // Summary rows with no formula text are left out, so the empty-text check in the loop
            // below is never reached for an entry in the map.
            if (cell1.getType() == CellType.CT_SUMMARY.getCode() && !TextUtils.isEmpty(cell1.getText())) {
                ps.put(cell0.getCellId(), cell1);
            }
        }

        // 开始遍历所有的求和项目
        for (Integer cellId_ : ps.keySet()) { // 获取到了所有的求和项目

            CellModel model = ps.get(cellId_);
            String json = model.getText();

            if (TextUtils.isEmpty(json)) {
                return;
            }

            ArrayList<SummaryTextModel> list = new Gson().fromJson(json, new TypeToken<List<SummaryTextModel>>() {
            }.getType());

            if (list == null || list.isEmpty()) {
                continue;
            }

            // 重新设置新内容
            SummaryView sv = (SummaryView) lladd.findViewWithTag(cellId_);
            if (sv == null) {
                continue;
            }

            // Copy summaries total the original block plus every copy of it. Other summaries
            // evaluate their formula once through the `String` overload of `setData`.
            if (model.isCopySummary()) {
                String pasteId = "";
                // The first type 101 entry's `pasteId` names the row whose key cell carries the
                // copy definition.
                for (SummaryTextModel m : list) {
                    if (m.getType() == 101) {
                        pasteId = m.getPasteId();
                        break;
                    }
                }

                // Both stay 0 if there is no `pasteId` or no row matches. `copyTimes` then becomes
                // 0 and only the root value is shown.
                int pos = 0;
                int cpyNum = 0;

                if (!TextUtils.isEmpty(pasteId)) {
                    //首先将粘贴框的下标和内容框找到
                    for (int i = 0; i < cellKvs.size(); i++) {
                        // `pos` is that row's index and `cpyNum` is the size of its `copyArr`,
                        // which is the number of rows in one copied block.
                        CellKvModel kv = cellKvs.get(i);
                        if (kv == null || kv.getKeyCell() == null) {
                            continue;
                        }
                        if (pasteId.equals(kv.getKeyCell().getRandomId())) {
                            pos = i;

                            CellModel kCell_ = kv.getKeyCell();
                            CopyModel cm = new Gson().fromJson(kCell_.getText(), CopyModel.class);
                            if (cm == null || cm.getCopyArr() == null) {
                                break;
                            }
                            cpyNum = cm.getCopyArr().size();
                            break;
                        }
                    }
                }

                int rootPos = 0;
                // 复制块大小为 0 时不再向前查找，否则会一直停在同一行
                for (int i = pos - cpyNum; cpyNum > 0 && i >= 0; i -= cpyNum) {
                    // Steps back one whole block at a time from `pos`, stopping at the first row
                    // whose key cell has `paste == 0`. That row is taken as the start of the
                    // original block. If none is found, `rootPos` stays 0.
                    CellKvModel kv = cellKvs.get(i);
                    if (kv == null || kv.getKeyCell() == null) {
                        continue;
                    }

                    if (kv.getKeyCell().getPaste() == 0) { // 找到原始行
                        rootPos = i;
                        break;
                    }
                }

                // The root value comes from the original cells. `joinSummaryText` uses "0" for
                // empty cells, so the expression stays well formed.
                double root = SumMatchHelper.evaluate(joinSummaryText(list));
                // Example: `cpyNum` 2, original block at rows 2–3 (`rootPos` 2), copies at 4–5 and
                // 6–7, and `pos` 8. The count is then (8 − 2 − 2) / 2 = 2 copies.
                int copyTimes = cpyNum == 0 ? 0 : (pos - rootPos - cpyNum) / cpyNum;
                if (copyTimes <= 0) {
                    sv.setData(root);
                    continue;
                }

                // 拿到真正的动态项目位置
                for (SummaryTextModel m : list) {
                    // Each referenced cell's position is its lowest index in `cellKvs` whose value
                    // cell `randomId` matches, which is its place in the original block.
                    if (m != null && m.getType() == 101) {
                        for (int i = 0; i < cellKvs.size(); i++) {
                            CellKvModel kv = cellKvs.get(i);
                            if (kv == null || kv.getValueCell() == null) {
                                continue;
                            }
                            if (kv.getValueCell().getRandomId().equals(m.getId())) {
                                m.setPosition(i);
                                break;
                            }
                        }
                    }
                }

                // Each copy j adds its own evaluated expression to the root total.
                double rst = root;
                // 开始计算求和
                for (int j = 0; j < copyTimes; j++) {
                    String json_ = "";
                    for (SummaryTextModel stm : list) {
                        if (stm.getType() == 101) {
                            // The matching cell in copy j sits `(j + 1) * cpyNum` rows after the
                            // original. In the example, an original at 3 is read at 5 and then at
                            // 7.
                            int index = stm.getPosition() + (j + 1) * cpyNum;
                            // Indexes outside the list are skipped, so the expression for that
                            // copy simply lacks that term.
                            if (index < 0 || index >= cellKvs.size()) {
                                continue;
                            }

                            CellKvModel kv = cellKvs.get(index);
                            if (kv == null || kv.getValueCell() == null) {
                                continue;
                            }

                            // An empty copied value counts as "0", as in the root expression.
                            if (TextUtils.isEmpty(kv.getValueCell().getValue())) {
                                json_ += "0";
                            } else {
                                json_ += kv.getValueCell().getValue();
                            }
                        } else {
                            // Literal entries such as operators and constants are copied unchanged
                            // into every copy's expression.
                            json_ += stm.getValue();
                        }
                    }

                    double result = SumMatchHelper.evaluate(json_);
                    rst += result;
                }

                sv.setData(rst);
            } else {
                // 非可复制求和
                sv.setData(joinSummaryText(list));
            }
        }
    }

    /**
     * Builds the expression text for one formula. For example, entries [ref a, "+", ref b] with a
     * = "3" and b empty give "3+0".
     */
    private String joinSummaryText(ArrayList<SummaryTextModel> list) {
        String text = "";
        for (SummaryTextModel m : list) {
            // Every value cell whose `randomId` matches is appended with no early exit, so several
            // matching cells are concatenated into the same term.
            if (m.getType() == 101) {//外部项目
                for (CellKvModel kv : cellKvs) {
                    if (kv == null || kv.getValueCell() == null) {
                        continue;
                    }
                    CellModel cell = kv.getValueCell();
                    if (m.getId().equals(cell.getRandomId())) {
                        if (TextUtils.isEmpty(cell.getValue())) {
                            text += "0";
                        } else {
                            text += cell.getValue();
                        }
                    }
                }
            } else {
                text += m.getValue(); // 定项拼接
            }
        }
        return text;
    }

    /**
     * 取代更新内容
     */
    private void updateCellValue(CellModel rcell) {
        // Finds the first row whose value cell id equals the edited cell's id and copies the value
        // into it. The edited cell may be a separate object returned by a picker.
        for (CellKvModel kv : cellKvs) {
            if (kv == null) {
                continue;
            }
            CellModel cell = kv.getValueCell();
            if (cell == null) {
                continue;
            }

            if (rcell.getCellId() == cell.getCellId()) {

                cell.setValue(rcell.getValue());

                // Cells flagged as UI conditions affect who must approve. Changing one refetches
                // the flow and copy views from the server with the current values.
                if (cell.isUICondition()) {
                    // 调用重绘 流
                    refreshApprovalForm();
                }

                break;
            }
        }

    }

    private ArrayList<CellModel> buildCellList() {

        // The Gson round trip makes a separate copy, so renumbering rows and clearing ids never
        // touches `cellKvs`. If parsing throws, the copy stays empty and an empty cell list is
        // sent.
        ArrayList<CellKvModel> list = new ArrayList<>();
        String json = new Gson().toJson(cellKvs);
        try {
            list = new Gson().fromJson(json, new TypeToken<List<CellKvModel>>() {
            }.getType());
        } catch (Exception e) {
        }

        ArrayList<CellModel> results = new ArrayList<>();

        // 复制需要计算当前的条发送的行列值,同行列的通处理，并进行相应的 从1开始计数
        for (int i = 0; i < list.size(); i ++) {

            // Rows are numbered from 1 in list order, with the key in column 1 and the value in
            // column 2. For example, the third entry (i = 2) gives key (3, 1) and value (3, 2).
            CellKvModel kvModel = list.get(i);

            if (kvModel == null) {
                continue;
            }

            CellModel step_key = kvModel.getKeyCell();
            CellModel step_value = kvModel.getValueCell();

            if (step_key != null) {
                int row = i+1;
                int col = 1;
                step_key.setRow(row);
                step_key.setCol(col);
                // Cells from copied rows are sent without an id.
                if (step_key.isCopy()) {
                    step_key.setCellId(null);
                }
                results.add(step_key);
            }

            if (step_value != null) {
                int row = i+1;
                int col = 2;
                step_value.setRow(row);
                step_value.setCol(col);
                if (step_value.isCopy()) {
                    step_value.setCellId(null);
                }
                results.add(step_value);
            }
        }
        return results;
    }

    /**
     * Bound by ButterKnife to the submit button.
     */
    @OnClick(R2.id.tv_submit)
    public void click() {
        submitApproval();
    }

    /**
     * Checks run in order: required values, then the presence of the flow view, then the approver
     * check. The first failure ends the submission.
     */
    public void submitApproval() {

        if (hasEmptyRequired()) {
            return;
        }

        if (flowView == null) {
            return;
        }
        if (isWorkReportType()) {
            // 如果是工作日志类型，需要判断 接收人是不是有
            String flowJson = flowView.getDataJson();
            // Work reports only need at least one receiver in the JSON. Other types rely on
            // `flowView.validate()`, which handles its own feedback.
            if (TextUtils.isEmpty(flowJson)) {
                showToast("请添加接收人");
                return;
            }
        } else {
            if (!flowView.validate()) {//不合法
                return;
            }
        }

        ArrayList<CellModel> results = buildCellList();

        String json = new Gson().toJson(results);
        // The payload carries the approval id, the work-report flag, the approver and copy JSON
        // (an empty string when there is no copy view) and the renumbered cells.
        WorkBenchNet.commitApproval(getActivity(), approval.getApprovalId(), isWorkReportType(), flowView.getDataJson(), copyView != null ? copyView.getDataJson() : "", json, new INetCallBack() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable Object o) {
                responseData.isSuccess();
            }
        });

    }

    // 提交时需要做必填验证
    private boolean hasEmptyRequired() {
        // Stops at the first required value cell with an empty value and shows a toast using its
        // key cell's label. Text-type cells are never checked, and rows without a value cell are
        // skipped.
        boolean result = false;
        for (CellKvModel kv : cellKvs) {
            if (kv == null || kv.getValueCell() == null) {
                continue;
            }
            CellModel cell = kv.getValueCell();

            String text = "";
            if (kv.getKeyCell() != null) {
                text = kv.getKeyCell().getText();
            }

            if (cell.getType() != CellType.CT_TEXT.getCode()) {
                if (cell.isRequired() && TextUtils.isEmpty(cell.getValue())) {
                    showToast(text+"不能为空");
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
}
