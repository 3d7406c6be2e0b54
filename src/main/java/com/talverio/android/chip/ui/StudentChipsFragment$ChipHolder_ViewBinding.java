/*
 * Binds the views of one chip row to its ChipHolder fields by id and routes clicks on the unbind
 * view to ChipHolder.unbind through a debouncing listener. unbind() clears those fields and the
 * listener and may only be called once.
 */
package com.talverio.android.chip.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.chip.R;

public class StudentChipsFragment$ChipHolder_ViewBinding implements Unbinder {
  private StudentChipsFragment.ChipHolder target;

  /**
   * Kept so unbind() can remove the click listener it set.
   */
  private View unBindView;

  @UiThread
  public StudentChipsFragment$ChipHolder_ViewBinding(final StudentChipsFragment.ChipHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'no'", TextView.class);
    View view;
    // Fetched once as a plain view because it serves both as a field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'unBind' and method 'unbind'");
    target.unBind = Utils.castView(view, R.id.tv_unbind, "field 'unBind'", TextView.class);
    unBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.unbind(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentChipsFragment.ChipHolder target = this.target;
    // A second call throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.no = null;
    target.unBind = null;

    unBindView.setOnClickListener(null);
    unBindView = null;
  }
}
