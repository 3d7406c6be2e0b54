/*
 * Wires the two entries of the account security screen to the activity's changeMobile and
 * changePwd methods. Each view is kept so unbind can remove its listener later. unbind may run
 * once; a second call throws because the target is cleared first.
 */
package com.cybelio.android.ui.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View changeMobileView;

  private View changePwdView;

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;
    // findRequiredView throws if the layout lacks this id, naming the method in the message.
    View view = Utils.findRequiredView(source, R.id.tv_change_mobile, "method 'changeMobile'");
    this.changeMobileView = view;
    // The debouncing listener ignores rapid repeat taps, so one double tap does not open the next
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeMobile(v);
      }
    });

    // The same local is reused for the second view after the first view's field is stored.
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "method 'changePwd'");
    this.changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePwd(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity activity = target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views stop
    // referencing it after unbind.
    changeMobileView.setOnClickListener(null);
    this.changeMobileView = null;

    changePwdView.setOnClickListener(null);
    this.changePwdView = null;
  }
}
