/*
 * Attaches MemberDetailsActivity's bound view fields to the views found under a given root and
 * sends btnsend clicks to onclick. unbind nulls every field and detaches the listener; after that
 * the binding is spent, and a second call throws.
 */
package com.smart.android.leaguer.ui.contacts;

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
import com.smart.android.leaguer.R;

public class MemberDetailsActivity_ViewBinding implements Unbinder {
    private MemberDetailsActivity target;

    /**
     * Kept so unbind can detach the listener after the activity's btnsend field is nulled.
     */
    private View btnsendView;

    @UiThread
    public MemberDetailsActivity_ViewBinding(final MemberDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or names a view of another type,
        // so a mismatched layout fails during binding.
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
        target.tvmobile = Utils.findRequiredViewAsType(source, R.id.tvmobile, "field 'tvmobile'", TextView.class);
        target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
        target.rvorg = Utils.findRequiredViewAsType(source, R.id.rvorg, "field 'rvorg'", LQRRecyclerView.class);
        target.tvworknum = Utils.findRequiredViewAsType(source, R.id.tvworknum, "field 'tvworknum'", TextView.class);
        target.tvemail = Utils.findRequiredViewAsType(source, R.id.tvemail, "field 'tvemail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnsend, "field 'btnsend' and method 'onclick'");
        target.btnsend = Utils.castView(view, R.id.btnsend, "field 'btnsend'", Button.class);
        btnsendView = view;
        // The debouncing listener drops rapid repeat taps, so a burst of taps starts one
        // conversation request rather than several.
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
        MemberDetailsActivity target = this.target;
        // target is cleared before the fields, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvname = null;
        target.tvmobile = null;
        target.ivlogo = null;
        target.rvorg = null;
        target.tvworknum = null;
        target.tvemail = null;
        target.btnsend = null;

        // The listener captures target; removing it stops the button from holding the activity.
        btnsendView.setOnClickListener(null);
        btnsendView = null;
    }
}
