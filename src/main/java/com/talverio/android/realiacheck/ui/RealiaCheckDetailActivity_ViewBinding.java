/*
 * Binds RealiaCheckDetailActivity's views: the constructor fills mRecyclerView and mButton from
 * the source view and makes a click on the next button call target.next(). unbind undoes this, and
 * only once. The one-argument constructor searches the window's decor view, so it must run after
 * the content view is set, or findRequiredView throws.
 */
package com.talverio.android.realiacheck.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.realiacheck.R;

public class RealiaCheckDetailActivity_ViewBinding implements Unbinder {
  private RealiaCheckDetailActivity target;

  /**
   * Kept only so that unbind can clear the click listener set on it.
   */
  private View view7f0900;

  @UiThread
  public RealiaCheckDetailActivity_ViewBinding(RealiaCheckDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealiaCheckDetailActivity_ViewBinding(final RealiaCheckDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mButton' and method 'next'");
    target.mButton = Utils.castView(view, R.id.next, "field 'mButton'", Button.class);
    view7f0900 = view;
    // DebouncingOnClickListener ignores a further click that comes before the first is handled, so
    // a double tap runs next() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealiaCheckDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButton = null;

    view7f0900.setOnClickListener(null);
    view7f0900 = null;
  }
}
