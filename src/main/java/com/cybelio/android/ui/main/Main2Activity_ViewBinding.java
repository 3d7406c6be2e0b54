package com.cybelio.android.ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybelio.android.R;

/**
 * Assigns each bound field of Main2Activity from the inflated view. findRequiredViewAsType throws
 * if an id is missing or has another type.
 */
public class Main2Activity_ViewBinding implements Unbinder {
    private Main2Activity target;

    @UiThread
    public Main2Activity_ViewBinding(Main2Activity target, View source) {
        this.target = target;

        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'mNavigationView'", LinearLayout.class);
        target.mRecyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_menu, "field 'mRecyclerViewMenu'", RecyclerView.class);

        target.llnotice = Utils.findRequiredViewAsType(source, R.id.llnotice, "field 'llnotice'", LinearLayout.class);

        target.mRecyclerViewBottomMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_menu_bottom, "field 'mRecyclerViewBottomMenu'", RecyclerView.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        Main2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigationView = null;
        target.mRecyclerViewMenu = null;

        target.llnotice = null;

        target.mRecyclerViewBottomMenu = null;
        target.drawer = null;

    }
}
