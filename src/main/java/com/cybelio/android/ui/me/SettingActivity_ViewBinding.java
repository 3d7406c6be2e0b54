/*
 * Connects a SettingActivity to its layout. It stores the cache size label in the activity and
 * routes clicks on the about, account-safety, cache and logout views to the matching activity
 * methods. unbind reverses this once, clearing the label field and detaching every listener.
 */
package com.cybelio.android.ui.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    private View aboutView;
    private View accountSafeView;
    private View cacheView;
    private View logoutView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity activity, View source) {
        this.target = activity;
        // Fails at bind time if the layout lacks this id, so the cache task can rely on the label
        // being set.
        activity.cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'cache'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_about, "method 'about'");
        this.aboutView = view;
        // Debounced so that a quick double tap triggers each handler once, for example starting
        // only one cache-clearing task from the cache row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.about(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_safe, "method 'accountSafe'");
        this.accountSafeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.accountSafe(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cache, "method 'cache'");
        this.cacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.cache(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
        this.logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.logout(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity activity = this.target;
        // Unbinding twice throws; a null target marks a binding that has already been cleared.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.cache = null;
        // The stored views let unbind remove listeners that would otherwise keep the activity
        // reachable.
        this.aboutView.setOnClickListener(null);
        this.aboutView = null;
        this.accountSafeView.setOnClickListener(null);
        this.accountSafeView = null;
        this.cacheView.setOnClickListener(null);
        this.cacheView = null;
        this.logoutView.setOnClickListener(null);
        this.logoutView = null;
    }
}
