/*
 * Builds its content view in the constructor, stretches the window along the bottom in onCreate,
 * and turns each button tap into a position for the listener. A touch on the sheet's background
 * dismisses it. Any button click, including cancel, dismisses the dialog after the listener has
 * been called.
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

/**
 * Bottom sheet with three options and cancel, as ActionSheetOnePopupDialog with one; the listener
 * gets the option's position (0, 1, 2). The approval detail uses it for its urge choices.
 */
public class ActionSheetThreePopupDialog extends Dialog implements View.OnClickListener {

    private View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.leaguer_dialog_quick_option_three, null);
        // A window feature has to be requested before content is set, and the constructor calls
        // this before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Only touches that no button consumes reach this listener, so tapping the background
        // dismisses the dialog; returning true consumes the touch.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        contentView.findViewById(R.id.btn_one).setOnClickListener(this);
        contentView.findViewById(R.id.btn_two).setOnClickListener(this);
        contentView.findViewById(R.id.btn_three).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return contentView;
    }

    @SuppressLint("InflateParams")
    public ActionSheetThreePopupDialog(Context context) {
        super(context, R.style.quick_option_dialog);
        setContentView(createContentView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs once the window exists. Bottom gravity plus the display's full pixel width
        // make the dialog sit as a sheet along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    public void setOnQuickOptionClickListener(OnQuickOptionClick listener) {
        this.listener = listener;
    }

    private OnQuickOptionClick listener;

    @Override
    public void onClick(View v) {
        // The cancel button, or any other id, maps to -1, and the listener is not told about it.
        int position = v.getId() == R.id.btn_one ? 0 : v.getId() == R.id.btn_two ? 1 : v.getId() == R.id.btn_three ? 2 : -1;
        if (position >= 0 && listener != null) {
            listener.onOptionClick(v, position);
        }
        // The dialog dismisses on every click, after the listener has run.
        dismiss();
    }

    public interface OnQuickOptionClick {
        void onOptionClick(View view, int position);
    }
}
