/*
 * Connects ChipDiscernResultActivity's fields and click handlers to views in its layout, and
 * undoes that on unbind. The constructor looks up each view by id in the given root and assigns
 * the text views to the activity. It wires the unbind and retry views to the matching activity
 * methods through ButterKnife's debouncing listener, and keeps those two views so their listeners
 * can be cleared later. unbind may run only once; afterwards the activity's view fields are null.
 */
package com.talverio.android.chip.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.chip.R;

public class ChipDiscernResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is what makes a second unbind throw.
     */
    private ChipDiscernResultActivity target;

    private View unbindView;

    private View retryView;

    @UiThread
    public ChipDiscernResultActivity_ViewBinding(final ChipDiscernResultActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the quoted description if the layout lacks the id or the
        // view has the wrong type.
        target.mCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCode'", TextView.class);
        target.mStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'mStudent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'unBind' and method 'unbind'");
        target.unBind = (TextView) Utils.castView(view, R.id.tv_unbind, "field 'unBind'", TextView.class);
        unbindView = view;
        // The debouncing listener drops a repeat click that arrives before the first one is
        // handled, so a quick double tap calls unbind once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unbind();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retry, "field 'retry' and method 'retry'");
        target.retry = (TextView) Utils.castView(view, R.id.tv_retry, "field 'retry'", TextView.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retry();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChipDiscernResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCode = null;
            target.mStudent = null;
            target.unBind = null;
            target.retry = null;
            // Listeners are cleared so the views no longer reach the activity after unbinding.
            this.unbindView.setOnClickListener(null);
            this.unbindView = null;
            this.retryView.setOnClickListener(null);
            this.retryView = null;
        }
    }
}
