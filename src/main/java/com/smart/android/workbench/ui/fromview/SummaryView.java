/*
 * Total cell that shows a title, an optional required mark and a value formatted to two decimals.
 * bind fills the title and stored value and adds the delete view. setData, given either an
 * expression string for SumMatchHelper or a number, formats the result and reports it through
 * OnBackCall.onValueChanged. Deletion from the base class reaches the same callback's onDelete.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.SumMatchHelper;
import com.smart.android.workbench.ui.intrc.IDelListener;

/**
 * 合计显示
 */
public class SummaryView extends BaseDelLayout implements IDelListener {
    /**
     * Read at each report or delete, so it can be replaced after bind.
     */
    public OnBackCall callback;
    private TextView titleView;
    private TextView valueView;
    private CellModel cellModel;
    public SummaryView(Context context) {
        super(context);
    }

    public SummaryView(Context context, boolean canDelete) {
        super(context, canDelete);
    }

    /**
     * The first model supplies the title and paste flag; the second supplies the required mark and
     * the stored value.
     */
    public void bind(CellModel cellModel, CellModel cellModel2, OnBackCall callback){
        this.callback=callback;
        this.cellModel = cellModel2;
        String title = cellModel.getText();
        if(!TextUtils.isEmpty(title)){
            if(cellModel2.isRequired()) {

                Utility.setTextWithIcon(getContext(), titleView, R.drawable.ic_tag_xin_red, title);
            }else{
                Utility.setTextWithIcon(getContext(), titleView, 0, title);
            }
        }
        // The stored value is shown as given, without the two-decimal formatting that setData
        // applies.
        if(!TextUtils.isEmpty(cellModel2.getValue())){
            valueView.setText(cellModel2.getValue());
        }

        if(cellModel.getPaste() == 1){
            //显示删除
            showDelView(getContext(), cellModel, this);
        }
    }

    /**
     * titleView and valueView exist only after this runs, which is why both setData overloads
     * check valueView.
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
        View view = LayoutInflater.from(context).inflate(R.layout.wb_layout_summaryview, this, true);
        titleView = view.findViewById(R.id.tvkey);
        setCellLabelStyle(titleView);
        valueView = view.findViewById(R.id.tvvalue);
        setCellValueGravity(valueView);
    }

    @Override
    public void onDelete(CellModel cellModel) {
        if(callback!=null) callback.onDelete(cellModel);
    }

    /**
     * The string is evaluated by SumMatchHelper before formatting, so a result of 12.5 displays
     * and reports "12.50". Nothing is evaluated or reported before the layout exists.
     */
    public void setData(String str) {
        if(valueView!=null){
            str = String.format("%.2f", SumMatchHelper.evaluate(str));
            valueView.setText(str);
            if(callback!=null) callback.onValueChanged(str);
        }
    }

    /**
     * Unlike the string overload, this one reports even when the value view is missing: 3.14159
     * becomes "3.14" either way.
     */
    public void setData(double num){
        String str = String.format("%.2f", num);
        if(valueView!=null){
            valueView.setText(str);
        }
        if(callback!=null) callback.onValueChanged(str);
    }

    /**
     * onValueChanged receives the already formatted two-decimal string, not the raw number.
     */
    public interface OnBackCall{
        void onValueChanged(String str);
        void onDelete(CellModel cell);
    }
}
