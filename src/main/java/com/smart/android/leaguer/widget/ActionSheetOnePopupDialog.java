/*
 * Shows a bottom-anchored, full-width sheet with one option button and a cancel button. The
 * content view is built and set in the private constructor, and the window is sized in onCreate.
 * Every click dismisses the sheet; only the option button first calls the OnQuickOptionClick
 * listener set through setOnQuickOptionClickListener.
 */
package com.smart.android.leaguer.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.smart.android.leaguer.R;

public class ActionSheetOnePopupDialog extends Dialog implements View.OnClickListener {

    private View createContentView(String... options) {
        View contentView = getLayoutInflater().inflate(
                R.layout.leaguer_dialog_quick_option_one, null);
        // Requested before the view is handed to setContentView, as window features must be set
        // before content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Touches that reach the root view itself, outside the buttons, close the sheet; returning
        // true consumes them.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        contentView.findViewById(R.id.btn_one).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        return contentView;
    }

    @SuppressLint("InflateParams")
    private ActionSheetOnePopupDialog(Context context, int style) {
        super(context, style);

        setContentView(createContentView(""));
    }

    public ActionSheetOnePopupDialog(Context context) {
        this(context, R.style.quick_option_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Full display width; combined with the bottom gravity, the sheet spans the screen's lower
        // edge.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }


    public void setOnQuickOptionClickListener(OnQuickOptionClick listener) {
        this.listener = listener;
    }

    private OnQuickOptionClick listener;

    @Override
    public void onClick(View v) {
        // Reports -1 as the id because the sheet has a single option; without a listener the click
        // only dismisses.
        if (v.getId() == R.id.btn_one && listener != null) {
            listener.onOptionClick(v, -1);
        }
        dismiss();
    }

    public interface OnQuickOptionClick {
        void onOptionClick(View view, int id);
    }

}
