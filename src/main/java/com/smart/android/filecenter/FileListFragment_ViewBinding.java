/*
 * Wires FileListFragment's bottom bar and confirm button to views found in the inflated layout and
 * routes confirm taps to onmclick through a debouncing listener that ignores quick repeat taps.
 * unbind clears these references and the click listener, and may run only once per binding.
 */
package com.smart.android.filecenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FileListFragment_ViewBinding implements Unbinder {
  private FileListFragment target;

  private View viewTvshare;

  @UiThread
  public FileListFragment_ViewBinding(final FileListFragment target, View source) {
    this.target = target;

    View view;
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvshare, "field 'tvshare' and method 'onmclick'");
    target.tvshare = Utils.castView(view, R.id.tvshare, "field 'tvshare'", TextView.class);
    viewTvshare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onmclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListFragment target = this.target;
    // A second unbind throws, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llbottom = null;
    target.tvshare = null;

    viewTvshare.setOnClickListener(null);
    viewTvshare = null;
  }
}
