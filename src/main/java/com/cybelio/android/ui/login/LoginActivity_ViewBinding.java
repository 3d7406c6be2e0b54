/*
 * Connects LoginActivity's annotated fields and click methods to the views in its layout. The
 * constructor looks up each view by ID, casts it to the field's type, and for the four clickable
 * views installs a debouncing listener that calls the matching method on the activity. Those four
 * views are also kept here so unbind can remove their listeners. unbind may run once: it clears
 * the target reference, nulls every bound field and detaches the listeners.
 */
package com.cybelio.android.ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;
import com.smart.android.widget.EditTextWithClear;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private LoginActivity target;

  /**
   * Held only so unbind can detach the click listener from this view; the other three view fields
   * serve the same purpose.
   */
  private View viewForgetPassword;

  private View viewTab1;

  private View viewTab2;

  private View viewLogin;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.mAccountLogin = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'mAccountLogin'", LinearLayout.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccount'", EditTextWithClear.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditTextWithClear.class);
    // One lookup serves both the field and the reset click handler; the view is cast separately
    // and then stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mForgetPwd' and method 'reset'");
    target.mForgetPwd = Utils.castView(view, R.id.tv_forget_password, "field 'mForgetPwd'", TextView.class);
    viewForgetPassword = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // runs reset only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset(v);
      }
    });
    // mCodeLogin is declared as View, so no cast is needed.
    target.mCodeLogin = Utils.findRequiredView(source, R.id.ll_code_login, "field 'mCodeLogin'");
    view = Utils.findRequiredView(source, R.id.btn_tab_1, "field 'mCodeTab' and method 'selectCodeLogin'");
    target.mCodeTab = Utils.castView(view, R.id.btn_tab_1, "field 'mCodeTab'", Button.class);
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCodeLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_2, "field 'mAccountTab' and method 'selectAccountLogin'");
    target.mAccountTab = Utils.castView(view, R.id.btn_tab_2, "field 'mAccountTab'", Button.class);
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAccountLogin(v);
      }
    });
    target.mAccountTabLine = Utils.findRequiredView(source, R.id.line2, "field 'mAccountTabLine'");
    target.mCodeTabLine = Utils.findRequiredView(source, R.id.line1, "field 'mCodeTabLine'");
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'login'");
    target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // login takes no view argument, unlike the other three handlers.
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountLogin = null;
    target.mAccount = null;
    target.mPassword = null;
    target.mForgetPwd = null;
    target.mCodeLogin = null;
    target.mCodeTab = null;
    target.mAccountTab = null;
    target.mAccountTabLine = null;
    target.mCodeTabLine = null;
    target.mLogin = null;

    // Removing the listeners lets them release their hold on the activity.
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
