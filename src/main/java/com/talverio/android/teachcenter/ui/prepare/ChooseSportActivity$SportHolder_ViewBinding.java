/*
 * Wires a sport row's name label and checkbox onto the ChooseSportActivity.SportHolder fields and
 * sends checkbox clicks to its check method. unbind undoes both.
 */
package com.talverio.android.teachcenter.ui.prepare;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ChooseSportActivity$SportHolder_ViewBinding implements Unbinder {
  private ChooseSportActivity.SportHolder target;

  /**
   * Kept only so unbind can remove the click listener it sets on the checkbox.
   */
  private View checkboxView;

  @UiThread
  public ChooseSportActivity$SportHolder_ViewBinding(final ChooseSportActivity.SportHolder target,
      View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckBox' and method 'check'");
    target.mCheckBox = Utils.castView(view, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    checkboxView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.check(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSportActivity.SportHolder target = this.target;
    // A second unbind call fails here, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mCheckBox = null;

    checkboxView.setOnClickListener(null);
    checkboxView = null;
  }
}
