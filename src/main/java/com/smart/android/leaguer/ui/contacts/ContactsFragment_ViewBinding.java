/*
 * Binds ContactsFragment's recycler view field to the view with id rvContacts inside the given
 * root, and unbind sets that field back to null. A second unbind throws IllegalStateException
 * because the target reference has already been cleared.
 */
package com.smart.android.leaguer.ui.contacts;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.R;

public class ContactsFragment_ViewBinding implements Unbinder {
    private ContactsFragment target;

    @UiThread
    public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
        this.target = target;

        target.mRvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'mRvContacts'", LQRRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvContacts = null;
    }
}
