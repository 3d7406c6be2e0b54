/*
 * Finds the profile screen's views under the given root and stores them in the activity's fields.
 * It wires six rows to the activity's click handlers through debouncing listeners. It keeps the
 * row views so that unbind can detach those listeners. unbind then nulls every field on both
 * sides, which releases the activity from this binding and from its views' listeners.
 */
package com.cybelio.android.ui.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

/**
 * Binds UserProfileActivity's views and row clicks (the rows whose numbers its @OnClick names:
 * rl_avatar, ll_name, ll_mobile, ll_sex, ll_change_org, ll_birthday). unbind() may run only once.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already undone.
   */
  private UserProfileActivity target;
  /**
   * view7f0902bd through view7f0901d5 hold the clickable rows in the order they are wired below
   * (rl_avatar, ll_name, ll_mobile, ll_sex, ll_change_org, ll_birthday), so unbind can remove
   * their listeners.
   */
  private View view7f0902bd;
  private View view7f0901e4;
  private View view7f0901e3;
  private View view7f0901eb;
  private View view7f0901d7;
  private View view7f0901d5;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatar'", ImageView.class);
    target.mDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'mDuty'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobile'", TextView.class);
    target.mChangeOrg = Utils.findRequiredViewAsType(source, R.id.tv_change_org, "field 'mChangeOrg'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'birthday'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'avatar'");
    view7f0902bd = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so a quick double tap calls avatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'name'");
    view7f0901e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.name(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mobile, "method 'mobile'");
    view7f0901e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'sex'");
    view7f0901eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sex(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_org, "method 'changeOrg'");
    view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other row handlers, changeOrg takes no view argument.
        target.changeOrg();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'birthday'");
    view7f0901d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthday(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on view fields already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    target.avatar = null;
    target.mDuty = null;
    target.name = null;
    target.mobile = null;
    target.mChangeOrg = null;
    target.birthday = null;
    target.sex = null;

    // Each anonymous listener captures target, so removing it stops the row views from keeping the
    // activity reachable.
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f0901e4.setOnClickListener(null);
    view7f0901e4 = null;
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
    view7f0901eb.setOnClickListener(null);
    view7f0901eb = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
  }
}
