/*
 * Shows a modal text-input dialog. The setters only store a title, label, hint, and confirm text
 * with its listener; nothing reaches the widgets until onCreate runs on the first show. onCreate
 * inflates the layout, looks up the views, copies the stored values into them, then wires the two
 * buttons. The confirm button refuses blank input, showing the hint as a toast instead, and
 * otherwise dismisses the dialog and hands the trimmed text to the yes listener. Because the
 * values are copied only once, setters called after the first show are not applied.
 */
package com.talverio.android.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talverio.android.frame.R;

/**
 * 写内容的Dialog
 */
@Deprecated
public class EditMyDialog extends Dialog {

    private TextView titleView, contentView;
    private EditText editView;
    private Button yesButton;
    private Button noButton;
    private String yesText;
    private String noText;

    private onYesOnclickListener yesListener;
    private onNoOnclickListener noListener;

    private String title, content, hint;

    private boolean hideNoButton;
    private boolean lettersAndDigitsOnly;
    private int inputType;
    private int maxLength;

    public EditMyDialog(Context context) {
        super(context, R.style.mDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_edit);
        // A tap outside the window does not dismiss the dialog, so the buttons decide the outcome.
        setCanceledOnTouchOutside(false);
        // bindViews must run first, because bindData and bindListeners write to the view fields it
        // fills and would hit null references otherwise.
        bindViews();
        bindData();
        bindListeners();
    }

    private void bindData() {
        if (yesText != null) yesButton.setText(yesText);
        if (noText != null) noButton.setText(noText);
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        // An empty label collapses the view with GONE, so it leaves no gap above the input field.
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hint)) editView.setHint(hint);
        // Zero, the default, keeps the layout's input type; likewise a maxLength of 0 adds no
        // length filter.
        if (inputType > 0) editView.setInputType(inputType);
        // setFilters replaces any filters from the layout; with a maxLength of 8, a ninth typed
        // character is dropped.
        if (maxLength > 0) editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Limits typing to ASCII letters and digits, and reports a password variation as the key
        // listener's input type.
        if (lettersAndDigitsOnly) {
            editView.setKeyListener(new DigitsKeyListener() {

                @Override
                protected char[] getAcceptedChars() {
                    String ACCEPTED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
                    return ACCEPTED.toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
            });
        }
    }

    private void bindListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input, such as three spaces, trims to empty and is refused here.
                if (TextUtils.isEmpty(editView.getText().toString().trim())) {
                    String promptText = editView.getHint().toString();
                    if (!TextUtils.isEmpty(promptText)) {
                        Toast.makeText(getContext(), promptText, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // The dialog is dismissed before the callback, which gets the trimmed text;
                // whitespace-only input is treated as empty above.
                dismiss();
                if (yesListener != null) yesListener.onYesClick(editView.getText().toString().trim());
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (noListener != null) noListener.onNoClick();
            }
        });
    }

    private void bindViews() {
        yesButton = (Button) findViewById(com.talverio.android.frame.R.id.yes);
        noButton = (Button) findViewById(com.talverio.android.frame.R.id.no);
        titleView = (TextView) findViewById(com.talverio.android.frame.R.id.tvtitle);
        contentView = (TextView) findViewById(com.talverio.android.frame.R.id.tvcontent);
        editView = (EditText) findViewById(com.talverio.android.frame.R.id.editcontent);
        // Hiding is done here because bindViews runs once, when the dialog is created.
        if (hideNoButton) {
            noButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each setter returns the dialog for chaining, and its value takes effect only if it is set
     * before the first show.
     */
    public EditMyDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    /** The text over the input field. */
    public EditMyDialog setLabel(String label) {
        this.content = label;
        return this;
    }

    /** The input field's hint, also shown as a toast when the field is left empty. */
    public EditMyDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /** Null text keeps the layout's label. */
    public EditMyDialog setYesOnclickListener(String yesText, onYesOnclickListener listener) {
        this.yesText = yesText;
        this.yesListener = listener;
        return this;
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     * onYesClick receives the trimmed, non-empty text from the input field.
     */
    public interface onYesOnclickListener {
        void onYesClick(String content);
    }
}
