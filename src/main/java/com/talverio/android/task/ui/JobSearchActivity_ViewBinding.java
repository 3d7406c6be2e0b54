/*
 * Binds JobSearchActivity's list, keyword field and cancel button to the layout. The constructor
 * finds each required view by id, stores the list and field on the activity and routes cancel
 * clicks through a debouncing listener to cancel(). unbind() clears those fields and the listener,
 * and it may be called only once.
 */
package com.talverio.android.task.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class JobSearchActivity_ViewBinding implements Unbinder {
  private JobSearchActivity target;

  private View viewCancel;

  @UiThread
  public JobSearchActivity_ViewBinding(final JobSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a ListView, and the
    // next line does the same for EditText.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.etKw = Utils.findRequiredViewAsType(source, R.id.et_kw, "field 'etKw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobSearchActivity target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.etKw = null;

    // Removes the click listener, so the view no longer holds the handler that calls back into the
    // activity.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
