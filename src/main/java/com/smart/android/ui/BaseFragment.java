/*
 * The base fragment. It inflates the getLayoutId layout, or falls back to the parent class's view
 * when the id is 0 or below. onViewCreated runs initArguments, initView (title bar lookup and
 * ButterKnife binding) and initData in that order. It then reports visits through onVisibleToUser,
 * counting them from both setUserVisibleHint and the first view creation. onResume and onPause
 * send page start and end events to MobclickAgent when a page name exists. The other lifecycle
 * methods only log.
 */
package com.smart.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.smart.android.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.ralmelin.android.ui.bury.BuryExtKt;

public abstract class BaseFragment extends ToolbarFragment {

    /**
     * Set on the first onViewCreated and never cleared, so a recreated view does not count a visit
     * again.
     */
    private boolean viewCreated = false;
    /**
     * Counts the times the fragment became visible to the user. Only the first visit, when the
     * count reaches 1, passes firstVisible as true.
     */
    private int visibleCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (getLayoutId() > 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getClass().getName() + " -> onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(getClass().getName() + " -> onDestroy()");
    }

    /**
     * Overrides should call super, so the title bar views are looked up and ButterKnife binds this
     * fragment's fields to the view.
     */
    protected void initView(View view) {
        initTitleBar(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(getClass().getName() + " -> onDestroyView()");
    }

    @Override
    public void onPause() {
        super.onPause();

        String pageName = BuryExtKt.getPageName(this);
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String pageName = BuryExtKt.getPageName(this);
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d(getClass().getName() + " isVisibleToUser = " + isVisibleToUser);

        // Events before viewCreated is set are dropped. The override below then counts the first
        // visit instead when getUserVisibleHint() returns true.
        if (!viewCreated) return;

        // Becoming hidden is only logged. onVisibleToUser is called only on a change to visible.
        if (!isVisibleToUser) return;

        visibleCount++;
        // For example, the first visible hint after view creation raises the count to 1 and passes
        // true. Every later hint passes false.
        onVisibleToUser(visibleCount == 1);
    }

    public final void showToastRes(int msgRes) {
        if (msgRes > 0) {
            showToast(getString(msgRes));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(getClass().getName() + " -> onViewCreated()");
        // The arguments are read before the views are set up, and initData runs last, so it can
        // use both.
        initArguments(view);
        initView(view);

        initData(view);

        // This covers a fragment that was already marked visible before its view existed. The
        // earlier hint was dropped, so the first visit is counted here instead.
        if (!viewCreated) {
            viewCreated = true;
            if (getUserVisibleHint()) {
                visibleCount++;
                onVisibleToUser(visibleCount == 1);
            }
        }
    }

    public final void showToast(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) return;
        // Without getContext() there is nothing to show the toast on, so it is skipped.
        if (getContext() == null) return;

        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d(getClass().getName() + " hidden = " + hidden);
    }

    /** Runs before initView: reads the fragment's arguments. */
    protected void initArguments(View view) {
    }

    /**
     * An empty hook that runs after initView, when the views and bound fields are ready.
     */
    protected void initData(View view) {

    }

    public void openActivity(Class<?> pClass) {
        // Delegates with a null bundle, which the two-argument overload treats as no extras.
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public int getColor(int colorId) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        return ContextCompat.getColor(requireContext(), colorId);
    }

    /**
     * An empty hook that subclasses override to load content on the first visit or refresh it on
     * later visits.
     */
    protected void onVisibleToUser(boolean firstVisible) {
    }
}
