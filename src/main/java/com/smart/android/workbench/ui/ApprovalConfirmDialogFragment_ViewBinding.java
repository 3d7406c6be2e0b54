/*
 * Binds the approval dialog's views and click handlers. The constructor looks up the title, edit
 * box and button in the source view, and routes clicks on the button and the toolbar to the
 * target's onClick. unbind clears those fields and listeners, and it may succeed only once per
 * binding.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

@SuppressWarnings("All")
public class ApprovalConfirmDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private ApprovalConfirmDialogFragment target;

    /**
     * Kept so that unbind can detach the click listeners set on these views.
     */
    private View btndoView;
    private View toolbarView;

    @UiThread
    public ApprovalConfirmDialogFragment_ViewBinding(final ApprovalConfirmDialogFragment target, View source) {
        this.target = target;

        View view;
        // The Butter Knife required lookups fail when the id is missing or the view has the wrong
        // type; the quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'title'", TextView.class);
		target.edtcontent = Utils.findRequiredViewAsType(source, R.id.edtcontent, "field 'edtcontent'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'onClick'");
		target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", Button.class);
        btndoView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not
        // reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
		// The toolbar is looked up only for its click handler, and no field on the target stores
		// it.
		view = Utils.findRequiredView(source, R.id.toolbar, "method 'onClick'");
        toolbarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApprovalConfirmDialogFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.edtcontent = null;
        target.btndo = null;

        // Removing the listeners drops the anonymous handlers, and with them their references to
        // the target.
        btndoView.setOnClickListener(null);
        btndoView = null;
        toolbarView.setOnClickListener(null);
        toolbarView = null;
    }
}
