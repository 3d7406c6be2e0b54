/*
 * Wires a ClassFilterHolder to its row view in the ButterKnife binding pattern: the constructor
 * looks up the name label and checkbox by id and routes checkbox clicks to the holder's check
 * method, and unbind reverses all of it.
 */
package com.talverio.android.task.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class ClassFilterAdapter$ClassFilterHolder_ViewBinding implements Unbinder {
  private ClassFilterAdapter.ClassFilterHolder target;

  private View checkBoxView;

  @UiThread
  public ClassFilterAdapter$ClassFilterHolder_ViewBinding(ClassFilterAdapter.ClassFilterHolder target,
      View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    // The checkbox view is kept in checkBoxView so unbind can later remove the click listener
    // installed here.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckBox' and method 'check'");
    target.mCheckBox = Utils.castView(view, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    checkBoxView = view;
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
    ClassFilterAdapter.ClassFilterHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mCheckBox = null;

    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
  }
}
