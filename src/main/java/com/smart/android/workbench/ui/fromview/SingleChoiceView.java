/*
 * Selection cell that shows a chosen value and reacts to taps according to the bound model's type.
 * Department, project, money and post types hand the choice to ISingleChoiceView.onChoose(true,
 * ""). Single and multi choice types open an AlertDialog built from the options JSON in the
 * model's text. bind parses those options, sizes the multi-choice flags and renders the stored
 * value. The dialogs keep selectedIndex and checked up to date and report the picked LabelModel(s)
 * as JSON through onChoose(false, json). bind must run before any tap, because the click handler
 * reads the bound model's type.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.intrc.IDelListener;
import com.smart.android.workbench.ui.intrc.ISingleChoiceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单选 多选 单选显示部门选择
 */
public class SingleChoiceView extends BaseDelLayout implements IDelListener {
    private TextView titleView;
    private TextView valueView;
    /**
     * Options parsed from the bound model's text as a JSON list; null when that text is empty or
     * fails to parse.
     */
    private ArrayList<LabelModel> labels;
    /**
     * Index preselected in the single-choice dialog. It starts at 0, so the first option shows as
     * checked when no stored value matches.
     */
    private int selectedIndex;
    private CellModel cellModel;
    /**
     * One flag per option, holding the last confirmed multi-choice selection; allocated in bind
     * only for the multi-choice type with options.
     */
    boolean[] checked = null;
    private ISingleChoiceView listener;
    public SingleChoiceView(Context context) {
        super(context);
    }

    public SingleChoiceView(Context context, boolean canDelete) {
        super(context, canDelete);
    }

    /**
     * The first model supplies the title and paste flag. The second supplies the required mark,
     * the options, the type and the stored value, and is the one whose type later drives clicks.
     */
    public void bind(CellModel cellModel, CellModel cellModel2, ISingleChoiceView listener){
        this.listener=listener;
        this.cellModel = cellModel2;
        String text =cellModel.getText();
        if(!TextUtils.isEmpty(text)){
            if(cellModel2.isRequired()) {
                Utility.setTextWithIcon(getContext(), titleView, R.drawable.ic_tag_xin_red, text);
            }else{
                Utility.setTextWithIcon(getContext(), titleView, 0, text);
            }
        }

        if(!TextUtils.isEmpty(cellModel2.getText())){//值选择数据
            try {
                // A parse failure is swallowed, leaving labels as it was, which is null on the
                // first bind; both dialogs then do nothing.
                labels = getGson().fromJson(cellModel2.getText(), new TypeToken<List<LabelModel>>(){}.getType());
            } catch (Exception e) {

            }
        }
        //多选默认没有选中
        if(cellModel2.getType() == CellType.CT_MORECHOICE.getCode() && labels!=null && !labels.isEmpty()){
            // The array length matches labels here, which the dialog loops rely on when indexing
            // checked by option position.
            checked = new boolean[labels.size()];
            for (int i = 0; i < labels.size(); i++) {
                checked[i] = false;

            }
        }
        if(cellModel.getPaste() ==1){
            //显示删除
            showDelView(getContext(), cellModel, this);
        }
        String value = cellModel2.getValue();
        // Nothing is rendered for an empty value. The delete view above is already added, so it
        // still appears.
        if(TextUtils.isEmpty(value)) {
            return;
        }

        if(cellModel2.getType() == CellType.CT_DEPT.getCode()){
                // A department value is a JSON list of maps, and only the first entry's name is
                // shown: [{"name":"A"},{"name":"B"}] shows "A".
                ArrayList<HashMap> deps = getGson().fromJson(value,new TypeToken<List<HashMap>>(){}.getType());
                if(deps!=null && !deps.isEmpty()){
                    setValueText((String) deps.get(0).get("name"));
                }
        }else if(cellModel2.getType() == CellType.CT_SINGLECHOICE.getCode()){//单选
            // A stored single choice is shown only when options exist. selectedIndex becomes the
            // first option whose value matches, so the dialog reopens on it.
            if(labels!=null && !labels.isEmpty()){
                LabelModel labelModel = getGson().fromJson(value, LabelModel.class);
                if(labelModel!=null){
                    setValueText(labelModel.getLabel());
                    for (int i = 0; i < labels.size(); i++) {
                        if(labels.get(i).getValue() == labelModel.getValue()){
                            selectedIndex = i;
                            break;
                        }
                    }
                }
            }
        }else if(cellModel2.getType() == CellType.CT_MORECHOICE.getCode()){//多选
            // A stored multi choice is shown with labels joined by a trailing space, so X and Y
            // show as "X Y ". checked is not set here; the dialog restores it from the value when
            // it opens.
            if(labels!=null && !labels.isEmpty()){
                ArrayList<LabelModel> labelModels = getGson().fromJson(value, new TypeToken<List<LabelModel>>(){}.getType());
                if(labelModels!=null && !labelModels.isEmpty()){
                    String valueStr = "";
                    for (LabelModel temLabel:labelModels) {
                        valueStr+=temLabel.getLabel()+" ";
                    }
                    setValueText(valueStr);
                }
            }
        }else if(cellModel2.getType() == CellType.CT_PROJECTCHOOSE.getCode() || cellModel2.getType() == CellType.CT_MONEYCHOOSE.getCode() || cellModel2.getType() == CellType.CT_POST .getCode()){
            // These types store one LabelModel and need no option list; only its label is shown.
            LabelModel labelModel = getGson().fromJson(value, LabelModel.class);
            if(labelModel!=null){
                setValueText(labelModel.getLabel());
            }
        }
    }

    public void setiSingleChoiceView(ISingleChoiceView listener){
        this.listener=listener;
    }

    /**
     * Runs as part of the base class setup; both the model and the listener are read inside the
     * click handler, so they can be bound later.
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
        View view = LayoutInflater.from(context).inflate(R.layout.wb_layout_singlechoice, this, true);
        titleView = view.findViewById(R.id.tvkey);
        setCellLabelStyle(titleView);

        valueView = view.findViewById(R.id.tvchoice);
        setCellValueGravity(valueView);

        // In show-only mode the value is disabled, gets no click handler and loses the layout's
        // compound drawables.
        valueView.setEnabled(!isShowOnly());

        if(!isShowOnly()) {
            valueView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For externally picked types this view does not change its own text; it only
                    // signals the request with an empty payload.
                    if (cellModel.getType() == CellType.CT_DEPT.getCode()
                            || cellModel.getType()==CellType.CT_PROJECTCHOOSE.getCode()
                            || cellModel.getType()==CellType.CT_MONEYCHOOSE.getCode()
                            || cellModel.getType()==CellType.CT_POST.getCode()) {
                        if (listener != null) {
                            listener.onChoose(true, "");
                        }
                    } else if (cellModel.getType() == CellType.CT_SINGLECHOICE.getCode()) {
                        showSingleChoiceDialog();
                    } else if (cellModel.getType() == CellType.CT_MORECHOICE.getCode()) {
                        showMultiChoiceDialog(cellModel.getValue());
                    }
                }
            });
        }else{
            valueView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
    }

    /**
     * Null or empty input clears the text; before the layout exists the call is a no-op.
     */
    public void setValueText(String label){
        if(valueView!=null){
            if(!TextUtils.isEmpty(label)){
                valueView.setText(label);
            }else{
                valueView.setText("");
            }
        }
    }

    /**
     * Without options no dialog is shown. A pick updates the text and selectedIndex, reports the
     * chosen option's JSON and closes at once, with no confirm step.
     */
    private void showSingleChoiceDialog(){
        if(labels!=null && !labels.isEmpty()){
            final String[] labelStrs = new String[labels.size()];
            for (int i = 0; i < labels.size(); i++) {
                labelStrs[i] = labels.get(i).getLabel();
            }
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
            alertBuilder.setSingleChoiceItems(labelStrs, selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    valueView.setText(labelStrs[which]);
                    selectedIndex = which;
                    if(listener!=null) listener.onChoose(false,getGson().toJson(labels.get(which)));

                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertBuilder.create();//创建AlertDialog对象
            alertDialog.show();//显示对话框
        }
    }

    /**
     * The argument is the bound model's stored value, used to rebuild checked before the dialog
     * opens.
     */
    private void showMultiChoiceDialog(String value){
        if(labels!=null && !labels.isEmpty()){
            final String[] labelStrs = new String[labels.size()];
            for (int i = 0; i < labels.size(); i++) {
                labelStrs[i] = labels.get(i).getLabel();
            }

            // Restoring rewrites checked only when the stored value parses to a non-empty list.
            // Otherwise choices confirmed at an earlier opening stay as they are.
            if(!TextUtils.isEmpty(value)){//恢复选择
                ArrayList<LabelModel> labelModels = getGson().fromJson(value, new TypeToken<List<LabelModel>>(){}.getType());
                if(labelModels!=null && !labelModels.isEmpty()){
                    for (int i = 0; i < labels.size(); i++) {
                        LabelModel labelModel = labels.get(i);
                        checked[i] = false;
                        for (int j=0;j<labelModels.size();j++) {
                            LabelModel res = labelModels.get(j);
                            if(res.getValue() == labelModel.getValue()){
                                checked[i] = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Toggles go to this copy, so Cancel leaves checked untouched. With checked [T,F,F],
            // toggling the second option and cancelling keeps [T,F,F].
            final boolean[] pending = checked.clone();
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
            // Cancel has no handler and simply closes; only the positive button commits the
            // selection.
            alertBuilder.setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String label = "";
                            ArrayList<LabelModel> labelModels = new ArrayList<>();
                            // Confirming copies the pending flags over checked, so the next
                            // opening starts from this choice unless the stored value overrides
                            // it.
                            System.arraycopy(pending, 0, checked, 0, checked.length);
                            // The result follows option order, not tap order. For options A, B, C
                            // with [T,F,T], it shows "A C " and reports [A, C]; an empty selection
                            // gives "" and "[]".
                            for (int i = 0; i < labels.size(); i++) {
                                if(checked[i]){
                                    labelModels.add(labels.get(i));
                                    label+=labels.get(i).getLabel()+" ";
                                }
                            }


                            setValueText(label);
                            if(listener!=null) listener.onChoose(false,getGson().toJson(labelModels));
                        }
                    }).setMultiChoiceItems(labelStrs, pending , new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // The dialog starts from pending, and each toggle is recorded only in that
                    // copy.
                    pending[which] = isChecked;
                }
            });
            AlertDialog alertDialog = alertBuilder.create();//创建AlertDialog对象
            alertDialog.show();//显示对话框
        }
    }

    /**
     * The base class delete view calls back here, and the delete is forwarded to the same listener
     * that receives choices.
     */
    @Override
    public void onDelete(CellModel cellModel) {
        if(listener!=null) listener.onDelete(cellModel);
    }
}
