// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary:barlibrary, not served): the members the project
// calls, handed on to the served ImmersionBar 3.x (com.geyifeng.immersionbar:immersionbar,
// package com.gyf.immersionbar), which colours the status bar and pads the title bar.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.fragment.app.DialogFragment;

public class ImmersionBar {

    private final com.gyf.immersionbar.ImmersionBar bar;
    private final DialogFragment dialogFragment;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar, DialogFragment dialogFragment) {
        this.bar = bar;
        this.dialogFragment = dialogFragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity), null);
    }

    /** The bars of the dialog that the dialog fragment shows. */
    public static ImmersionBar with(DialogFragment dialogFragment, Dialog dialog) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(dialogFragment), dialogFragment);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        bar.statusBarDarkFont(isDarkFont);
        return this;
    }

    /** @param statusAlpha how much of the status bar colour is darkened where dark text can't be set */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        bar.statusBarDarkFont(isDarkFont, statusAlpha);
        return this;
    }

    /** Pads the view with this id below the status bar. */
    public ImmersionBar titleBar(@IdRes int viewId) {
        bar.titleBar(viewId);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        bar.statusBarColor(statusBarColor);
        return this;
    }

    public void init() {
        bar.init();
    }

    /** Lets go of the bars; 3.x lets go of an activity's bars by itself when it is destroyed. */
    public void destroy() {
        if (dialogFragment != null) {
            com.gyf.immersionbar.ImmersionBar.destroy(dialogFragment);
        }
    }
}
