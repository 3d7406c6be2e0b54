/*
 * Connects the fragment's layout to its code. It looks up the submit button, the search icon and
 * the scan icon, stores the button in btndo, and sends clicks on all three to onclick through
 * debounced listeners. unbind must be called once: it clears the button field and the listeners,
 * then hands off to the base binding.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class DoingCheckStockByManFragment_ViewBinding extends BaseChooseGoodsKindFragment_ViewBinding {
  private DoingCheckStockByManFragment target;

  private View btndoView;
  private View searchView;
  private View scanView;

  @UiThread
  public DoingCheckStockByManFragment_ViewBinding(DoingCheckStockByManFragment target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the inflated
    // layout.
    view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'onclick'");
    target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", Button.class);
    btndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivsearch, "method 'onclick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivsao, "method 'onclick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoingCheckStockByManFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btndo = null;

    btndoView.setOnClickListener(null);
    btndoView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    scanView.setOnClickListener(null);
    scanView = null;

    // The base binding is cleared last, after this class's own views.
    super.unbind();
  }
}
