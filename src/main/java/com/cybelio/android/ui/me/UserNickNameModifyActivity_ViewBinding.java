/*
 * Binds the name input of UserNickNameModifyActivity to its layout view and clears that field on
 * unbind, which may be called only once.
 */
package com.cybelio.android.ui.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybelio.android.R;
import com.smart.android.widget.EditTextWithClear;

public class UserNickNameModifyActivity_ViewBinding implements Unbinder {
    private UserNickNameModifyActivity target;

    @UiThread
    public UserNickNameModifyActivity_ViewBinding(UserNickNameModifyActivity activity, View source) {
        this.target = activity;
        // Throws at bind time if the layout has no view with this id, or if that view is not of
        // the expected text field type.
        activity.editTextWithClear = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'editTextWithClear'", EditTextWithClear.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserNickNameModifyActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.editTextWithClear = null;
    }
}
