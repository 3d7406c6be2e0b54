/*
 * Binds DeptListActivity's two list fields by id inside the given root: recyclerview gets the
 * breadcrumb RecyclerView and rvlistview gets the department list. unbind sets both fields back to
 * null and clears its own target, so calling it a second time throws IllegalStateException.
 */
package com.smart.android.leaguer.ui.contacts;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.R;

public class DeptListActivity_ViewBinding implements Unbinder {
    private DeptListActivity target;

    @UiThread
    public DeptListActivity_ViewBinding(DeptListActivity target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.rvlistview = Utils.findRequiredViewAsType(source, R.id.rvlistview, "field 'rvlistview'", LQRRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeptListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.rvlistview = null;
    }
}
