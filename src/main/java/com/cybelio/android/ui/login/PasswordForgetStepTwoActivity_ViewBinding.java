/*
 * Butter Knife binding for the step-two screen. It assigns the four code boxes and sends clicks on
 * the next button through a debouncing listener to next. unbind clears the boxes and the listener.
 * The text watchers are registered by the activity itself, not here.
 */
package com.cybelio.android.ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class PasswordForgetStepTwoActivity_ViewBinding implements Unbinder {
    private PasswordForgetStepTwoActivity target;

    private View nextButton;

    @UiThread
    public PasswordForgetStepTwoActivity_ViewBinding(final PasswordForgetStepTwoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not an EditText, so
        // none of the four fields is left null.
        target.one = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'one'", EditText.class);
        target.two = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'two'", EditText.class);
        target.three = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'three'", EditText.class);
        target.four = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'four'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
        // Kept only so unbind can remove its click listener.
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordForgetStepTwoActivity target = this.target;
        // A second unbind call fails here because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The four boxes are released so the activity no longer holds views after unbind.
        target.one = null;
        target.two = null;
        target.three = null;
        target.four = null;

        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
