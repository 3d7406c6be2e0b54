/*
 * Attaches the views of DoingCheckStockActivity's layout to its fields and routes clicks on btndo
 * to the activity's no-argument onclick, which leads to confirmSubmit. Each lookup throws if its
 * id is missing from the layout. unbind clears the fields and detaches the listener, and throws if
 * called a second time.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class DoingCheckStockActivity_ViewBinding implements Unbinder {
    private DoingCheckStockActivity target;

    /**
     * Kept so unbind can detach the listener from the same view it was attached to.
     */
    private View btndoView;

    @UiThread
    public DoingCheckStockActivity_ViewBinding(DoingCheckStockActivity target, View source) {
        this.target = target;

        View view;
        target.unread_listview = Utils.findRequiredViewAsType(source, R.id.unread_listview, "field 'unread_listview'", LQRRecyclerView.class);
        target.tvunreadnum = Utils.findRequiredViewAsType(source, R.id.tvunreadnum, "field 'tvunreadnum'", TextView.class);
        target.read_listview = Utils.findRequiredViewAsType(source, R.id.read_listview, "field 'read_listview'", LQRRecyclerView.class);
        target.tvreadnum = Utils.findRequiredViewAsType(source, R.id.tvreadnum, "field 'tvreadnum'", TextView.class);
        target.ivsearch = Utils.findRequiredViewAsType(source, R.id.ivsearch, "field 'ivsearch'", ImageView.class);
        target.ivcheck = Utils.findRequiredViewAsType(source, R.id.ivcheck, "field 'ivcheck'", ImageView.class);
        target.tvcheck = Utils.findRequiredViewAsType(source, R.id.tvcheck, "field 'tvcheck'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'onclick'");
        target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", Button.class);
        btndoView = view;
        // The debouncing listener ignores further clicks until a re-enable message posted after
        // the first has run on the main thread, so a quick double tap calls onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoingCheckStockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes any second call stop at the check above.
        this.target = null;

        target.unread_listview = null;
        target.tvunreadnum = null;
        target.read_listview = null;
        target.tvreadnum = null;
        target.ivsearch = null;
        target.ivcheck = null;
        target.tvcheck = null;
        target.btndo = null;

        btndoView.setOnClickListener(null);
        btndoView = null;
    }
}
