/*
 * Binds the two new-password fields and the Next button for the second step, and routes button
 * taps through a debounced listener to next. unbind nulls both fields and detaches the listener.
 * Because target is cleared on the first call, a second unbind call throws.
 */
package com.cybelio.android.ui.me.password;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;
import com.smart.android.widget.EditTextWithClear;

public class ChangePasswordSecondActivity_ViewBinding implements Unbinder {
  private ChangePasswordSecondActivity target;

  /**
   * Held only so unbind can detach the listener, since the activity keeps no field for the button.
   */
  private View nextButton;

  @UiThread
  public ChangePasswordSecondActivity_ViewBinding(final ChangePasswordSecondActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the given description if the id is missing or the view is not an
    // EditTextWithClear.
    target.passswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'passswordNew'", EditTextWithClear.class);
    target.passswordNewAgain = Utils.findRequiredViewAsType(source, R.id.et_password_new_again, "field 'passswordNewAgain'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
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
    ChangePasswordSecondActivity target = this.target;
    // This guard turns a double unbind into a clear failure.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passswordNew = null;
    target.passswordNewAgain = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
