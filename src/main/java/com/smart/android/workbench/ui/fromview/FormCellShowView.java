/*
 * Read-only form row: a fixed 80dp grey label followed by a darker value text, both set through
 * create. It uses the same padding and label styling as the attachment row, so the two kinds stack
 * evenly in a form.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.R;

/**
 * 表单内容展示
 */
public class FormCellShowView extends LinearLayout {
    private TextView leftLabel;
    private TextView rightValue;

    public FormCellShowView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);//HORIZONTAL
        initViews();
    }
    /**
     * Children are added in order label then value, which the horizontal orientation turns into
     * left and right.
     */
    private void initViews(){
        int dp15 = DisplayUtil.dp2px(15);
        this.setPadding(dp15,dp15,dp15,dp15);
        leftLabel = new TextView(getContext());
        leftLabel.setGravity(Gravity.CENTER_VERTICAL);
        leftLabel.setTextSize(14);
        leftLabel.setTextColor(ContextCompat.getColor(getContext(),R.color.color_99));
        // A fixed label width keeps values aligned across rows; the value view is added with
        // default wrap-content params.
        LinearLayout.LayoutParams labelLP = new LinearLayout.LayoutParams(DisplayUtil.dp2px(80), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(leftLabel,labelLP);
        rightValue = new TextView(getContext());
        rightValue.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        rightValue.setTextColor(ContextCompat.getColor(getContext(),R.color.color_33));
        rightValue.setTextSize(15);
        this.addView(rightValue);
    }

    public void setLeftLabel(String str){
        leftLabel.setText(str);
    }
    public void setRightValue(String str){
        rightValue.setText(str);
    }

    /**
     * 创建对象
     */
    public static View create(Context context,String label,String value){
        // The return type is plain View, so callers that need setLeftLabel or setRightValue
        // afterwards must cast.
        FormCellShowView formCellShowView = new FormCellShowView(context);
        formCellShowView.setLeftLabel(label);
        formCellShowView.setRightValue(value);
        return formCellShowView;
    }
}
