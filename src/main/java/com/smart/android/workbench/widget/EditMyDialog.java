/*
 * A dialog with a title, optional content text and an input field; it reports the trimmed input
 * through a yes callback after checking it. The fields are read in onCreate, so setters must run
 * before show: findViews binds the views, fillViews applies stored texts over the layout defaults,
 * and bindListeners wires the buttons. The yes button rejects empty or over-length input with a
 * toast and keeps the dialog open; the no button always dismisses.
 */
package com.smart.android.workbench.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.android.workbench.R;

public class EditMyDialog extends Dialog {


    private Button yesButton, noButton;
    private TextView titleView, contentView;
    private String title, content, yesText, noText, hint;
    private onYesOnclickListener yesListener;
    private onNoOnclickListener noListener;
    private EditText editView;
    private boolean hideNoButton;
    /**
     * A value of zero or less selects the fallback limit of 20 characters, with its fixed message.
     */
    private int maxLength;//内容最大长度；

    /**
     * A null button text keeps the layout's default label; the listener is replaced even when it
     * is null.
     */
    public EditMyDialog setYesButton(String yesButtonText, onYesOnclickListener yesListener) {
        if (yesButtonText != null) {
            yesText = yesButtonText;
        }
        this.yesListener = yesListener;
        return this;
    }

    public EditMyDialog(Context context) {
        super(context, R.style.mDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_edit);
        setCanceledOnTouchOutside(false);
        findViews();
        fillViews();
        bindListeners();
    }

    private void bindListeners() {

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses the trimmed text, so input of only spaces is treated as
                // empty.
                if (TextUtils.isEmpty(editView.getText().toString().trim())) {
                    Toast.makeText(getContext(), editView.getHint().toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length is measured on the trimmed text: with maxLength 10, the input "
                // abcdefghij " passes because its trimmed length is 10.
                if (maxLength > 0) {
                    if (editView.getText().toString().trim().length() > maxLength) {
                        Toast.makeText(getContext(), editView.getHint() + "不能超过" + maxLength + "个字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (editView.getText().toString().trim().length() > 20) {
                        Toast.makeText(getContext(), "项目名称不能超过20个字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The dialog dismisses before the callback runs, and the callback receives the
                // trimmed text.
                dismiss();
                if (yesListener != null)
                    yesListener.onYes(editView.getText().toString().trim());
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (noListener != null)
                    noListener.onNo();
            }
        });

    }

    public interface onYesOnclickListener {
        public void onYes(String inputStr);
    }

    /**
     * Null or empty values keep the layout's own text, and empty content hides the content view
     * entirely.
     */
    private void fillViews() {
        if (yesText != null) {
            yesButton.setText(yesText);
        }
        if (noText != null) {
            noButton.setText(noText);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hint)) {
            editView.setHint(hint);
        }
    }

    private void findViews() {
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        titleView = (TextView) findViewById(R.id.tvtitle);
        contentView = (TextView) findViewById(R.id.tvcontent);
        editView = (EditText) findViewById(R.id.editcontent);
        // Hiding the no button leaves the yes button as the only action.
        if (hideNoButton) {
            noButton.setVisibility(View.GONE);
        }
    }

    public interface onNoOnclickListener {
        public void onNo();
    }

}
