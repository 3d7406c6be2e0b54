/*
 * Connects a today-list row holder to its item layout. Besides the name text, the time text and
 * the progress bar, it fetches the separator by id as a plain View. unbind detaches the holder and
 * then nulls all four fields, and a second call throws because target is already null.
 */
package com.talverio.android.teachcenter.ui.teach;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.widget.BGAProgressBar;

public class TeachTodayFragment$PrepareHolder_ViewBinding implements Unbinder {
  private TeachTodayFragment.PrepareHolder target;

  @UiThread
  public TeachTodayFragment$PrepareHolder_ViewBinding(TeachTodayFragment.PrepareHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mBGAProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_m, "field 'mBGAProgressBar'", BGAProgressBar.class);
    // findRequiredView returns the view without any type check, which matches the holder's plain
    // View field.
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachTodayFragment.PrepareHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mTime = null;
    target.mBGAProgressBar = null;
    target.line = null;
  }
}
