/*
 * Binds the add button of AllGoodsKindSearchFragment after the base binding has bound the shared
 * views, and on unbind clears it before delegating to the base unbind; a second unbind throws
 * because target is nulled first.
 */
package com.talverio.android.inventory.ui.searchfragment;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class AllGoodsKindSearchFragment_ViewBinding extends BaseSearchGoodsFragment_ViewBinding {
  private AllGoodsKindSearchFragment target;

  @UiThread
  public AllGoodsKindSearchFragment_ViewBinding(AllGoodsKindSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    target.btnadd = Utils.findRequiredViewAsType(source, R.id.btnadd, "field 'btnadd'", Button.class);
  }

  @Override
  public void unbind() {
    AllGoodsKindSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnadd = null;

    super.unbind();
  }
}
