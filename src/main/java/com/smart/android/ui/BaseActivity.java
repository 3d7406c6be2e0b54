/*
 * The base activity for screens in this module. In onCreate it registers the activity with
 * ActivityStackManager, then inflates the layout from getLayoutId and runs initView and initData
 * in that order. It then styles the status bar through ImmersionBar using the theme's
 * ActivityStatusBar attributes, and calls the configImmersionBar hook just before init. onResume
 * and onPause report page start and end to MobclickAgent. onDestroy removes the activity from the
 * stack manager, so the logged count matches the activities that are still alive.
 */
package com.smart.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Logger;
import com.smart.android.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.ralmelin.android.ui.R;
import com.ralmelin.android.ui.bury.BuryExtKt;

/**
 * Subclasses must supply getLayoutId. They may also override initView, initData and
 * configImmersionBar, which are called from onCreate.
 */
public abstract class BaseActivity extends ToolBarActivity {
    /**
     * Assigned only in onCreate, and only when the theme's open attribute is true (the default).
     * Otherwise it stays null, and getImmersionBar and setStatusBarColor handle that case.
     */
    private ImmersionBar mImmersionBar;

    /**
     * Null or empty text is dropped without showing a toast.
     */
    public final void showToast(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(msg);
    }

    /**
     * Starts pClass with no extras. The two-argument overload adds extras only when the bundle is
     * non-null.
     */
    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        getActivity();
        intent.setClass(this, pClass);
        startActivity(intent);
    }

    public void openActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(this, pClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Only positive ids are resolved, so 0 or a negative id is ignored instead of failing the
     * resource lookup.
     */
    public final void showToastRes(int msgRes) {
        if (msgRes > 0) {
            showToast(getString(msgRes));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added on every create and removed in onDestroy, so the manager's count tracks live
        // instances.
        ActivityStackManager.getInstance().addActivity(this);

        // A layout id of 0 or below skips setContentView, initView and initData entirely, so
        // subclasses returning 0 must build their content themselves.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initView();
            initData();
        }

        //set status bar
        TypedArray typedArray = getTheme().obtainStyledAttributes(
                null, R.styleable.ActivityStatusBar, R.attr.activityStatusBar, 0);
        // The attributes come from the style that the theme's activityStatusBar attribute points
        // to. Any attribute left unset falls back to its default: open true, transparent false,
        // colour colorPrimary.
        if (typedArray != null) {
            boolean open = typedArray.getBoolean(R.styleable.ActivityStatusBar_open, true);
            if (open) {
                boolean transparent = typedArray.getBoolean(R.styleable.ActivityStatusBar_statusBarTransparent, false);
                mImmersionBar = ImmersionBar.with(this);
                mImmersionBar.statusBarColor(
                        typedArray.getResourceId(R.styleable.ActivityStatusBar_statusBarColor,
                                R.color.colorPrimary));
                // A transparent bar turns fitsSystemWindows off, so content draws under the status
                // bar. Otherwise the content is laid out below it.
                mImmersionBar.fitsSystemWindows(!transparent);
                mImmersionBar.statusBarDarkFont(true, 0.2f);
                // Runs after the defaults and before init, so anything a subclass sets here
                // overrides them.
                configImmersionBar(mImmersionBar);
                mImmersionBar.init();
            }
            // Recycled only after every attribute has been read. It is recycled whether or not the
            // bar was styled.
            typedArray.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
        Logger.d(" current activity count =" + ActivityStackManager.getInstance().getActivityCount());
    }

    @Override
    protected void onPause() {
        super.onPause();

        String pageName = BuryExtKt.getPageName(this);
        if (!TextUtils.isEmpty(pageName)) {
            // This is skipped when there is no page name, but the session-level onPause below is
            // still reported.
            MobclickAgent.onPageEnd(pageName);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.d(" current activity count =" + ActivityStackManager.getInstance().getActivityCount());

        String pageName = BuryExtKt.getPageName(this);
        if (!TextUtils.isEmpty(pageName)) {
            // Pairs with onPageEnd in onPause, using the same page name lookup.
            MobclickAgent.onPageStart(pageName);
        }
        MobclickAgent.onResume(this);
    }

    protected FragmentActivity getActivity() {
        return BaseActivity.this;
    }

    public Context getContext() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * The layout for setContentView. A value of 0 or below turns off the automatic content setup.
     */
    protected abstract int getLayoutId();

    /**
     * Null when the theme turns the status bar styling off.
     */
    public ImmersionBar getImmersionBar() {
        return mImmersionBar;
    }

    /**
     * Colours the status bar (a packed colour value); no effect when the styling is off.
     */
    public void setStatusBarColor(int color) {
        if (mImmersionBar != null) {
            // The packed colour replaces the one from the theme. init must run again to apply it.
            mImmersionBar.statusBarColorInt(color);
            mImmersionBar.init();
        }
    }

    /**
     * Empty by default. Changes made here are applied by the init call that follows it in
     * onCreate.
     */
    protected void configImmersionBar(ImmersionBar immersionBar) {

    }
}
