/*
 * Combines an EditText and a count label in a vertical LinearLayout. A length filter caps the text
 * at 200 characters, and a text watcher refreshes the label after each change, so the count
 * follows the text. Callers reach the field through getEditText or through the pass-through
 * setters and addTextChangedListener.
 */
package com.talverio.android.teachcenter.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A multi-line text field of at most 200 characters with its count ("12/200") below it.
 */
public class CountEditText extends LinearLayout {

    private static final int MAX = 200;

    private final EditText editText;
    private final TextView countView;

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        // The filter also cuts text passed to setText, so the count never goes above 200.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(3);
        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        // Shows "0/200" before any input, because the watcher runs only on changes.
        showCount();
    }

    private void showCount() {
        // For example, 12 characters give "12/200".
        countView.setText(String.format(Locale.getDefault(), "%d/%d", editText.length(), MAX));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Registers on the inner EditText, where the count watcher also stays registered.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
