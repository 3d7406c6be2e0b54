/*
 * Collects a four-character captcha from four boxes inflated from layout_captcha_input and keeps
 * the entered characters in an ordered list. The widget listens to all four boxes itself. After
 * each change it moves focus and enablement forward on input and back on deletion, so only the
 * current box is editable. isComplete and getCaptcha both read the same list.
 */
package com.ralmelin.android.login.ui.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralmelin.android.login.R;

import java.util.ArrayList;
import java.util.List;

public class CaptchaEditText extends LinearLayout implements TextWatcher {

    /**
     * Entries in typing order; the size of this list is the index of the next box to fill.
     */
    private List<String>   captchaDigits = new ArrayList<>(4);
    /**
     * Filled in initViews in the order digit1 to digit4 and indexed by entry count.
     */
    private List<EditText> digitBoxes    = new ArrayList<>(4);

    EditText digit1;
    EditText digit2;
    EditText digit3;
    EditText digit4;

    public CaptchaEditText(Context context) {
        this(context, null);
    }

    public CaptchaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_captcha_input, this);

        digit1 = findViewById(R.id.et_1);
        digit2 = findViewById(R.id.et_2);
        digit3 = findViewById(R.id.et_3);
        digit4 = findViewById(R.id.et_4);
        digit1.addTextChangedListener(this);
        digit2.addTextChangedListener(this);
        digit3.addTextChangedListener(this);
        digit4.addTextChangedListener(this);
        digitBoxes.add(digit1);
        digitBoxes.add(digit2);
        digitBoxes.add(digit3);
        digitBoxes.add(digit4);
    }

    public boolean isComplete() {
        return captchaDigits.size() == 4;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * One callback serves all four boxes, so it works from the entry count, not from which box
     * fired.
     */
    @Override
    public void afterTextChanged(Editable s) {
        final String digitChar = s.toString();

        if (TextUtils.isEmpty(digitChar)) {
            // A cleared box drops the last entry. Example: with three entries, clearing box three
            // leaves two, so box two is enabled and focused and box three is disabled.
            captchaDigits.remove(captchaDigits.size() - 1);

            final int digitCount = captchaDigits.size();

            // At zero entries the first box is already the enabled one, so nothing moves.
            if (digitCount == 0)
                return;

            final EditText prefixEditText = digitBoxes.get(digitCount - 1);
            final EditText nextEditText   = digitBoxes.get(digitCount);

            prefixEditText.setEnabled(true);
            prefixEditText.requestFocus();
            nextEditText.setEnabled(false);
        } else {
            // Each non-empty change appends the box's whole text as one entry. Example: typing
            // into box one gives one entry, so box two is enabled and focused and box one is
            // disabled.
            captchaDigits.add(digitChar);

            final int digitCount = captchaDigits.size();

            // After the fourth entry, focus stays on the last box.
            if (digitCount == digitBoxes.size())
                return;

            final EditText preEditText  = digitBoxes.get(digitCount - 1);
            final EditText nextEditText = digitBoxes.get(digitCount);

            nextEditText.setEnabled(true);
            nextEditText.requestFocus();
            preEditText.setEnabled(false);
        }
    }

    /**
     * Joins the entries in typing order; the result is shorter than four characters until
     * isComplete is true.
     */
    public String getCaptcha() {
        final StringBuilder builder = new StringBuilder();

        for (String captchaDigit : captchaDigits) {
            builder.append(captchaDigit);
        }

        return builder.toString();
    }
}
