/*
 * Binds the fragment's two lists and its header to the inflated layout. The constructor finds the
 * date strip, the timetable list and the date text by id and stores them in the fragment, and
 * fails if any of them is absent or has another type. unbind detaches the fragment and nulls all
 * three fields, and a second call throws because target is already null.
 */
package com.talverio.android.teachcenter.ui.teach;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachPrepareFragment_ViewBinding implements Unbinder {
  private TeachPrepareFragment target;

  @UiThread
  public TeachPrepareFragment_ViewBinding(TeachPrepareFragment target, View source) {
    this.target = target;

    target.mRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.recycler_view_date, "field 'mRecyclerViewData'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachPrepareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewData = null;
    target.mRecyclerView = null;
    target.mDate = null;
  }
}
