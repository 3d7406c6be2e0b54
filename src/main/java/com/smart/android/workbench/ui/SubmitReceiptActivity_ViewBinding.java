/*
 * Connects SubmitReceiptActivity to its layout. The constructor looks up the text field and the
 * list by id and stores them in the activity's fields, then routes clicks on btndo to onclick.
 * unbind reverses all of this and may run only once.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class SubmitReceiptActivity_ViewBinding implements Unbinder {
  private SubmitReceiptActivity target;

  private View viewBtndo;

  @UiThread
  public SubmitReceiptActivity_ViewBinding(final SubmitReceiptActivity target, View source) {
    this.target = target;

    View view;
    target.edtcontent = Utils.findRequiredViewAsType(source, R.id.edtcontent, "field 'edtcontent'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Required lookups fail with an error naming the field or method when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.btndo, "method 'onclick'");
    viewBtndo = view;
    // The debouncing listener drops repeat clicks that arrive before the first is handled, so a
    // fast double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitReceiptActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtcontent = null;
    target.recyclerview = null;

    viewBtndo.setOnClickListener(null);
    viewBtndo = null;
  }
}
