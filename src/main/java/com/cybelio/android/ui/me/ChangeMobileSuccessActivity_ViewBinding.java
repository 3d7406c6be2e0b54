/*
 * Binds the success screen's new-number label and wires its login button to the activity's login
 * method. The button view is kept so unbind can remove its listener.
 */
package com.cybelio.android.ui.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class ChangeMobileSuccessActivity_ViewBinding implements Unbinder {
  private ChangeMobileSuccessActivity target;

  private View loginView;

  @UiThread
  public ChangeMobileSuccessActivity_ViewBinding(final ChangeMobileSuccessActivity target, View view) {
    this.target = target;
    target.mobile = Utils.findRequiredViewAsType(view, R.id.tv_new_mobile, "field 'mobile'", TextView.class);
    // The parameter is reassigned to the button, so the label lookup above must run before this
    // line.
    view = Utils.findRequiredView(view, R.id.btn_login, "method 'login'");
    this.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMobileSuccessActivity activity = target;
    // A second unbind throws because the target was cleared on the first.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    activity.mobile = null;

    loginView.setOnClickListener(null);
    this.loginView = null;
  }
}
