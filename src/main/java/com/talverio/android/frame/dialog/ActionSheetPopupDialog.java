/*
 * Shows a dialog anchored to the bottom of the screen at full display width, with two option
 * buttons and a cancel button. Any button click dismisses the dialog and then reports an index to
 * the registered OnQuickOptionClick: 0 for btn_take, 1 for btn_select and -1 for anything else.
 * Touches outside the buttons dismiss it without calling the listener.
 */
package com.talverio.android.frame.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.talverio.android.frame.R;

/**
 * 仿ActionSheet 的从下面弹出的选择窗口，你需要重新实现OnQuickOptionClick接口，以使用选择结果
 */

public class ActionSheetPopupDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionClick listener;

    @SuppressLint("InflateParams")
    private ActionSheetPopupDialog(Context context, int themeResId) {

        super(context, themeResId);
        // A single empty string gives an array of length one, so both buttons keep the text from
        // the layout.
        View contentView = this.createContentView("");
        super.setContentView(contentView);
    }

    public ActionSheetPopupDialog(Context context) {
        this(context, R.style.quick_option_dialog);
    }

    private View createContentView(String... option) {
        View contentView = getLayoutInflater()
                .inflate(R.layout.dialog_quick_option, null);
        // Called inside createContentView, which runs before setContentView in the constructor;
        // Android rejects window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Touches not taken by a button reach this root listener and dismiss the dialog at once.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        Button btnTake = (Button) contentView.findViewById(R.id.btn_take);
        btnTake.setOnClickListener(this);
        Button btnSelect = (Button) contentView.findViewById(R.id.btn_select);
        btnSelect.setOnClickListener(this);

        if (option != null && option.length > 1) {
            if (!TextUtils.isEmpty(option[0])) {
                btnTake.setText(option[0]);
            }
            if (!TextUtils.isEmpty(option[1])) {
                btnSelect.setText(option[1]);
            }
        }


        View btnCancel = contentView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

        WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Stretches the window to the display width so the sheet spans the screen.
        p.width = d.getWidth(); // 宽度设置为窗口的宽数
        this.getWindow().setAttributes(p); // 设置生效

    }


    public void setListener(OnQuickOptionClick listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Stays -1 for btn_cancel, so listeners treat -1 as cancel.
        int witch = -1;
        if (view.getId() == R.id.btn_take) {
            witch = 0;
        } else if (view.getId() == R.id.btn_select) {
            witch = 1;
        }


        // Dismisses first, so the listener runs with the dialog already closing.
        this.dismiss();
        if (this.listener != null) {
            this.listener.onOptionClick(view, witch);
        }
    }

    public interface OnQuickOptionClick {
        void onOptionClick(View view, int witch);
    }
}
