/*
 * Builds a confirm dialog from a custom layout: the chained setters only store text, listeners and
 * the hide flag in fields, and onCreate copies them into the views. Because onCreate runs once, on
 * the first show, values set after that do not reach the views. Each button dismisses the dialog
 * and then calls its listener if one is set.
 */
package com.talverio.android.frame.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talverio.android.frame.R;

public class MyDialog extends AlertDialog {
    private Button yesButton;
    private Button noButton;

    private String noText;
    private String yesText;

    private String title;
    private String message;

    private TextView titleView;
    private TextView messageView;

    private onNoOnclickListener noListener;
    private onYesOnclickListener yesListener;

    public MyDialog(Context context) {
        super(context, R.style.mDialog);
    }


    /**
     * 设置取消按钮
     */

    public MyDialog setNoButton(String str, onNoOnclickListener listener) {
        // A null text keeps the earlier value, or the layout's own text if none was set; the
        // listener is replaced even when null.
        if (str != null) {
            noText = str;
        }
        this.noListener = listener;
        return this;
    }

    /**
     * 设置确定按钮
     */
    public MyDialog setYesButton(String str, onYesOnclickListener listener) {
        if (str != null) {
            yesText = str;
        }
        this.yesListener = listener;
        return this;
    }

    /**
     * 设置取消按钮是否隐藏
     */
    private boolean noButtonHidden;

    /**
     * Read only in findViews during onCreate.
     */
    public MyDialog setNoButtonHidden(boolean hidden) {
        this.noButtonHidden = hidden;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        // Outside touches never close the dialog; the back key still follows setCancelable or
        // setCancelableDialog.
        setCanceledOnTouchOutside(false);
        // findViews must run first, since fillViews and bindListeners dereference the view fields
        // it sets.
        findViews();
        fillViews();
        bindListeners();
    }

    private void bindListeners() {
        yesButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
        noButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });
    }

    private void fillViews() {
        // An empty but non-null message or button text still replaces the layout's text; the title
        // instead needs a non-empty value.
        if (message != null) {
            messageView.setText(message);
        }

        if (yesText != null) {
            yesButton.setText(yesText);
        }
        if (noText != null) {
            noButton.setText(noText);
        }
        // titleView is made visible only here, so a null or empty title leaves its layout
        // visibility as it is.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

    }

    private void findViews() {
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        titleView = (TextView) findViewById(R.id.tvtitle);
        messageView = (TextView) findViewById(R.id.message);
        // Hiding happens while looking up views, so noButtonHidden must be set before the first
        // show.
        if (noButtonHidden) {
            noButton.setVisibility(View.GONE);
        }
    }

    public MyDialog setTitleText(String text) {
        this.title = text;
        return this;
    }

    public MyDialog setMessageText(String text) {
        this.message = text;
        return this;
    }

    /**
     * setDialogTitle, setDialogMessage and setYesOnclickListener only forward to the setters
     * above.
     */
    public MyDialog setDialogTitle(String text) {
        return setTitleText(text);
    }

    public MyDialog setDialogMessage(String text) {
        return setMessageText(text);
    }

    public MyDialog setYesOnclickListener(String str, onYesOnclickListener listener) {
        return setYesButton(str, listener);
    }

    public MyDialog setCancelableDialog(boolean b) {
        this.setCancelable(b);
        return this;
    }

    /**
     * 确定按钮
     */
    public interface onYesOnclickListener {
        void onYesClick();
    }

    /**
     * 取消按钮
     */
    public interface onNoOnclickListener {
        void onNoClick();
    }

}
