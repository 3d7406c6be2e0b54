// Stand-in for LQRAdapterLibrary (com.github.GitLqr:LQRAdapterLibrary, JitPack, not served): the view
// holder of one list item, as item-click listeners see it; it finds the item's views and sets them.
package com.lqr.adapter;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

public interface LQRViewHolder {

    View getConvertView();

    <T extends View> T getView(@IdRes int viewId);

    LQRViewHolder setText(@IdRes int viewId, CharSequence text);

    LQRViewHolder setTextColorRes(@IdRes int viewId, @ColorRes int textColorResId);

    LQRViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId);

    LQRViewHolder setViewVisibility(@IdRes int viewId, int visibility);
}
