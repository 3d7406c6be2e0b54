/*
 * Binds the four bar views of InboundGoodsSearchFragment from its layout by ID after the base
 * class has bound its own views, and clears them again on unbind.
 */
package com.talverio.android.inventory.ui.searchfragment;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class InboundGoodsSearchFragment_ViewBinding extends BaseSearchGoodsFragment_ViewBinding {
  private InboundGoodsSearchFragment target;

  @UiThread
  public InboundGoodsSearchFragment_ViewBinding(InboundGoodsSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field name if the view is missing or has another type.
    target.llone = Utils.findRequiredViewAsType(source, R.id.llone, "field 'llone'", LinearLayout.class);
    target.lltwo = Utils.findRequiredViewAsType(source, R.id.lltwo, "field 'lltwo'", LinearLayout.class);
    target.tvallcarnum = Utils.findRequiredViewAsType(source, R.id.tvallcarnum, "field 'tvallcarnum'", TextView.class);
    target.btncar = Utils.findRequiredViewAsType(source, R.id.btncar, "field 'btncar'", Button.class);
  }

  @Override
  public void unbind() {
    InboundGoodsSearchFragment target = this.target;
    // A second unbind throws because the first one clears target. The fields are nulled before the
    // base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llone = null;
    target.lltwo = null;
    target.tvallcarnum = null;
    target.btncar = null;

    super.unbind();
  }
}
