/*
 * Looks up the password field and the Next button in the activity's view. A tap on the button goes
 * through a debounced listener to the activity's next method, and unbind clears the field and the
 * listener. unbind throws if it is called twice.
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

public class ChangePasswordFirstActivity_ViewBinding implements Unbinder {
  private ChangePasswordFirstActivity target;

  /**
   * The button is not a field on the activity. This reference exists only so unbind can detach its
   * listener.
   */
  private View nextButton;

  @UiThread
  public ChangePasswordFirstActivity_ViewBinding(final ChangePasswordFirstActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditTextWithClear.class);
    // The description string is used in the error that is thrown if btn_next is missing from the
    // layout.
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
    ChangePasswordFirstActivity target = this.target;
    // target is nulled first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
