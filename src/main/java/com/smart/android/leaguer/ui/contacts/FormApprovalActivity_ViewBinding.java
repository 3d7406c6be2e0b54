/*
 * Attaches FormApprovalActivity's bound view fields to the views found under a given root, and
 * sends btnshare clicks to onmclick; unbind undoes both and may run only once.
 */
package com.smart.android.leaguer.ui.contacts;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.R;

public class FormApprovalActivity_ViewBinding implements Unbinder {
    private FormApprovalActivity target;

    /**
     * Kept separately so unbind can remove the click listener after it has nulled the activity's
     * btnshare field.
     */
    private View btnshareView;

    @UiThread
    public FormApprovalActivity_ViewBinding(final FormApprovalActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view is of the
        // wrong type, so a layout change fails here rather than later.
        target.rvcyclerview = Utils.findRequiredViewAsType(source, R.id.rvcyclerview, "field 'rvcyclerview'", LQRRecyclerView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnshare, "field 'btnshare' and method 'onmclick'");
        target.btnshare = Utils.castView(view, R.id.btnshare, "field 'btnshare'", Button.class);
        btnshareView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps cannot run
        // onmclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onmclick(v);
            }
        });
        target.rvchoose = Utils.findRequiredViewAsType(source, R.id.rvchoose, "field 'rvchoose'", LQRRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FormApprovalActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of working on a released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvcyclerview = null;
        target.recyclerview = null;
        target.llbottom = null;
        target.btnshare = null;
        target.rvchoose = null;

        // The listener captures target, so removing it stops the button from keeping the activity
        // reachable.
        btnshareView.setOnClickListener(null);
        btnshareView = null;
    }
}
