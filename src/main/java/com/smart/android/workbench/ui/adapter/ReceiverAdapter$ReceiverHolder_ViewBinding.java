/*
 * Binds the avatar and name views of a ReceiverHolder from its row view and clears those fields
 * again when unbound.
 */
package com.smart.android.workbench.ui.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class ReceiverAdapter$ReceiverHolder_ViewBinding implements Unbinder {
  private ReceiverAdapter.ReceiverHolder target;

  /**
   * Looks up both views by id; if a view is missing or has the wrong type, the lookup throws with
   * the field name in its message.
   */
  @UiThread
  public ReceiverAdapter$ReceiverHolder_ViewBinding(ReceiverAdapter.ReceiverHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverAdapter.ReceiverHolder target = this.target;
    // A second unbind call throws, because the target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.mName = null;
  }
}
