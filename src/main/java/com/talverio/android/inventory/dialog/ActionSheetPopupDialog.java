/*
 * Bottom sheet dialog with two option buttons and a cancel button, built once in the constructor
 * and widened to the display width in onCreate. Each button press first dismisses the dialog and
 * then, if a listener is set, reports the button as index 0, 1 or -1. A touch on the sheet outside
 * the buttons also dismisses it, with no callback.
 */
package com.talverio.android.inventory.dialog;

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
import android.widget.Button;

import com.talverio.android.inventory.R;

/**
 * 弹出菜单
 */
public class ActionSheetPopupDialog extends Dialog implements View.OnClickListener {

    private OnQuickOptionClick clickListener;

    @SuppressLint("InflateParams")
    private ActionSheetPopupDialog(Context context, int theme) {
        super(context, theme);
        // createView runs before setContentView, so its requestWindowFeature call comes first, as
        // Android requires. Passing a single "" leaves the layout's own button texts in place.
        super.setContentView(createView(""));
    }

    public ActionSheetPopupDialog(Context context) {
        this(context, R.style.quick_option_dialog);
    }

    private View createView(String... option) {

        View view = this.getLayoutInflater().inflate(R.layout.dialog_quick_option, null);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches that no button handles reach this root listener, which dismisses the dialog and
        // consumes them.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ActionSheetPopupDialog.this.dismiss();
                return true;
            }
        });
        Button btnTake = (Button) view.findViewById(R.id.btn_take);
        btnTake.setOnClickListener(this);
        Button btnSelect = (Button) view.findViewById(R.id.btn_select);
        btnSelect.setOnClickListener(this);
        // Labels change only when at least two options are given, and only for non-empty ones; the
        // single option the constructor passes changes nothing.
        if (option != null && option.length > 1) {
            if(!TextUtils.isEmpty(option[0])){
                btnTake.setText(option[0]);
            }
            if(!TextUtils.isEmpty(option[1])){
                btnSelect.setText(option[1]);
            }
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the window width to the display width in pixels so the sheet spans the bottom edge.
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    public void setClickListener(OnQuickOptionClick clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {

        // -1 stands for any other view, which here can only be btn_cancel, so the listener can
        // tell cancel apart from the two options.
        int index = -1;
        if (v.getId() == R.id.btn_take) {
            index = 0;
        } else if (v.getId() == R.id.btn_select) {
            index = 1;
        }

        //当用户点击返回另外两个按钮时，隐藏Dialog框，dismiss on other view
        dismiss();

        if (clickListener != null) {
            clickListener.onOptionClick(v, index);
        }

    }

    public interface OnQuickOptionClick {
        void onOptionClick(View view, int index);
    }


}
