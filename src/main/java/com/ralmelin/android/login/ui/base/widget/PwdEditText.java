/*
 * An AppCompatEditText with only the two common constructors, one for code and one for layout
 * inflation, and nothing added to its behaviour.
 */
package com.ralmelin.android.login.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The password field of the login module's screens.
 */
public class PwdEditText extends AppCompatEditText {

    public PwdEditText(Context context) {
        super(context);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
