/*
 * Renders a form described by a serialized FormModel as a vertical stack of cell views and keeps
 * the cell values in step with user input. initData pairs column-1 key cells with column-2 value
 * cells into cellKvs. renderCells then inserts one view per pair into container at that pair's
 * index and tags it with the key cell id, so later results can find it with findViewWithTag. View
 * callbacks and activity results write values back through syncValue, whose notifyChanged tells
 * the listener whether any required value is still empty. Formula fields are recomputed by
 * updateSummaries; file cells go picker or file chooser, then upload, then appendFileValues, with
 * pendingCellId carried between those steps.
 */
package com.smart.android.workbench.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.filecenter.FileCenterChooseActivity;
import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.picture.PicturePicker;
import com.smart.android.leaguer.ui.contacts.DeptListActivity;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.QiniuMultiFile;
import com.smart.android.workbench.R;
import com.smart.android.workbench.SumMatchHelper;
import com.smart.android.workbench.net.model.CellKvModel;
import com.smart.android.workbench.net.model.CopyModel;
import com.smart.android.workbench.net.model.SummaryTextModel;
import com.smart.android.workbench.ui.fromview.AddFileView;
import com.smart.android.workbench.ui.fromview.AmountView;
import com.smart.android.workbench.ui.fromview.CopyCellView;
import com.smart.android.workbench.ui.fromview.DateSlotView;
import com.smart.android.workbench.ui.fromview.FillView;
import com.smart.android.workbench.ui.fromview.InputEditView;
import com.smart.android.workbench.ui.fromview.SingleChoiceView;
import com.smart.android.workbench.ui.fromview.SummaryView;
import com.smart.android.workbench.ui.fromview.TimeSlotView;
import com.smart.android.workbench.ui.intrc.IInputEditView;
import com.smart.android.workbench.ui.intrc.ISingleChoiceView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import map.android.com.lib.GetFilesUtils;

import permissions.dispatcher.PermissionRequest;

public class FormPageFragment extends BaseFragment
        implements PicturePicker.OnTakeFinishListener, QiniuMultiFile.OnFileUploadedListener, FormPageListenerWrapper {

    /**
     * Request codes for the post picker, the department picker and the file-center chooser;
     * onActivityResult also accepts 4106 and 4107 and handles them like the picker codes.
     */
    private static final int REQUEST_CHOOSE_POST = 4101;
    private static final int REQUEST_CHOOSE_DEPT = 4110;
    private static final int REQUEST_CHOOSE_FILE = 4113;

    private LinearLayout container;
    private FormModel formModel;
    /**
     * One entry per form row, kept in the same order as container's children: renderCells adds a
     * view (or an empty placeholder for unknown types) at each entry's index, and removeCopyRows
     * and onCopied depend on list index matching view index.
     */
    final List<CellKvModel> cellKvs = new ArrayList<>();
    /**
     * Receives true when no required value cell is empty and false otherwise; it is called after
     * building and after each value change.
     */
    public interface OnNextStateChangeListener {
        void onStateChanged(boolean enable);
    }

    private OnNextStateChangeListener listener;

    private PicturePicker picturePicker;
    /**
     * Set by the file cell's source callback, true for position 0 and false for position 1;
     * openPicker reads it after the permission check to choose between takePhoto and selectImages.
     */
    private boolean cameraMode;
    //当前正在上传文件的单元格id
    private int pendingCellId = 0;

    /**
     * Fixed to false by the no-argument constructor and forwarded into the constructors of the
     * value cell views that take it.
     */
    private final boolean readOnly;

    public FormPageFragment() {
        this.readOnly = false;
    }

    /**
     * Stores the model under "obj" so initData can read it back whenever the fragment is created,
     * including after recreation; FormModel must therefore be Serializable.
     */
    public static FormPageFragment newInstance(FormModel model) {
        Bundle args = new Bundle();
        args.putSerializable("obj", model);
        FormPageFragment fragment = new FormPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Empties the row list and model cells and drops the listener and Gson, so later callbacks
        // on this instance see an empty form.
        super.onDestroy();
        cellKvs.clear();
        gson = null;
        listener = null;
        if (formModel != null) {
            if (formModel.getCells() != null) {
                formModel.getCells().clear();
            }
            formModel = null;
        }
        // Assumes initView has run, since container is only assigned there.
        container.removeAllViews();
    }

    public void setOnNextStateChangeListener(OnNextStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wb_fragment_form_page;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        container = (LinearLayout) view.findViewById(R.id.ll_container);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        if (getArguments() == null) {
            return;
        }
        formModel = (FormModel) getArguments().getSerializable("obj");
        if (formModel != null) {
            buildCells(formModel);
        }
    }

    /**
     * Pairs cells into rows in list order: a column-1 cell opens a new CellKvModel and a column-2
     * cell fills the value of the entry given by its 1-based row number. Each row's key cell must
     * therefore come before its value cell, and row numbers must follow the order the keys appear.
     * For example, keys for rows 1 and 2 create entries 0 and 1, and a value with row 2 lands in
     * entry 1. Cells in other columns are ignored.
     */
    private void buildCells(FormModel model) {
        if (model == null) {
            return;
        }
        ArrayList<CellModel> cells = model.getCells();
        if (cells == null) {
            return;
        }
        for (int i = 0; i < cells.size(); i++) {
            CellModel cell = cells.get(i);
            int col = cell.getCol();
            if (col == 1) {
                CellKvModel kv = new CellKvModel();
                kv.setKeyCell(cell);
                cellKvs.add(kv);
            } else if (col == 2) {
                // A row number larger than the count of key cells seen so far throws
                // IndexOutOfBoundsException from cellKvs.get.
                int row = cell.getRow() - 1;
                cellKvs.get(row).setValueCell(cell);
            }
        }
        // State is reported before any view exists, so a listener set before initData sees the
        // initial required-field result.
        notifyChanged();
        renderCells(0, cellKvs);
    }

    @Override
    public void onCopied(int fromRow, int toRow, ArrayList<CellKvModel> data) {
        cellKvs.addAll(fromRow, data);
        renderCells(fromRow, data);
    }

    @Override
    public void onDeleteClick(CellModel model) {
        deleteCell(container, model);
    }

    @Override
    public void onValueChanged(CellModel model) {
        syncValue(model);
        updateSummaries();//通知其它需要更新的cell
        notifyChanged();
    }

    @Override
    public void onDelete(CellModel model) {
        deleteCell(container, model);
    }

    /**
     * Creates one view per row and inserts it at startIndex + i, so rendering a slice (as onCopied
     * does) places views at the positions those rows hold in cellKvs. Full-width rows are built
     * from the key cell alone as a copy-row control or a filler view; other rows pick a view by
     * the value cell's type code. A row with a null key or null value cell stops the remaining
     * rows from being rendered at all.
     */
    private void renderCells(int startIndex, List<CellKvModel> models) {
        for (int i = 0; i < models.size(); i++) {
            CellKvModel kv = models.get(i);
            CellModel key = kv.getKeyCell();
            if (key == null) {
                return;
            }
            // A span of 24 marks a row that takes the full width and needs no value cell.
            if (key.getSpan() == 24) {
                if (key.getType() == CellType.CT_COPYCELL.getCode()) {
                    //整行复制
                    CopyCellView view = new CopyCellView(getActivity());
                    // The copy control is given the shared cellKvs list itself and this fragment
                    // as its listener; it gets no tag, so nothing looks it up by id.
                    view.bind(key, cellKvs, this);
                    container.addView(view, startIndex + i);
                } else {
                    FillView view = new FillView(getActivity(), key);
                    view.setOnClickLiseter(this);
                    // Tagging with the key cell id is what lets findViewWithTag locate this row's
                    // view later.
                    view.setTag(key.getCellId());
                    container.addView(view, startIndex + i);
                }
                continue;
            }
            // Final so the anonymous callbacks below can write the user's choice straight into
            // this value cell.
            final CellModel value = kv.getValueCell();
            if (value == null) {
                return;
            }
            switch (value.getType()) {
                // Text cells: numeric-only values use AmountView bound to this fragment's own
                // listener methods, while InputEditView gets a callback that syncs and reports
                // state but never calls updateSummaries. InputEditView is also told whether lh is
                // below 2.
                case 102:
                    if (value.isOnlyNum()) {
                        AmountView view = new AmountView(getActivity(), readOnly);
                        view.setShowSpecificPlaceHold(false);
                        view.bind(key, value, this);
                        view.setTag(key.getCellId());
                        container.addView(view, startIndex + i);
                    } else {
                        InputEditView view = new InputEditView(getActivity(), value.getLh() < 2, readOnly);
                        view.setShowSpecificPlaceHold(false);
                        view.bind(key, value, new IInputEditView() {
                            @Override
                            public void onValueChanged(CellModel model) {
                                FormPageFragment.this.syncValue(model);
                                FormPageFragment.this.notifyChanged();
                            }

                            @Override
                            public void onDelete(CellModel model) {
                                FormPageFragment.this.deleteCell(FormPageFragment.this.container, model);
                            }
                        });
                        view.setTag(key.getCellId());
                        container.addView(view, startIndex + i);
                    }
                    break;
                // The JSON string handed back by the choice view becomes the stored value as is.
                case 103:
                    SingleChoiceView vType = new SingleChoiceView(getActivity(), readOnly);
                    vType.bind(key, value, new ISingleChoiceView() {

                        @Override
                        public void onChoose(boolean needsPicker, String valueJson) {
                            value.setValue(valueJson);
                            FormPageFragment.this.syncValue(value);
                            FormPageFragment.this.notifyChanged();
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            FormPageFragment.this.deleteCell(FormPageFragment.this.container, model);
                        }
                    });
                    vType.setTag(key.getCellId());
                    container.addView(vType, startIndex + i);
                    break;
                // Handled the same way as type 103, with the view's JSON stored directly as the
                // value.
                case 104:
                    SingleChoiceView vMoneyChoose = new SingleChoiceView(getActivity(), readOnly);
                    vMoneyChoose.bind(key, value, new ISingleChoiceView() {

                        @Override
                        public void onChoose(boolean needsPicker, String valueJson) {
                            value.setValue(valueJson);
                            FormPageFragment.this.syncValue(value);
                            FormPageFragment.this.notifyChanged();
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            FormPageFragment.this.deleteCell(FormPageFragment.this.container, model);
                        }
                    });
                    vMoneyChoose.setTag(key.getCellId());
                    container.addView(vMoneyChoose, startIndex + i);
                    break;
                case 105:
                    //日期段
                    DateSlotView dateSlotView = new DateSlotView(getActivity(), readOnly);
                    // The chosen period string becomes the value unchanged; a delete from this
                    // view follows the same path as every other cell.
                    dateSlotView.bind(key, value);
                    dateSlotView.setOnChooseListener(new DateSlotView.OnChooseListener() {

                        @Override
                        public void onTimeChosen(String time) {
                            value.setValue(time);
                            FormPageFragment.this.syncValue(value);
                            FormPageFragment.this.notifyChanged();
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            FormPageFragment.this.deleteCell(FormPageFragment.this.container, model);
                        }
                    });
                    dateSlotView.setTag(key.getCellId());
                    container.addView(dateSlotView, startIndex + i);
                    break;
                case 106:
                    //时间段
                    TimeSlotView view = new TimeSlotView(getActivity(), false, readOnly);
                    view.bind(key, value);
                    view.setOnChooseListener(new TimeSlotView.OnChooseListener() {
                        @Override
                        public void onTimeChosen(String time) {
                            value.setValue(time);
                            FormPageFragment.this.syncValue(value);
                            FormPageFragment.this.notifyChanged();
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            FormPageFragment.this.deleteCell(FormPageFragment.this.container, model);
                        }
                    });
                    view.setTag(key.getCellId());
                    container.addView(view, startIndex + i);
                    break;
                case 108:
                    //选择部门
                    value.setTagCellId(key.getCellId());
                    SingleChoiceView deptView = new SingleChoiceView(getActivity(), readOnly);
                    deptView.bind(key, value, new ISingleChoiceView() {

                        @Override
                        public void onChoose(boolean needsPicker, String valueJson) {
                            // The view's own JSON is ignored here; the whole value cell travels to
                            // DeptListActivity and the chosen value returns in onActivityResult
                            // under REQUEST_CHOOSE_DEPT.
                            Intent intent = new Intent(getActivity(), DeptListActivity.class);
                            intent.putExtra("obj", value);
                            startActivityForResult(intent, REQUEST_CHOOSE_DEPT);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            FormPageFragment.this.deleteCell(FormPageFragment.this.container, model);
                        }
                    });
                    deptView.setTag(key.getCellId());
                    container.addView(deptView, startIndex + i);
                    break;
                case 109:
                    // Same link as the department cell: tagCellId equals the view's tag so the
                    // result from PostListActivity can update this view.
                    value.setTagCellId(key.getCellId());
                    SingleChoiceView postView = new SingleChoiceView(getActivity());
                    postView.bind(key, value, new ISingleChoiceView() {

                        @Override
                        public void onChoose(boolean needsPicker, String valueJson) {
                            Intent intent = new Intent(getActivity(), PostListActivity.class);
                            intent.putExtra("obj", value);
                            startActivityForResult(intent, REQUEST_CHOOSE_POST);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            FormPageFragment.this.deleteCell(FormPageFragment.this.container, model);
                        }
                    });
                    postView.setTag(key.getCellId());
                    container.addView(postView, startIndex + i);
                    break;
                case 118:
                    //公式字段
                    SummaryView summary = new SummaryView(getActivity(), readOnly);
                    summary.bind(key, value, new SummaryView.OnBackCall() {
                        @Override
                        public void onValueChanged(String text) {
                            value.setValue(text);
                            FormPageFragment.this.syncValue(value);
                            FormPageFragment.this.notifyChanged();
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            FormPageFragment.this.deleteCell(FormPageFragment.this.container, model);
                        }
                    });
                    summary.setTag(key.getCellId());
                    container.addView(summary, startIndex + i);
                    break;
                case 117:
                    //文件字段
                    value.setTagCellId(key.getCellId());
                    AddFileView addFileView = new AddFileView(getActivity(), readOnly);
                    addFileView.bind(key, value, new AddFileView.OnAddListener() {
                        @Override
                        public void onSourceSelected(int position) {
                            pendingCellId = key.getCellId();
                            if (position == 0 || position == 1) {
                                cameraMode = position == 0;
                                FormPageFragmentPermissionsDispatcher.openPickerWithPermissionCheck(FormPageFragment.this);
                            } else if (position == 2) {
                                Intent intent = new Intent(getActivity(), FileCenterChooseActivity.class);
                                startActivityForResult(intent, REQUEST_CHOOSE_FILE);
                            }
                        }

                        @Override
                        public void onFileDeleted(String id, CellModel model) {
                            //删除
                            FormPageFragment.this.removeFile(id, model);
                        }

                        @Override
                        public void onDelete(CellModel model) {
                            FormPageFragment.this.deleteCell(FormPageFragment.this.container, model);
                        }
                    });
                    addFileView.setTag(key.getCellId());
                    container.addView(addFileView, startIndex + i);
                    break;
                default:
                    View space = new View(getActivity());
                    container.addView(space, startIndex + i);
            }
        }
    }

    /**
     * Each delete callback ends here; rows are removed first because updateSummaries walks only
     * the rows left in cellKvs.
     */
    private void deleteCell(LinearLayout container, CellModel model) {
        removeCopyRows(container, model);
        //刷新整个列表，公式字段会改变
        updateSummaries();
        notifyChanged();
    }

    /**
     * Removes a block of copySize rows starting at the row whose key cell has the given id, where
     * copySize is the copyArr length of the first copy control at or after that row. Example: ten
     * rows, delete requested for row 4, copy control at row 7 with a three-element copyArr;
     * fromIndex is 4, copySize 3, and rows 4 to 6 and their views are removed, so the control
     * moves to index 4. If the id or a control is never found, copySize stays 0 and nothing is
     * removed.
     */
    private void removeCopyRows(LinearLayout container, CellModel model) {
        int copySize = 0;
        int fromIndex = 0;
        boolean reverseIndex = false;
        for (int i = 0; i < cellKvs.size(); i++) {
            CellKvModel temp = cellKvs.get(i);
            if (temp == null || temp.getKeyCell() == null) {
                continue;
            }
            CellModel key = temp.getKeyCell();
            //找到被删除的位置
            if (key.getCellId() == model.getCellId()) {
                reverseIndex = true;
                fromIndex = i;
            }
            if (reverseIndex && key.getType() == CellType.CT_COPYCELL.getCode()) {
                //找到复制行
                String text = key.getText();
                // A copy control with no text is skipped and the search moves on to the next
                // control.
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                CopyModel copyModel = getGson().fromJson(text, CopyModel.class);
                if (copyModel.getCopyArr() != null) {
                    copySize = copyModel.getCopyArr().size();
                }
                break;
            }
        }
        // The block must end before the end of the list, otherwise neither views nor rows are
        // removed; views and rows are removed at the same index so they stay aligned.
        int toIndex = fromIndex + copySize;
        if (toIndex < cellKvs.size()) {
            container.removeViews(fromIndex, copySize);//删除视图
            for (int i = 0; i < copySize; i++) {
                cellKvs.remove(fromIndex);//删除数据
            }
        }

    }

    @Override
    public void onFileUploaded(String sourceTag, QiniuMultiFile.Info info) {
        AddFileView view = container.findViewWithTag(pendingCellId);
        if (view == null) {
            return;
        }
        FuJianModel model = new FuJianModel();
        model.setId("" + Utility.getRandomNumber(7));
        model.setTitle(info.name);
        model.setSize(info.fileSize);
        model.setUrl(info.url);

        view.addFile(model);
        ArrayList<FuJianModel> list = new ArrayList<>();
        list.add(model);
        appendFileValues(list, pendingCellId);
    }

    @Override
    public void onFinish(List<String> files) {
        AddFileView view = container.findViewWithTag(pendingCellId);
        if (view == null || files == null || files.isEmpty()) {
            return;
        }
        QiniuMultiFile.uploadFiles(getActivity(), "pictures", files, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (picturePicker != null) {
            picturePicker.handleResult(requestCode, resultCode, data);
        }
        if (Activity.RESULT_OK == resultCode) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            if (requestCode == REQUEST_CHOOSE_DEPT || requestCode == REQUEST_CHOOSE_POST) {
                // The returned cell carries the chosen value and display text: the value goes to
                // the row with the same cell id, and the text is shown in the view tagged with its
                // tagCellId.
                CellModel nModel = (CellModel) data.getExtras().getSerializable("obj");
                if (nModel == null) {
                    return;
                }
                syncValue(nModel);
                SingleChoiceView deptView = container.findViewWithTag(nModel.getTagCellId());
                if (deptView != null) {
                    deptView.setValueText(nModel.getText());
                }
                return;
            }
            // Handled like the picker codes; for 4106, a value that parses to a non-null
            // LabelModel also clears the stored value and display of the first CT_MONEYCHOOSE
            // cell.
            if (requestCode == 4106 || requestCode == 4107) {
                CellModel nModel = (CellModel) data.getExtras().getSerializable("obj");
                if (nModel == null) {
                    return;
                }
                syncValue(nModel);
                SingleChoiceView deptView = container.findViewWithTag(nModel.getTagCellId());
                if (deptView != null) {
                    deptView.setValueText(nModel.getText());
                }
                if (requestCode == 4106) {
                    String value = nModel.getValue();
                    LabelModel label = getGson().fromJson(value, LabelModel.class);
                    if (label == null) {
                        return;
                    }
                    clearMoneyChoose();
                }
                return;
            }
            if (requestCode == REQUEST_CHOOSE_FILE) {
                // The file center returns a HashMap of chosen documents under "obj"; they are
                // added to the cell recorded in pendingCellId, the same one that opened the
                // chooser.
                @SuppressWarnings("unchecked")
                HashMap<String, DocumentModel> data2 = (HashMap<String, DocumentModel>) data.getSerializableExtra("obj");
                AddFileView view = container.findViewWithTag(pendingCellId);
                if (view == null) {
                    return;
                }
                addDocuments(view, data2, pendingCellId);
            }
        }
    }

    /**
     * Clears only the first row whose value type is CT_MONEYCHOOSE: its stored value becomes ""
     * and the view found by its tagCellId shows no text. Required-field state is not reported from
     * here.
     */
    private void clearMoneyChoose() {
        for (CellKvModel model : cellKvs) {
            if (model == null) {
                continue;
            }
            CellModel value = model.getValueCell();
            if (value == null) {
                continue;
            }
            if (value.getType() == CellType.CT_MONEYCHOOSE.getCode()) {
                //清空显示
                value.setValue("");
                SingleChoiceView view = container.findViewWithTag(value.getTagCellId());
                if (view != null) {
                    view.setValueText("");
                }
                break;
            }
        }
    }

    /**
     * Converts each chosen document into a FuJianModel with a fresh random id and a size formatted
     * by GetFilesUtils, shows them in the view, then appends them to the cell's stored list.
     * HashMap iteration decides the order the documents are added.
     */
    private void addDocuments(AddFileView view, HashMap<String, DocumentModel> data, int cellId) {
        if (data == null || data.isEmpty()) {
            return;
        }
        ArrayList<FuJianModel> list = new ArrayList<>();
        for (String k : data.keySet()) {
            DocumentModel documentModel = data.get(k);
            FuJianModel model = new FuJianModel();
            model.setId("" + Utility.getRandomNumber(7));
            model.setUrl(documentModel.getUrl());
            model.setSize(GetFilesUtils.formatFileSize(documentModel.getFileSize()));
            model.setTitle(documentModel.getTitle());
            list.add(model);
        }
        view.addFiles(list);
        appendFileValues(list, cellId);
    }

    /**
     * The value holds a JSON array of FuJianModel; the first entry with the matching id is dropped
     * and the remaining list written back. An id that is not found leaves the list unchanged but
     * still re-serializes it.
     */
    private void removeFile(String id, CellModel value) {
        if (value == null) {
            return;
        }
        if (TextUtils.isEmpty(value.getValue())) {
            return;
        }
        String text = value.getValue();
        Type type = new TypeToken<List<FuJianModel>>() {
        }.getType();
        ArrayList<FuJianModel> list = getGson().fromJson(text, type);
        if (list != null && !list.isEmpty()) {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                FuJianModel temp = list.get(i);
                if (temp.getId().equals(id)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                list.remove(index);
            }
        }
        if (list != null && !list.isEmpty()) {
            value.setValue(getGson().toJson(list));
        } else {
            // With no files left the value becomes null, so isRequiredFilled treats an emptied
            // required file cell as unfilled.
            value.setValue(null);
        }
        notifyChanged();
    }

    /**
     * Finds the first row whose value cell's tagCellId equals cellId, parses its current JSON list
     * (empty when there is no value), appends the new entries and writes the list back. Example: a
     * value holding one file plus two new uploads becomes a three-element array. When no row
     * matches nothing is stored, but the state is still reported.
     */
    private void appendFileValues(ArrayList<FuJianModel> data, int cellId) {
        for (CellKvModel model : cellKvs) {
            if (model == null) {
                continue;
            }
            if (model.getValueCell() == null) {
                continue;
            }
            // tagCellId is boxed and null for cells never linked to a view; this check keeps the
            // int comparison below from unboxing null.
            if (model.getValueCell().getTagCellId() == null) {
                continue;
            }
            if (model.getValueCell().getTagCellId() != cellId) {
                continue;
            }
            CellModel value = model.getValueCell();
            String existsValue = value.getValue();
            ArrayList<FuJianModel> temp = new ArrayList<>();
            if (!TextUtils.isEmpty(existsValue)) {
                Type type = new TypeToken<List<FuJianModel>>() {
                }.getType();
                temp = new Gson().fromJson(existsValue, type);
            }
            temp.addAll(data);
            value.setValue(new Gson().toJson(temp));
            break;
        }
        notifyChanged();
    }

    /**
     * Recomputes every formula cell. Plain formulas are evaluated once over the current values.
     * Copy-row formulas add the original block's result to one result per copied block, reading
     * each variable from the row at the same offset in that copy.
     */
    private void updateSummaries() {
        HashMap<Integer, CellModel> map = new HashMap<>();
        for (CellKvModel model : cellKvs) {
            if (model == null) {
                continue;
            }
            CellModel key = model.getKeyCell();
            if (model.getValueCell() == null) {
                continue;
            }
            CellModel value = model.getValueCell();
            // Only formula cells with non-empty definitions are collected, keyed by key cell id,
            // which is also the SummaryView tag; HashMap iteration order is unspecified.
            if (value.getType() == CellType.CT_SUMMARY.getCode() && !TextUtils.isEmpty(value.getText())) {
                map.put(key.getCellId(), value);
            }
        }
        Set<Integer> keys = map.keySet();
        for (Integer k : keys) {
            CellModel value = map.get(k);
            String text = value.getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Type type = new TypeToken<List<SummaryTextModel>>() {
            }.getType();
            ArrayList<SummaryTextModel> temp = getGson().fromJson(text, type);
            if (temp == null || temp.isEmpty()) {
                continue;
            }
            //找出对应的view刷新
            SummaryView summaryView = container.findViewWithTag(k);
            if (summaryView == null) {
                continue;
            }
            if (!value.isCopySummary()) {
                //是普通公式运算
                summaryView.setData(joinValues(temp));
                continue;
            }
            //是复制行的公式运算
            String type101Id = "";
            // The first type-101 term's pasteId names the copy control row whose blocks this
            // formula sums over.
            for (SummaryTextModel model : temp) {
                if (model.getType() == 101) {
                    type101Id = model.getPasteId();
                    break;
                }
            }
            int copySize = 0;
            int toIndex = 0;
            if (!TextUtils.isEmpty(type101Id)) {
                for (int i = 0; i < cellKvs.size(); i++) {
                    CellKvModel kv = cellKvs.get(i);
                    if (kv == null) {
                        continue;
                    }
                    if (kv.getKeyCell() == null) {
                        continue;
                    }
                    // The control's copyArr length is the block size and its index is toIndex;
                    // without a match both stay 0 and the original value alone is shown.
                    if (type101Id.equals(kv.getKeyCell().getRandomId())) {
                        CellModel key = kv.getKeyCell();
                        CopyModel copyModel = getGson().fromJson(key.getText(), CopyModel.class);
                        if (copyModel != null && copyModel.getCopyArr() != null) {
                            copySize = copyModel.getCopyArr().size();
                        }
                        toIndex = i;
                        break;
                    }
                }
            }
            int fromIndex = 0;
            // Walks back from the block just before the control, one block at a time, to the first
            // row whose key has paste 0, taken as the start of the original block. Requiring
            // copySize > 0 keeps the step from being zero, which would loop forever.
            for (int i = toIndex - copySize; copySize > 0 && i >= 0; i -= copySize) {
                CellKvModel kv = cellKvs.get(i);
                if (kv == null) {
                    continue;
                }
                if (kv.getKeyCell() == null) {
                    continue;
                }
                if (kv.getKeyCell().getPaste() == 0) {
                    fromIndex = i;
                    break;
                }
            }
            //原始行的值
            String text2 = joinValues(temp);
            double originValue = SumMatchHelper.evaluate(text2);
            // Number of copied blocks between the original and the control. Example: original
            // block at rows 2 to 4, copies at 5 to 7 and 8 to 10, control at 11, block size 3; if
            // rows 8 and 5 have non-zero paste and row 2 has paste 0, fromIndex is 2 and size is
            // (11 - 2 - 3) / 3 = 2.
            int size = copySize == 0 ? 0 : (toIndex - fromIndex - copySize) / copySize;
            if (size <= 0) {
                summaryView.setData(originValue);
                continue;
            }
            //找到每一个变量字段在复制单元格中所处的index
            for (SummaryTextModel model : temp) {
                if (model == null) {
                    continue;
                }
                if (model.getType() == 101) {
                    for (int i = 0; i < cellKvs.size(); i++) {
                        CellKvModel kv = cellKvs.get(i);
                        if (kv == null) {
                            continue;
                        }
                        CellModel key = kv.getValueCell();
                        if (key == null) {
                            continue;
                        }
                        // The first row in list order whose value randomId matches is kept; the
                        // offsets below assume it lies in the original block.
                        if (key.getRandomId().equals(model.getId())) {
                            model.setPosition(i);
                            break;
                        }

                    }
                }
            }
            double sumCopy = originValue;//原始行+复制行综合
            for (int i = 0; i < size; i++) {
                String temp2 = "";
                for (SummaryTextModel model : temp) {
                    if (model.getType() == 101) {
                        int idx = model.getPosition();
                        // A copy's row is the variable's original row moved down by (i + 1)
                        // blocks; for instance, position 3 with block size 3 maps to 6 in the
                        // first copy and 9 in the second.
                        int offset = (i + 1) * copySize;
                        int realIndex = idx + offset;
                        // A row out of range is skipped, leaving that variable out of this copy's
                        // expression.
                        if (realIndex < 0 || realIndex >= cellKvs.size()) {
                            continue;
                        }
                        CellKvModel kv = cellKvs.get(realIndex);
                        if (kv == null) {
                            continue;
                        }
                        if (kv.getValueCell() == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(kv.getValueCell().getValue())) {
                            // An empty value counts as 0 so the operator sequence still has an
                            // operand.
                            temp2 += "0";
                        } else {
                            temp2 += kv.getValueCell().getValue();
                        }
                    } else {
                        temp2 += model.getValue();
                    }
                }
                sumCopy += SumMatchHelper.evaluate(temp2);
            }
            summaryView.setData(sumCopy);
        }
    }

    /**
     * Builds the expression string for SumMatchHelper by concatenating terms: a type-101 term adds
     * the value of every row whose value randomId equals its id, with no separator and 0 when
     * empty, and any other term adds its own value text. Example: a field term A, a term whose
     * value is "+", and a field term B, with A = 12 and B empty, give "12+0".
     */
    private String joinValues(ArrayList<SummaryTextModel> data) {
        String initial = "";
        for (SummaryTextModel model : data) {
            if (model.getType() == 101) {
                for (CellKvModel kv : cellKvs) {
                    if (kv == null) {
                        continue;
                    }
                    if (kv.getValueCell() == null) {
                        continue;
                    }
                    CellModel v = kv.getValueCell();
                    if (model.getId().equals(v.getRandomId())) {
                        if (TextUtils.isEmpty(v.getValue())) {
                            initial += "0";
                        } else {
                            initial += v.getValue();
                        }
                    }
                }
            } else {
                initial += model.getValue();
            }
        }
        return initial;
    }

    /**
     * Copies only the value, not the text, onto the first row whose value cell has the same cell
     * id, then reports the state. Matching is by id because the incoming cell may be the stored
     * object itself or a deserialized copy returned from another activity; with no match nothing
     * is stored.
     */
    private void syncValue(CellModel nModel) {
        for (CellKvModel kv : cellKvs) {
            if (kv == null) {
                continue;
            }
            CellModel model = kv.getValueCell();
            if (model == null) {
                continue;
            }
            if (nModel.getCellId() == model.getCellId()) {
                model.setValue(nModel.getValue());
                break;
            }
        }
        notifyChanged();
    }

    /**
     * Nothing is reported before a listener is set; a listener set after buildCells only hears
     * about the next change.
     */
    private void notifyChanged() {
        if (listener != null) {
            listener.onStateChanged(isRequiredFilled());
        }
    }

    /**
     * A row counts as missing when its value cell is required and its value is null or empty; rows
     * without a value cell are ignored, and an empty form gives true.
     */
    private boolean isRequiredFilled() {
        boolean valid = true;
        for (CellKvModel kv : cellKvs) {
            if (kv == null) {
                continue;
            }
            CellModel value = kv.getValueCell();
            if (value == null) {
                continue;
            }
            if (TextUtils.isEmpty(value.getValue()) && value.isRequired()) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    //选择图片
    void openPicker() {
        // Package-private so the permissions dispatcher can call it after the check; the picker is
        // created once, reports its selection through onFinish, and reads cameraMode on each call.
        if (picturePicker == null) {
            picturePicker = new PicturePicker();
            picturePicker.setOnTakeFinishListener(this);
        }
        if (cameraMode) {
            picturePicker.takePhoto(getActivity());
        } else {
            picturePicker.selectImages(getActivity(), this, false);
        }
    }

    /**
     * Created lazily by getGson and dropped in onDestroyView and onDestroy; the next getGson call
     * recreates it.
     */
    private Gson gson;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the permissions dispatcher so it can continue the pending
        // openPicker request.
        FormPageFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Proceeds straight to the system permission request without showing any explanation first.
     */
    void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Shows a toast that camera permission was not allowed; the picker is not opened and
     * pendingCellId keeps its value.
     */
    void onCameraDenied() {
        showToast("未允许摄像头权限");
    }

    void onNeverAskAgain() {

    }

    /**
     * Callers must go through this method instead of the field, which is null after onDestroyView
     * or onDestroy.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        gson = null;
    }

}
