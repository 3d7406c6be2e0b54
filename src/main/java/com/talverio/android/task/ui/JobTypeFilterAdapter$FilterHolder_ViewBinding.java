/*
 * Connects the tv_name text view in a JobTypeFilterAdapter row to the holder's mTextView, and
 * clears that link on unbind.
 */
package com.talverio.android.task.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class JobTypeFilterAdapter$FilterHolder_ViewBinding implements Unbinder {
  private JobTypeFilterAdapter.FilterHolder holder;

  @UiThread
  public JobTypeFilterAdapter$FilterHolder_ViewBinding(JobTypeFilterAdapter.FilterHolder holder,
      View source) {
    this.holder = holder;
    // Fails with an exception naming field 'mTextView' when tv_name is absent or not a TextView.
    holder.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobTypeFilterAdapter.FilterHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling first makes a repeated unbind throw.
    this.holder = null;

    holder.mTextView = null;
  }
}
