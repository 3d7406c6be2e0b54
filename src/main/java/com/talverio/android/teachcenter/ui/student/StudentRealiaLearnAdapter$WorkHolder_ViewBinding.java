/*
 * Fills a work row holder's name view and three counter views from its row view, and gives each
 * counter a click listener that calls the matching holder method. The counter views are also kept
 * in private fields, so unbind can detach the listeners as well as null the holder's fields.
 * Binding runs once, in the constructor, and unbind is allowed only once.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

/**
 * Wires the row's fields and click handlers. The ids pair with handlers as tv_operate_1 to
 * onDemoClick, tv_operate_2 to onOperationClick, and tv_operate_3 to onMasteryClick.
 */
public class StudentRealiaLearnAdapter$WorkHolder_ViewBinding implements Unbinder {
  private StudentRealiaLearnAdapter.WorkHolder target;

  /**
   * Kept apart from the holder's fields because unbind clears those first and still needs the
   * views to remove their listeners.
   */
  private View operate1View;

  private View operate2View;

  private View operate3View;

  @UiThread
  public StudentRealiaLearnAdapter$WorkHolder_ViewBinding(final StudentRealiaLearnAdapter.WorkHolder target,
      View source) {
    this.target = target;

    target.workName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'workName'", TextView.class);
    View view;
    // The found view serves both as the typed field and as the click source, so one lookup covers
    // both.
    view = Utils.findRequiredView(source, R.id.tv_operate_1, "field 'operate1' and method 'onDemoClick'");
    target.operate1 = Utils.castView(view, R.id.tv_operate_1, "field 'operate1'", TextView.class);
    operate1View = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDemoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_2, "field 'operate2' and method 'onOperationClick'");
    target.operate2 = Utils.castView(view, R.id.tv_operate_2, "field 'operate2'", TextView.class);
    operate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_3, "field 'operate3' and method 'onMasteryClick'");
    target.operate3 = Utils.castView(view, R.id.tv_operate_3, "field 'operate3'", TextView.class);
    operate3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMasteryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentRealiaLearnAdapter.WorkHolder target = this.target;
    // The check runs before anything is cleared, so a second unbind fails without touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workName = null;
    target.operate1 = null;
    target.operate2 = null;
    target.operate3 = null;

    // Detaching the listeners drops the closures that hold the holder, so the views no longer
    // reach it.
    operate1View.setOnClickListener(null);
    operate1View = null;
    operate2View.setOnClickListener(null);
    operate2View = null;
    operate3View.setOnClickListener(null);
    operate3View = null;
  }
}
