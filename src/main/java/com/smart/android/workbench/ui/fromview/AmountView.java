/*
 * Edits one money amount for a form cell: bind sets the title, hint and starting text, and in
 * finance-money mode limits input with EditInputFilter and shows the stored amount with two
 * decimals. In editable mode typing is debounced through a Handler: each change cancels the
 * pending saveTask and posts it again 800 ms later. Only when that task runs is the text written
 * into the cell and inputView.onValueChanged called. The delete row, when shown, forwards to
 * inputView.onDelete.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.intrc.IDelListener;
import com.smart.android.workbench.ui.intrc.IInputEditView;
import com.smart.android.workbench.widget.EditInputFilter;

import java.text.DecimalFormat;

/**
 * 基础文本编辑输入框的实现(金额)
 *金额要过滤小数精度
 */

public class AmountView extends BaseDelLayout implements IDelListener {
    //删除和输入变化的回调
    public IInputEditView inputView;
    private TextView keyView;
    private EditText valueEdit;
    private CellModel cell;
    private String value;

    public AmountView(Context context) {
        super(context);
    }

    public AmountView(Context context, boolean showOnly) {
        super(context, showOnly);
    }

    /**
     * cellDel:标题及是否需要删除按钮
     * cell:保存输入值的cell
     * inputView:删除和输入变化的回调
     */
    public void bind(CellModel cellDel, CellModel cell,IInputEditView inputView) {
        this.inputView = inputView;
        this.cell = cell;
        String key = cellDel.getText();
        //设置标题(是否需要违空必填字段的标志)
        if (!TextUtils.isEmpty(key)) {
            if(cell.isRequired()){
                Utility.setTextWithIcon(getContext(),keyView, R.drawable.ic_tag_xin_red,key);
            }else {
                Utility.setTextWithIcon(getContext(),keyView,0,key);
            }
            //设置hint提示语
            String hint = !isShowSpecificPlaceHold() ? "" : key;
            // The hint is the prompt plus the label only when specific placeholders are enabled,
            // otherwise the bare prompt; with an empty label no hint is set at all.
            valueEdit.setHint("请输入" + hint);
        }
        //设置编辑帧的默认值
        if (!TextUtils.isEmpty(cell.getValue())) {
            value = cell.getValue();
            // The text watcher is already attached, so in editable mode this setText also
            // schedules a save that writes the value back to the cell and fires onValueChanged 800
            // ms later; the formatted setText below cancels it and schedules its own.
            valueEdit.setText(value);
        }

        //如果是报销金额格式(精确到小数点后两位的)
        if (cell!=null && cell.isFinanceMoney()){
            //设置输入框精度过滤
            InputFilter[] filters = {new EditInputFilter()};
            valueEdit.setFilters(filters);

            try{
                if (!TextUtils.isEmpty(cell.getValue())) {
                    DecimalFormat format = new DecimalFormat("0.00");
                    // The "0.00" pattern prints whatever Utility.round returns with exactly two
                    // decimals and at least one integer digit; a non-numeric value throws, the
                    // exception is swallowed, and the raw text set above stays.
                    String amount = format.format (Utility.round(Double.parseDouble(cell.getValue())));
                    valueEdit.setText(amount);
                }
            }catch (Exception e ){

            }

        }
        //判断是否需要显示删除按钮
        if (cellDel.getPaste()==1){
            showDelView(getContext(),cellDel,this);
        }
    }

    @Override
    public void onDelete(CellModel cell) {
        if (inputView != null) {
            inputView.onDelete(cell);
        }
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        View view = LayoutInflater.from(context).inflate(R.layout.wb_layout_amountview, this, true);
        keyView = (TextView) view.findViewById(R.id.tvkey);
        setCellLabelStyle(keyView);
        valueEdit = (EditText) view.findViewById(R.id.edtvalue);
        setCellValueGravity(valueEdit);
        // 只读时不可编辑
        valueEdit.setEnabled(!isShowOnly());
        if (!isShowOnly()) {
            valueEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Cancelling first makes a burst of keystrokes produce one save: typing 1, 2
                    // and 3 less than 800 ms apart stores only "123".
                    if (saveTask != null) {
                        handler.removeCallbacks(saveTask);
                    }
                    if (!TextUtils.isEmpty(s)) {
                        value = s.toString();
                    } else {
                        value = "";
                    }

                    handler.postDelayed(saveTask, 800);
                }
            });
        }
    }

    /**
     * These initializers run after BaseDelLayout's constructor has already called initView; the
     * watcher reads them only when text changes, which happens after construction.
     */
    private Handler handler = new Handler();
    private Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            // Empty or never-set text is stored as an empty string, not null.
            cell.setValue(TextUtils.isEmpty(value) ? "" : value);

            if (inputView != null) {
                inputView.onValueChanged(cell);
            }
        }
    };
}
