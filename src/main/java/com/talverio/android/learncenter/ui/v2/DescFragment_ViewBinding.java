/*
 * Finds the tv_desc view in a given root and assigns it to DescFragment.mDesc, and on unbind drops
 * both the fragment reference and that field. The lookup throws if the view is absent, and a
 * second unbind throws too.
 */
package com.talverio.android.learncenter.ui.v2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class DescFragment_ViewBinding implements Unbinder {
    private DescFragment target;

    @UiThread
    public DescFragment_ViewBinding(DescFragment target, View source) {
        this.target = target;

        target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DescFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDesc = null;
    }
}
