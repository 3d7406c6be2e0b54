/*
 * Attaches CodeDiscernDialog's view fields and its Next and close click handlers to the dialog's
 * layout, and detaches them on unbind. Next is both a field and a click target, so its view is
 * found once, cast and kept. The close icon has only a handler. Clicks go through ButterKnife's
 * debouncing listener, which passes the clicked view on to next.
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

public class CodeDiscernDialog_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a second unbind throws IllegalStateException.
     */
    private CodeDiscernDialog target;

    private View nextView;
    private View closeView;

    @UiThread
    public CodeDiscernDialog_ViewBinding(final CodeDiscernDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNext' and method 'next'");
        // The view is cast here rather than looked up again, so a single lookup serves both the
        // field and the listener.
        target.mNext = (TextView) Utils.castView(view, R.id.tv_next, "field 'mNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next(v);
            }
        });
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTip'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'mImageView'", ImageView.class);
        // Only a click handler is bound here; the dialog keeps no field for the close icon.
        view = Utils.findRequiredView(source, R.id.image_close, "method 'closeDialog'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CodeDiscernDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mNext = null;
            target.mTip = null;
            target.mImageView = null;
            // Removing the listeners stops later clicks from reaching a dialog whose fields are
            // now null.
            this.nextView.setOnClickListener(null);
            this.nextView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
