/*
 * Binds the mobile field and the next button's click for PasswordForgetStepOneActivity; unbind,
 * allowed once, clears the field and the button's listener.
 */
package com.cybelio.android.ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;
import com.smart.android.widget.EditTextWithClear;

public class PasswordForgetStepOneActivity_ViewBinding implements Unbinder {
  private PasswordForgetStepOneActivity target;

  private View viewNext;

  @UiThread
  public PasswordForgetStepOneActivity_ViewBinding(final PasswordForgetStepOneActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobile'", EditTextWithClear.class);
    // btn_next is bound only for its click, with no field, so the view is kept here just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordForgetStepOneActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobile = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
