/*
 * Shows a yes/no confirmation on AlertDialog with its own layout. The fluent setters only store
 * text, listeners and flags. onCreate then inflates the layout and calls initViews, bindText and
 * bindListeners in that order, because the last two use the views that initViews looks up. The
 * setters never touch views, so values changed after onCreate are not shown. Each button dismisses
 * the dialog before calling its listener.
 */
package com.smart.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MyDialog extends AlertDialog {

    private TextView titleView;
    private TextView messageView;
    private Button noButton;
    private Button yesButton;
    private String message;
    private String title;
    private String yesText;
    private String noText;
    private boolean noButtonHidden;
	private onNoOnclickListener noListener;
    private onYesOnclickListener yesListener;
    private boolean canceledOnTouchOutside;

    public MyDialog(Context context) {
        super(context, R.style.CD_Dialog);
    }

    private void initViews() {
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        titleView = findViewById(R.id.tvtitle);
        messageView = findViewById(R.id.message);
        if (noButtonHidden) {
            noButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cd_dialog_my_dialog);
        // Applies the stored canceledOnTouchOutside flag, which defaults to false.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        initViews();
        bindText();
        bindListeners();
    }

    /**
     * A null text keeps the label the layout defines, but the listener is always replaced, so
     * passing null clears an earlier one.
     */
    public MyDialog setNoButton(String txt, onNoOnclickListener listener) {
        if (txt != null) {
            this.noText = txt;
        }
        this.noListener = listener;
        return this;
    }

    public MyDialog setNoButtonHidden(boolean noButtonHidden) {
        this.noButtonHidden = noButtonHidden;
        return this;
    }

    private void bindListeners() {
        // dismiss is called before the listener, so the callback runs while the dialog is already
        // closing.
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (yesListener != null){
                    yesListener.onYesClick();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (noListener != null){
                    noListener.onNoClick();
                }
            }
        });
    }

    public MyDialog setYesButton(String txt, onYesOnclickListener listener) {
        if (txt != null) {
            this.yesText = txt;
        }
        this.yesListener = listener;
        return this;
    }

    public MyDialog setTitleText(String txt) {
        this.title = txt;
        return this;
    }

    /**
     * Only non-null values overwrite the layout's defaults, and the title view is made visible
     * only for a non-empty title.
     */
    private void bindText() {
        if (message != null) {
            messageView.setText(message);
        }
        if (yesText != null) {
            yesButton.setText(yesText);
        }
        if (noText != null) {
            noButton.setText(noText);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public MyDialog setMessageText(String txt) {
        this.message = txt;
        return this;
    }

    /**
     * Unlike the other setters this takes effect at once, because it calls Dialog.setCancelable
     * directly instead of storing a field.
     */
    public MyDialog enableCancel(boolean b) {
        setCancelable(b);
        return this;
    }
    public interface onNoOnclickListener {
        void onNoClick();
    }
    public interface onYesOnclickListener {
        void onYesClick();
    }
}
