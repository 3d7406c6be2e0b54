/*
 * Wires TestingActivity's screen. The constructor looks up the type label, counter, timer text and
 * question RecyclerView by id and assigns them to the activity's fields. It also attaches click
 * listeners that forward timer taps to timer() and submit taps to anster(). unbind() reverses this
 * by nulling the fields and detaching both listeners.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestingActivity_ViewBinding implements Unbinder {
  private TestingActivity target;

  /**
   * Kept so that unbind() can remove the listener attached here; answerView serves the same
   * purpose for the submit view.
   */
  private View timerView;

  private View answerView;

  @UiThread
  public TestingActivity_ViewBinding(final TestingActivity target, View source) {
    this.target = target;

    View view;
    target.mCurrentType = Utils.findRequiredViewAsType(source, R.id.tv_test_type, "field 'mCurrentType'", TextView.class);
    target.mCurrentIndexView = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mCurrentIndexView'", TextView.class);
    // Fetched once as a plain View so that it can be both cast into the field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_timer, "field 'mTextView' and method 'timer'");
    target.mTextView = Utils.castView(view, R.id.tv_timer, "field 'mTextView'", TextView.class);
    timerView = view;
    // A debouncing listener drops a repeat click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timer();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_anster, "method 'anster'");
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.anster();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentType = null;
    target.mCurrentIndexView = null;
    target.mTextView = null;
    target.mRecyclerView = null;

    timerView.setOnClickListener(null);
    timerView = null;
    answerView.setOnClickListener(null);
    answerView = null;
  }
}
