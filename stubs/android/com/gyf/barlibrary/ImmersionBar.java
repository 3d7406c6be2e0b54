// Stand-in for gyf ImmersionBar 2.x (com.gyf.barlibrary), which Maven Central does not serve: the
// members the shared dialog fragment calls, written from its callers. It applies the status bar
// colour, dark-font flag and fitsSystemWindows to the dialog's window on init().
package com.gyf.barlibrary;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class ImmersionBar {
    private final Fragment fragment;
    private final Window window;
    private int statusBarColorRes;
    private boolean fitsSystemWindows;
    private boolean darkFont;

    private ImmersionBar(Fragment fragment, Window window) {
        this.fragment = fragment;
        this.window = window;
    }

    public static ImmersionBar with(Fragment fragment, Dialog dialog) {
        return new ImmersionBar(fragment, dialog == null ? null : dialog.getWindow());
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.darkFont = isDarkFont;
        return this;
    }

    /** The status bar colour as a colour resource id. */
    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    public void init() {
        if (window == null || fragment.getContext() == null) {
            return;
        }
        if (statusBarColorRes != 0) {
            window.setStatusBarColor(ContextCompat.getColor(fragment.getContext(), statusBarColorRes));
        }
        View decor = window.getDecorView();
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = decor.getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        decor.setFitsSystemWindows(fitsSystemWindows);
    }

    /** Nothing is held beyond the window, so there is nothing to release. */
    public void destroy() {
    }
}
