/*
 * Connects a timetable row holder to its item layout. The constructor finds the name text, the
 * time text and the progress bar by id and assigns them to the holder, and fails if any of them is
 * missing or has another type. unbind detaches the holder and then nulls those three fields.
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

public class TeachPrepareFragment$PrepareHolder_ViewBinding implements Unbinder {
  private TeachPrepareFragment.PrepareHolder target;

  @UiThread
  public TeachPrepareFragment$PrepareHolder_ViewBinding(TeachPrepareFragment.PrepareHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mBGAProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_m, "field 'mBGAProgressBar'", BGAProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachPrepareFragment.PrepareHolder target = this.target;
    // Clearing target before the fields makes any later unbind call throw here instead of nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mTime = null;
    target.mBGAProgressBar = null;
  }
}
