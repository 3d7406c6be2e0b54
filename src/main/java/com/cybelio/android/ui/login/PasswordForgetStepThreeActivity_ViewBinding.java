/*
 * Butter Knife binding for the step-three screen. The constructor assigns the password field and
 * wires the next button and eye icon to the activity's next and show methods through debouncing
 * click listeners. unbind reverses each step. A missing view id makes the constructor throw
 * instead of leaving a field null.
 */
package com.cybelio.android.ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;
import com.smart.android.widget.EditTextWithClear;

public class PasswordForgetStepThreeActivity_ViewBinding implements Unbinder {
    private PasswordForgetStepThreeActivity target;

    /**
     * Both clicked views are kept only so unbind can detach their listeners.
     */
    private View nextButton;
    private View showPasswordButton;

    @UiThread
    public PasswordForgetStepThreeActivity_ViewBinding(final PasswordForgetStepThreeActivity target, View source) {
        this.target = target;

        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditTextWithClear.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_show, "method 'show'");
        showPasswordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is cast to ImageView because show takes the icon it changes; a
                // view of another type fails here.
                target.show(Utils.castParam(p0, "doClick", 0, "show", 0, ImageView.class
                        ));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordForgetStepThreeActivity target = this.target;
        // A second unbind call fails here because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the field reference keeps the binding from holding the view after unbind.
        target.mPassword = null;

        nextButton.setOnClickListener(null);
        nextButton = null;
        showPasswordButton.setOnClickListener(null);
        showPasswordButton = null;
    }
}
