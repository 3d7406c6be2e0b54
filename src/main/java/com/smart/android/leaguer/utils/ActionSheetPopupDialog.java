/*
 * Shows a full-width dialog at the bottom of the screen with two option buttons and a cancel
 * button. Any button press dismisses the dialog and then reports which button was pressed: 0 for
 * the first, 1 for the second, -1 for cancel. Touching the background also dismisses, without
 * reporting anything.
 */
package com.smart.android.leaguer.utils;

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

import com.smart.android.leaguer.R;

public class ActionSheetPopupDialog extends Dialog implements View.OnClickListener {

    /**
     * 创建内容View
     *
     */
    private View createContentView(String... options) {
        @SuppressLint("InflateParams") final View rootView = getLayoutInflater().inflate(R.layout.leaguer_dialog_quick_option, null, false);
        // 去除对话框标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Any touch that reaches the root view closes the dialog, and returning true
                // consumes it. Touches on the buttons go to the buttons instead.
                return true;
            }
        });

        Button btnTake = rootView.findViewById(R.id.btn_take);
        btnTake.setOnClickListener(this);
        Button btnSelect = rootView.findViewById(R.id.btn_select);
        btnSelect.setOnClickListener(this);
        // Button texts are replaced only when at least two options are passed. The constructor
        // passes a single empty string, so the layout's own texts stay.
        if(options != null && options.length > 1){
            if(!TextUtils.isEmpty(options[0])){
                btnTake.setText(options[0]);
            }
            if(!TextUtils.isEmpty(options[1])){
                btnSelect.setText(options[1]);
            }
        }
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return rootView;
    }

    /**
     * 构造一个底部弹出的选项Dialog
     *
     * @param context    应用启动时的内容环境
     * @param themeResId 样式资源id
     */
    @SuppressLint("InflateParams")
    private ActionSheetPopupDialog(Context context, int themeResId) {
        super(context, themeResId);
        super.setContentView(createContentView(""));
    }

    public ActionSheetPopupDialog(Context context) {
        this(context, R.style.leaguer_quick_option_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window mWindow = getWindow();
        // Gravity and full screen width are applied once the window exists, placing the sheet
        // flush along the bottom edge.
        mWindow.setGravity(Gravity.BOTTOM);

        Display display = mWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 这里设置为屏幕的宽度
        lp.width = display.getWidth();
        // 设置生效
        mWindow.setAttributes(lp);
    }

    public interface OnQuickOptionClick{
        void onOptionClick(View v, int whichButton);
    }

    private OnQuickOptionClick listener;

    public void setOnQuickOptionClick(OnQuickOptionClick listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Stays -1 for any view other than the two options, which here means the cancel button.
        int dialogButtonId = -1;
        if(v.getId() == R.id.btn_take){
            dialogButtonId = 0;
        }
        else if(v.getId() == R.id.btn_select){
            dialogButtonId = 1;
        }
        // The dialog is dismissed before the listener runs, so the listener can open other UI
        // without this sheet on top.
        dismiss();
        if(listener != null){
            listener.onOptionClick(v, dialogButtonId);
        }
    }
}
