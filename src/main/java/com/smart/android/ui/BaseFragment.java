package com.smart.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.smart.android.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.ralmelin.android.ui.bury.BuryExtKt;

/**
 * Base fragment. It inflates getLayoutId(), binds views after the toolbar lookup, reports page
 * start and end to MobclickAgent, and turns visibility events into onVisibleToUser.
 */
public abstract class BaseFragment extends ToolbarFragment {

    private boolean viewCreated = false;
    private int visibleCount;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A layout id of 0 or below falls back to the superclass view.
        if (getLayoutId() > 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            view = super.a(inflater, container, savedInstanceState);
        }
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        Logger.d(getClass().getName() + " -> onCreate()");
    }

    @Override
    public void c0() {
        super.c0();
        Logger.d(getClass().getName() + " -> onDestroy()");
    }

    protected void initViews(View view) {
        initToolbar(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void e0() {
        super.e0();
        Logger.d(getClass().getName() + " -> onDestroyView()");
    }

    @Override
    public void g0() {
        super.g0();

        String pageName = BuryExtKt.getPageName(this);
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    @Override
    public void h0() {
        super.h0();

        String pageName = BuryExtKt.getPageName(this);
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void j(boolean isVisibleToUser) {
        super.j(isVisibleToUser);
        Logger.d(getClass().getName() + " isVisibleToUser = " + isVisibleToUser);

        // Events before viewCreated is set are dropped. The override below then counts the first
        // visit instead when O() returns true.
        if (!viewCreated) return;

        if (!isVisibleToUser) return;

        // Every visible event increments the counter, and only the first reports firstVisible. For
        // example, counts 1, 2, 3 give true, false, false.
        visibleCount++;
        onVisibleToUser(visibleCount == 1);
    }

    public final void showToastRes(int msgRes) {
        if (msgRes > 0) {
            showToast(a(msgRes));
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        Logger.d(getClass().getName() + " -> onViewCreated()");
        initViews(view);

        onViewInit(view);

        // viewCreated is never reset, so a recreated view does not count a visit here again.
        if (!viewCreated) {
            viewCreated = true;
            if (O()) {
                visibleCount++;
                onVisibleToUser(visibleCount == 1);
            }
        }
    }

    public final void showToast(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) return;
        // Without l() there is nothing to show the toast on, so it is skipped.
        if (l() == null) return;

        Toast.makeText(l(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(boolean hidden) {
        super.a(hidden);
        Logger.d(getClass().getName() + " hidden = " + hidden);
    }

    protected void onViewInit(View view) {

    }

    protected void onVisibleToUser(boolean firstVisible) {
    }
}
