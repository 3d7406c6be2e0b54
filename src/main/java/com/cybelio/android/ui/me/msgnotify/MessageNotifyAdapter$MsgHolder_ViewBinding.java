/*
 * Connects a MessageNotifyAdapter.MsgHolder to the six views of its row layout and later detaches
 * them. The constructor looks up each view by id inside source and assigns it to the matching
 * holder field, so source must be the inflated row. unbind nulls the same fields and may run only
 * once.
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

public class MessageNotifyAdapter$MsgHolder_ViewBinding implements Unbinder {
  private MessageNotifyAdapter.MsgHolder target;

  @UiThread
  public MessageNotifyAdapter$MsgHolder_ViewBinding(MessageNotifyAdapter.MsgHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source or the view has another type; the quoted
    // field name labels that error.
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", HeaderImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvstatus = Utils.findRequiredViewAsType(source, R.id.tvstatus, "field 'tvstatus'", TextView.class);
    target.ivcheck = Utils.findRequiredViewAsType(source, R.id.ivcheck, "field 'ivcheck'", ImageView.class);
    target.ivread = Utils.findRequiredViewAsType(source, R.id.ivread, "field 'ivread'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyAdapter.MsgHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivlogo = null;
    target.tvname = null;
    target.tvdate = null;
    target.tvstatus = null;
    target.ivcheck = null;
    target.ivread = null;
  }
}
