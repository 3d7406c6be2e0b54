/*
 * Helpers for the login screens: a float ObjectAnimator builder, a screen-rectangle helper, and an
 * account store. The store is a JSON list of accounts kept through Gson in the sp_user preferences
 * under __accounts__. addAccount and removeAccount each load the whole list, change it by phone
 * and write all of it back, so every call is a full read and rewrite.
 */
package com.ralmelin.android.login.ui.login;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.google.gson.reflect.TypeToken;
import com.smart.android.net.NetUtils;
import com.talverio.android.user.Frame;

import java.util.Iterator;
import java.util.List;

final class Util {

    /**
     * One shared instance used whenever a caller passes no interpolator.
     */
    private static final TimeInterpolator defaultInterpolator = new AccelerateInterpolator();

    /**
     * Builds the animator without starting it.
     */
    public static ObjectAnimator createFloatAnimator(View targetView, String propertyName, float startValue, float endValue, long duration, TimeInterpolator interpolator) {
        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(targetView, propertyName, startValue, endValue);

        valueAnimator.setDuration(duration);

        if (interpolator == null)
            interpolator = defaultInterpolator;

        valueAnimator.setInterpolator(interpolator);
        return valueAnimator;
    }

    /**
     * Opened lazily by whichever of saveString and getString runs first, so Frame's context must
     * be available by then.
     */
    private static volatile SharedPreferences prefs;

    static boolean saveString(String k, String str) {
        if (prefs == null) {
            prefs = Frame.getInstance().getContext().getSharedPreferences("sp_user", Context.MODE_PRIVATE);
        }

        // commit writes synchronously and returns whether the write succeeded.
        return prefs.edit().putString(k, str).commit();
    }

    static List<SUser> addAccount(SUser account) {
        List<SUser> users = loadAccounts();

        // An account without a phone is not stored, and the loaded list is returned unsaved.
        if (account == null || TextUtils.isEmpty(account.getPhone()))
            return users;

        // Drops existing entries with the same phone, so the account is kept once and moves to the
        // end of the list.
        for (Iterator<SUser> iterator = users.iterator(); iterator.hasNext(); ) {
            SUser user = iterator.next();

            if (user != null && TextUtils.equals(user.getPhone(), account.getPhone())) {
                iterator.remove();
            }
        }

        users.add(account);
        saveString("__accounts__", NetUtils.getGson().toJson(users));
        return users;
    }

    // 获取控件在整个屏幕的位置
    public static Rect getViewScreenRect(View view) {
        // Uses the measured size, not the laid-out size. Example: a view at screen position
        // 100,300 with a measured size of 200 by 50 gives a rect from 100,300 to 300,350.
        Rect viewRect     = new Rect();
        int[] touchSpot   = new int[2];
        view.getLocationOnScreen(touchSpot);//获取在整个屏幕内的绝对坐标
        viewRect.left = touchSpot[0];//view's left
        viewRect.top = touchSpot[1];//view's top
        viewRect.right = touchSpot[0] + view.getMeasuredWidth();//view's right
        viewRect.bottom = touchSpot[1] + view.getMeasuredHeight();//view's bottom
        return viewRect;
    }

    static String getString(String k, String defVal) {
        if (prefs == null) {
            prefs = Frame.getInstance().getContext().getSharedPreferences("sp_user", Context.MODE_PRIVATE);
        }
        return prefs.getString(k, defVal);
    }

    static List<SUser> loadAccounts() {
        // The default [] gives an empty list, not null, when nothing has been saved yet.
        String json = getString("__accounts__", "[]");
        return NetUtils.getGson().fromJson(json, new TypeToken<List<SUser>>() {
        }.getType());
    }

    /**
     * Removes every entry with the account's phone and saves; a null or phone-less account leaves
     * the store untouched.
     */
    static List<SUser> removeAccount(SUser account) {
        List<SUser> users = loadAccounts();

        if (account == null || TextUtils.isEmpty(account.getPhone()))
            return users;

        for (Iterator<SUser> iterator = users.iterator(); iterator.hasNext(); ) {
            SUser user = iterator.next();

            if (user != null && TextUtils.equals(user.getPhone(), account.getPhone())) {
                iterator.remove();
            }
        }

        saveString("__accounts__", NetUtils.getGson().toJson(users));
        return users;
    }
}
