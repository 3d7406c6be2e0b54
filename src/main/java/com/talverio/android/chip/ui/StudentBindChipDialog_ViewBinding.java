/*
 * Binds StudentBindChipDialog's six view fields and four click targets to its layout, and clears
 * them on unbind. The constructor looks up each id in the given root and casts where a field is
 * declared as TextView. It attaches ButterKnife's debouncing click listener so that next and start
 * call the dialog's next and start methods. Cancel and close are separate views that both call
 * cancelDis. unbind may be called only once; it nulls every field and removes the four listeners
 * it installed.
 */
package com.talverio.android.chip.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.chip.R;

public class StudentBindChipDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second call throws IllegalStateException.
     */
    private StudentBindChipDialog target;

    /**
     * The views that carry click listeners are kept so unbind can detach them.
     */
    private View nextView;
    private View startView;
    private View cancelView;
    private View closeView;

    @UiThread
    public StudentBindChipDialog_ViewBinding(final StudentBindChipDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup raises an error naming the field if the id is missing or the view has
        // another type.
        target.imageStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'", ImageView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'next' and method 'next'");
        target.next = (TextView) Utils.castView(view, R.id.tv_next, "field 'next'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'mStart' and method 'start'");
        target.mStart = (TextView) Utils.castView(view, R.id.tv_start, "field 'mStart'", TextView.class);
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.start();
            }
        });
        // Bound as a plain View; the dialog only toggles its visibility.
        target.finishLayout = Utils.findRequiredView(source, R.id.ll_finish, "field 'finishLayout'");
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelDis'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelDis();
            }
        });
        // The close icon calls the same cancelDis as the cancel button, so both stop the animation
        // before dismissing.
        view = Utils.findRequiredView(source, R.id.image_close, "method 'cancelDis'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelDis();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentBindChipDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.imageStatus = null;
            target.mStatus = null;
            target.etCode = null;
            target.next = null;
            target.mStart = null;
            target.finishLayout = null;
            // Each listener is removed before its reference is dropped, so clicks that arrive
            // after unbind cannot reach the dialog's nulled fields.
            this.nextView.setOnClickListener(null);
            this.nextView = null;
            this.startView.setOnClickListener(null);
            this.startView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
