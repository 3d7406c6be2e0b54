/*
 * Caps an EditText's text length and can show a "current/limit" counter in a TextView. The public
 * addLengthIndicator overloads install a TextWatcher whose onTextChanged passes each edit to
 * applyLengthLimit. They then call applyLengthLimit once directly, so the counter reflects
 * whatever text is already present. An edit that pushes the text over the limit has its inserted
 * characters trimmed and the text reset. Otherwise the optional listener receives the text and the
 * counter is refreshed.
 */
package com.ralmelin.android.learncenter.mystudy.faq.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.android.utils.ToastUtils;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.utils.StringRes;

import io.reactivex.functions.Function;

import kotlin.Unit;

public final class EditTextIndicatorHelper {

    /**
     * Uses a limit of 300 characters, with no counter view and no change listener.
     */
    public static void addLengthIndicator(EditText editText) {
        addLengthIndicator(editText, null, 300, null);
    }

    public static void addLengthIndicator(EditText editText, TextView textView) {
        addLengthIndicator(editText, textView, 300, null);
    }

    /**
     * Trims only the characters just inserted. Example: limit 300, existing text 298 characters, 5
     * characters pasted at start=10 (count=5). The text is now 303 characters long, so extra=3 and
     * newCount=2. The new text is text[0,10), then s[10,12), then the text from index 15 on, which
     * is 300 characters, with the cursor at 12. The setText call fires onTextChanged again, and
     * that pass, now within the limit, notifies the listener and updates the counter.
     */
    private static void applyLengthLimit(EditText editText,
                                         TextView textView,
                                         int limitLength,
                                         CharSequence s,
                                         int start, int before, int count, Function<CharSequence, Unit> editTextChangeListener) {
        String textString = editText.getText().toString();
        int textLength = textString.length();

        if (textString.length() > limitLength) {
            ToastUtils.show(StringRes.getString2(R.string.input_no_more_than_x_letters, limitLength));
            int extra = textLength - limitLength;
            int newCount = Math.max(0, count - extra);

            String prefix = String.valueOf(textString.subSequence(0, start));
            String center = String.valueOf(s.subSequence(start, start + newCount));
            String suffix = textString.substring(start + count);

            int newTextPos = newCount + start;

            String newText = prefix + center + suffix;

            editText.setText(newText);
            editText.setSelection(newTextPos);
            return;
        }

        // An exception from the listener is printed and swallowed, so the counter update below
        // still runs.
        if (editTextChangeListener != null) {
            try {
                editTextChangeListener.apply(textString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (textView == null) {
            return;
        }

        textView.setText(String.format("%s/%s", textLength, limitLength));
    }

    public static void addLengthIndicator(EditText editText,
                                          TextView textView,
                                          int limitLength,
                                          Function<CharSequence, Unit> editTextChangeListener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                applyLengthLimit(editText, textView, limitLength, s, start, before, count, editTextChangeListener);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The initial pass uses an empty s and zero counts, and passes a null listener, so the
        // listener is not fired for the starting text.
        applyLengthLimit(editText, textView, limitLength, "", 0, 0, 0, null);
    }
}
