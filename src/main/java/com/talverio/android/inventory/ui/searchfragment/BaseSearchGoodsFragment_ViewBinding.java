/*
 * Connects BaseSearchGoodsFragment to its inflated view: the constructor looks up each required
 * view by id, assigns it to the matching field, and attaches a click listener on the cancel link
 * that calls the fragment's onclick. unbind reverses this, nulling every field and detaching the
 * listener. It is marked for subclasses to call from their own unbind, as the
 * AllGoodsKindSearchFragment binding does as its last step.
 */
package com.talverio.android.inventory.ui.searchfragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.inventory.R;

public class BaseSearchGoodsFragment_ViewBinding implements Unbinder {
  private BaseSearchGoodsFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View cancelView;

  @UiThread
  public BaseSearchGoodsFragment_ViewBinding(BaseSearchGoodsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the expected
    // type, naming the field in the message.
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.tvempty = Utils.findRequiredViewAsType(source, R.id.tvempty, "field 'tvempty'", TextView.class);
    target.llcar = Utils.findRequiredViewAsType(source, R.id.llcar, "field 'llcar'", LinearLayout.class);
    target.cball = Utils.findRequiredViewAsType(source, R.id.cball, "field 'cball'", CheckBox.class);
    target.tvcarnum = Utils.findRequiredViewAsType(source, R.id.tvcarnum, "field 'tvcarnum'", TextView.class);
    target.btncar = Utils.findRequiredViewAsType(source, R.id.btncar, "field 'btncar'", Button.class);
    target.edtsearch = Utils.findRequiredViewAsType(source, R.id.edtsearch, "field 'edtsearch'", EditTextWithClear.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", LQRRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvcancle, "method 'onclick'");
    cancelView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchGoodsFragment target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llempty = null;
    target.tvempty = null;
    target.llcar = null;
    target.cball = null;
    target.tvcarnum = null;
    target.btncar = null;
    target.edtsearch = null;
    target.rvSearch = null;

    // Detaching the listener stops a late click from calling onclick on an unbound fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
