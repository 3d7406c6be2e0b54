/*
 * Binds the avatar ImageView and name TextView of a CopyUserAdapter.H row by id from source, and
 * clears both fields on unbind. A missing or mistyped view makes the constructor fail. A second
 * unbind throws because target is already null.
 */
package com.cybelio.android.ui.me.msgnotify;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class MessageNotifyDetailsActivity$CopyUserAdapter$H_ViewBinding implements Unbinder {
  private MessageNotifyDetailsActivity.CopyUserAdapter.H target;

  @UiThread
  public MessageNotifyDetailsActivity$CopyUserAdapter$H_ViewBinding(
      MessageNotifyDetailsActivity.CopyUserAdapter.H target, View source) {
    this.target = target;

    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyDetailsActivity.CopyUserAdapter.H target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivlogo = null;
    target.tvname = null;
  }
}
