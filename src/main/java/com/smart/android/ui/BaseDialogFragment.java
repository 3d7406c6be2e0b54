/*
 * Base for dialog fragments. It applies the MyDialog style, inflates the layout from getLayoutId,
 * and binds views with ButterKnife before calling initViews, initData and initListeners in that
 * order. On start it lets a subclass adjust the dialog through initDialog and records the window
 * and screen size. An immersion status bar is set up unless isImmersionEnabled returns false, and
 * it is torn down together with the bindings in onDestroy.
 */
package com.smart.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 所有DialogFragment基类
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Activity activity;
    private Unbinder unbinder;

    protected Window window;
    protected int screenWidth, screenHeight;
    protected View rootView;

    protected ImmersionBar immersionBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Set before initDialog so a subclass can override it.
        dialog.setCanceledOnTouchOutside(true);
        initDialog(dialog);

        // The window and screen size are filled only in onStart, which runs after onViewCreated,
        // so the init hooks cannot use them yet.
        window = dialog.getWindow();
        // From API 19, real metrics give the full display size including the system bars; older
        // versions fall back to the app's display metrics.
        if (Build.VERSION.SDK_INT >= 19) {
            DisplayMetrics systemMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(systemMetrics);
            screenWidth = systemMetrics.widthPixels;
            screenHeight = systemMetrics.heightPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * 初始化ButterKnife
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before the hooks run so they can use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        if (isImmersionEnabled()) {
            initImmersionBar();
        }
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    protected void initImmersionBar() {
        // Styles this dialog's window with a dark status bar font and the primary color.
        immersionBar = ImmersionBar.with(this, getDialog())
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorPrimary);
        immersionBar.init();
    }

    /**
     * 有特殊dialog需求需重写
     */
    protected void initDialog(Dialog dialog) { }

    protected abstract int getLayoutId();

    protected void initViews() {}

    protected void initData() {}

    protected void initListeners() {}

    protected boolean isImmersionEnabled() {
        return true;
    }

    public final void showToast(CharSequence msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
