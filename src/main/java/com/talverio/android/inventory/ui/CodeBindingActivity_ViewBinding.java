/*
 * Looks up the views of CodeBindingActivity's layout, stores them in the activity's fields, and
 * wires six clickable views to the activity's single onclick(View) method. The constructor does
 * every lookup at once. Utils.findRequiredView throws if an id is absent, so a layout missing one
 * of these views fails at bind time rather than on first use. The listener views are also kept in
 * this binding's own fields so that unbind can detach them later; unbind clears the activity's
 * fields and may be called only once.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class CodeBindingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
     * call.
     */
    private CodeBindingActivity target;

    /**
     * These six fields are kept only so unbind can remove the click listener from the same view
     * instance it was attached to.
     */
    private View ivclearView;
    private View llgoodView;
    private View btnstartView;
    private View btnbindView;
    private View lladdrView;
    private View lltypeView;

    @UiThread
    public CodeBindingActivity_ViewBinding(CodeBindingActivity target, View source) {
        this.target = target;

        View view;
        target.tvcode = Utils.findRequiredViewAsType(source, R.id.tvcode, "field 'tvcode'", TextView.class);
        // Found as a plain View first because the same object both fills the ivclear field and
        // receives a listener.
        view = Utils.findRequiredView(source, R.id.ivclear, "field 'ivclear' and method 'onclick'");
        target.ivclear = Utils.castView(view, R.id.ivclear, "field 'ivclear'", ImageView.class);
        ivclearView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable message, posted after
        // the first click, has run on the main thread, so a quick double tap calls onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here passes the clicked view, so the activity's one onclick has
                // to tell the six sources apart by the view it receives.
                target.onclick(v);
            }
        });
        target.tvaddr = Utils.findRequiredViewAsType(source, R.id.tvaddr, "field 'tvaddr'", TextView.class);
        target.tvtype = Utils.findRequiredViewAsType(source, R.id.tvtype, "field 'tvtype'", TextView.class);
        target.tvgood = Utils.findRequiredViewAsType(source, R.id.tvgood, "field 'tvgood'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llgood, "field 'llgood' and method 'onclick'");
        target.llgood = Utils.castView(view, R.id.llgood, "field 'llgood'", LinearLayout.class);
        llgoodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.goodlistview = Utils.findRequiredViewAsType(source, R.id.goodlistview, "field 'goodlistview'", LQRRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnstart, "field 'btnstart' and method 'onclick'");
        target.btnstart = Utils.castView(view, R.id.btnstart, "field 'btnstart'", Button.class);
        btnstartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnbind, "field 'btnbind' and method 'onclick'");
        target.btnbind = Utils.castView(view, R.id.btnbind, "field 'btnbind'", Button.class);
        btnbindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // lladdr and lltype have no field in the activity; they are looked up only to attach a
        // listener, which is why unbind clears no target field for them.
        view = Utils.findRequiredView(source, R.id.lladdr, "method 'onclick'");
        lladdrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lltype, "method 'onclick'");
        lltypeView = view;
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
        CodeBindingActivity target = this.target;
        // Without this check a second call would reach the already nulled listener views below and
        // fail with a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvcode = null;
        target.ivclear = null;
        target.tvaddr = null;
        target.tvtype = null;
        target.tvgood = null;
        target.llgood = null;
        target.goodlistview = null;
        target.btnstart = null;
        target.btnbind = null;

        // Each anonymous listener holds the activity through the captured target, so detaching
        // them drops those references.
        ivclearView.setOnClickListener(null);
        ivclearView = null;
        llgoodView.setOnClickListener(null);
        llgoodView = null;
        btnstartView.setOnClickListener(null);
        btnstartView = null;
        btnbindView.setOnClickListener(null);
        btnbindView = null;
        lladdrView.setOnClickListener(null);
        lladdrView = null;
        lltypeView.setOnClickListener(null);
        lltypeView = null;
    }
}
