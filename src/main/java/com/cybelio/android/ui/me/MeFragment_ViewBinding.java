/*
 * Wires a MeFragment to its inflated layout. The constructor looks up eight views by id and stores
 * them in the fragment's fields, then attaches click listeners to four more views that forward to
 * the fragment's handler methods. The four clickable views are kept here so that unbind can later
 * detach their listeners and drop every reference, reversing what the constructor set up. Binding
 * must happen once after the layout exists, and unbind may run only once afterwards.
 */
package com.cybelio.android.ui.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and also serves as the already-unbound flag checked there.
     */
    private MeFragment target;
    /**
     * Kept only so unbind can remove the listener set on this view; the same holds for the three
     * fields below.
     */
    private View profileView;
    private View smartDevicesView;
    private View changeOrgView;
    private View settingView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment fragment, View source) {
        this.target = fragment;
        // Each lookup fails at once if the id is absent from the source tree, so a layout that
        // drops one of these views breaks binding instead of leaving a null field.
        fragment.mNickNameView = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickNameView'", TextView.class);
        fragment.imageView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imageView'", ImageView.class);
        fragment.mOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'mOrg'", TextView.class);
        fragment.mChangeOrg = Utils.findRequiredViewAsType(source, R.id.tv_change_org, "field 'mChangeOrg'", TextView.class);
        fragment.mBadge = Utils.findRequiredViewAsType(source, R.id.tv_work_center, "field 'mBadge'", TextView.class);
        fragment.mImageView = Utils.findRequiredViewAsType(source, R.id.image_tip, "field 'mImageView'", TextView.class);
        fragment.mUnRead = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'mUnRead'", TextView.class);
        fragment.mMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessage'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_user_avatar, "method 'profile'");
        this.profileView = view;
        // The debouncing listener drops repeated clicks that arrive before the previous one is
        // handled, so a fast double tap opens the profile once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.profile(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_smart_devices, "method 'smartDevices'");
        this.smartDevicesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.smartDevices(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_org, "method 'changeOrg'");
        this.changeOrgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other handlers, changeOrg takes no view argument, so the clicked view
                // is not passed on.
                fragment.changeOrg();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'setting'");
        this.settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setting(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment fragment = this.target;
        if (fragment == null) {
            // A second unbind is an error rather than a no-op, so callers must unbind exactly
            // once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.mNickNameView = null;
        fragment.imageView = null;
        fragment.mOrg = null;
        fragment.mChangeOrg = null;
        fragment.mBadge = null;
        fragment.mImageView = null;
        fragment.mUnRead = null;
        fragment.mMessage = null;
        // Listeners are detached before the fields are nulled, so the views no longer keep the
        // fragment reachable through the anonymous listeners.
        this.profileView.setOnClickListener(null);
        this.profileView = null;
        this.smartDevicesView.setOnClickListener(null);
        this.smartDevicesView = null;
        this.changeOrgView.setOnClickListener(null);
        this.changeOrgView = null;
        this.settingView.setOnClickListener(null);
        this.settingView = null;
    }
}
