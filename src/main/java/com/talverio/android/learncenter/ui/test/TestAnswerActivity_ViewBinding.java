/*
 * Connects the answer sheet's recycler view field and sends clicks on the submit button to next
 * through a debouncing listener, which ignores repeated clicks in quick succession. unbind clears
 * the field, removes the click listener and drops the button reference, and a second call throws.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestAnswerActivity_ViewBinding implements Unbinder {
  private TestAnswerActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View submitView;

  @UiThread
  public TestAnswerActivity_ViewBinding(final TestAnswerActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'next'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
