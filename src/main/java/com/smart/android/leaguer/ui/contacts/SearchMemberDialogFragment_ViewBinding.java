/*
 * Binds the four views that SearchMemberDialogFragment reads onto its fields by id and releases
 * them again on unbind. Each lookup is required, so a layout missing any of these ids fails at
 * binding time rather than leaving a null field.
 */
package com.smart.android.leaguer.ui.contacts;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.utils.ClearEditText;

public class SearchMemberDialogFragment_ViewBinding implements Unbinder {
  private SearchMemberDialogFragment target;

  @UiThread
  public SearchMemberDialogFragment_ViewBinding(SearchMemberDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType uses the quoted field description in its error message when a view is
    // missing or has the wrong type.
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.tv_previous = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tv_previous'", TextView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", LQRRecyclerView.class);
    target.edtsearch = Utils.findRequiredViewAsType(source, R.id.edtsearch, "field 'edtsearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMemberDialogFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks on edtsearch see that the views are gone.
    target.llempty = null;
    target.tv_previous = null;
    target.rvSearch = null;
    target.edtsearch = null;
  }
}
