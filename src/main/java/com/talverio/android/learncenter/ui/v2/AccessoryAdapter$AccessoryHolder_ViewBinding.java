/*
 * Binds the three views of one accessory list row (logo, name and size) into an AccessoryHolder's
 * fields from a given row view, and clears them again on unbind. The constructor must run before
 * bindData reads those fields.
 */
package com.talverio.android.learncenter.ui.v2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class AccessoryAdapter$AccessoryHolder_ViewBinding implements Unbinder {
    private AccessoryAdapter.AccessoryHolder target;

    @UiThread
    public AccessoryAdapter$AccessoryHolder_ViewBinding(AccessoryAdapter.AccessoryHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source, so a row layout without
        // one of these views fails when the row is bound.
        target.logo = Utils.findRequiredViewAsType(source, R.id.image_view_logo, "field 'logo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'size'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccessoryAdapter.AccessoryHolder target = this.target;
        // The first call nulls target, so any second unbind throws here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logo = null;
        target.name = null;
        target.size = null;
    }
}
