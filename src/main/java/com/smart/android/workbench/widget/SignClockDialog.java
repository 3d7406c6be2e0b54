/*
 * Confirmation dialog that shows a message, a time and an address above yes and no buttons.
 * Callers configure it through the chained setters before the first show, because the setters only
 * store strings and listeners. onCreate copies them into the views once, when the dialog is built.
 * Yes dismisses the dialog and then calls onConfirm; no only dismisses.
 */
package com.smart.android.workbench.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.android.workbench.R;

public class SignClockDialog extends Dialog {
    private onYesOnclickListener yesListener;
    private onNoOnclickListener noListener;
    private Button noButton;
    private Button yesButton;
    private TextView messageView;
    private String yesText;
    private String noText;
    private String messageText;

    public SignClockDialog(Context context) {
        super(context, R.style.mDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wb_dialog_signclcok);

        // Touches outside the window don't close it, so the two buttons are the on-screen way out.
        this.setCanceledOnTouchOutside(false);
        timeView = findViewById(R.id.tvtime);
        addrView = findViewById(R.id.tvaddr);
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        messageView = findViewById(R.id.message);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback. With no yes listener set, the yes button
                // behaves like the no button.
                dismiss();
                if (yesListener != null) {
                    yesListener.onConfirm();
                }
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // These fields are read only here, so text set through setInfo or the button setters after
        // the dialog was created does not reach the views.
        messageView.setText(messageText);
        timeView.setText(timeText);
        addrView.setText(addrText);
        // A null or empty label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(yesText)) {
            yesButton.setText(yesText);
        }

        if (!TextUtils.isEmpty(noText)) {
            noButton.setText(noText);
        }
    }

    private String timeText;
    private TextView timeView;
    private String addrText;
    private TextView addrView;

    public SignClockDialog setInfo(String msg, String time, String addr) {
        messageText = msg;
        timeText = time;
        addrText = addr;
        return this;
    }

    public SignClockDialog setYesButton(String text, onYesOnclickListener l) {
        yesListener = l;
        yesText = text;
        return this;
    }

    public SignClockDialog setNoButton(String text, onNoOnclickListener l) {
        noListener = l;
        noText = text;
        return this;
    }

    public interface onYesOnclickListener {
        void onConfirm();
    }

    public interface onNoOnclickListener {
    }
}
