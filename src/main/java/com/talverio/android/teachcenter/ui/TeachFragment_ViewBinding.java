/*
 * Binds TeachFragment's avatar, name, grid and two tab headers from its root view, and routes taps
 * on the headers to prepare and todayTeach through debouncing listeners. The two header views are
 * kept so unbind can detach those listeners. unbind also nulls every bound field, and clearing
 * target first makes any second unbind throw.
 */
package com.talverio.android.teachcenter.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachFragment_ViewBinding implements Unbinder {
  private TeachFragment target;

  private View prepareView;
  private View todayTeachView;

  @UiThread
  public TeachFragment_ViewBinding(final TeachFragment target, View source) {
    this.target = target;

    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imageAvatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'name'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // findRequiredView throws if the id is missing and castView checks the type; the same view
    // then backs both the field and the tap handler.
    view = Utils.findRequiredView(source, R.id.tv_prepare, "field 'mPrepare' and method 'prepare'");
    target.mPrepare = Utils.castView(view, R.id.tv_prepare, "field 'mPrepare'", TextView.class);
    prepareView = view;
    // DebouncingOnClickListener drops taps that follow each other too quickly, so rapid repeated
    // taps reach prepare only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.prepare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today_teach, "field 'mTodayTeach' and method 'todayTeach'");
    target.mTodayTeach = Utils.castView(view, R.id.tv_today_teach, "field 'mTodayTeach'", TextView.class);
    todayTeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.todayTeach(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.name = null;
    target.mRecyclerView = null;
    target.mPrepare = null;
    target.mTodayTeach = null;

    prepareView.setOnClickListener(null);
    prepareView = null;
    todayTeachView.setOnClickListener(null);
    todayTeachView = null;
  }
}
