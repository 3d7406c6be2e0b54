/*
 * Connects SearchApprovalFragment's view fields and routes clicks on cbdo and ivdel to its onclick
 * method. The two clickable views are kept so that unbind can detach their listeners.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.FlowLayout;
import com.smart.android.leaguer.utils.ClearEditText;
import com.smart.android.workbench.R;

public class SearchApprovalFragment_ViewBinding implements Unbinder {
  private SearchApprovalFragment target;

  private View cbdoView;

  private View ivdelView;

  @UiThread
  public SearchApprovalFragment_ViewBinding(final SearchApprovalFragment target, View source) {
    this.target = target;

    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.edtkey = Utils.findRequiredViewAsType(source, R.id.edtkey, "field 'edtkey'", ClearEditText.class);
    View view;
    // A single lookup serves both the cbdo field and its click handler. castView then checks that
    // the view is a CheckBox.
    view = Utils.findRequiredView(source, R.id.cbdo, "field 'cbdo' and method 'onclick'");
    target.cbdo = Utils.castView(view, R.id.cbdo, "field 'cbdo'", CheckBox.class);
    cbdoView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.llhistory = Utils.findRequiredViewAsType(source, R.id.llhistory, "field 'llhistory'", RelativeLayout.class);
    target.flow_layout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flow_layout'", FlowLayout.class);
    // ivdel has no field in the fragment. It is found here only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ivdel, "method 'onclick'");
    ivdelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchApprovalFragment target = this.target;
    // unbind may run only once, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llempty = null;
    target.edtkey = null;
    target.cbdo = null;
    target.listview = null;
    target.llhistory = null;
    target.flow_layout = null;

    // Removing the listeners stops a late click from reaching a fragment whose fields are now
    // null.
    cbdoView.setOnClickListener(null);
    cbdoView = null;
    ivdelView.setOnClickListener(null);
    ivdelView = null;
  }
}
