/*
 * Connects MessageNotifyDetailsActivity to six views of its layout: the status text, the executor
 * and copy RecyclerViews, and the start, end and finish texts. The constructor finds each view by
 * id in source and assigns the activity field, failing when one is missing or of another type.
 * unbind clears the fields once and throws if called again.
 */
package com.cybelio.android.ui.me.msgnotify;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class MessageNotifyDetailsActivity_ViewBinding implements Unbinder {
  private MessageNotifyDetailsActivity target;

  @UiThread
  public MessageNotifyDetailsActivity_ViewBinding(MessageNotifyDetailsActivity target,
      View source) {
    // Keeping target lets unbind reach the same activity later; nulling it in unbind marks the
    // bindings as cleared.
    this.target = target;

    target.tvstatus = Utils.findRequiredViewAsType(source, R.id.tvstatus, "field 'tvstatus'", TextView.class);
    target.rvExecutor = Utils.findRequiredViewAsType(source, R.id.rvExecutor, "field 'rvExecutor'", RecyclerView.class);
    target.rvCopy = Utils.findRequiredViewAsType(source, R.id.rvCopy, "field 'rvCopy'", RecyclerView.class);
    target.tvstart = Utils.findRequiredViewAsType(source, R.id.tvstart, "field 'tvstart'", TextView.class);
    target.tvend = Utils.findRequiredViewAsType(source, R.id.tvend, "field 'tvend'", TextView.class);
    target.tvfinish = Utils.findRequiredViewAsType(source, R.id.tvfinish, "field 'tvfinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvstatus = null;
    target.rvExecutor = null;
    target.rvCopy = null;
    target.tvstart = null;
    target.tvend = null;
    target.tvfinish = null;
  }
}
