/*
 * Binds the code screen's content label and wires its next button to the activity's next method.
 * The button is kept for removal of its listener on unbind.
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

public class ChangeMobileVcodeActivity_ViewBinding implements Unbinder {
  private ChangeMobileVcodeActivity target;

  private View nextView;

  @UiThread
  public ChangeMobileVcodeActivity_ViewBinding(final ChangeMobileVcodeActivity target, View view) {
    this.target = target;
    target.content = Utils.findRequiredViewAsType(view, R.id.tvcontent, "field 'content'", TextView.class);
    // The parameter is reassigned to the button, so the content lookup must run first.
    view = Utils.findRequiredView(view, R.id.btn_next, "method 'next'");
    this.nextView = view;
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
    ChangeMobileVcodeActivity activity = target;
    if (activity == null) {
      // A null target means the bindings were already cleared, so a second call throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    activity.content = null;

    // Clearing the listener drops the anonymous class that holds the activity.
    nextView.setOnClickListener(null);
    this.nextView = null;
  }
}
