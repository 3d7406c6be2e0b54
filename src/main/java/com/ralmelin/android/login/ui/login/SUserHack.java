/*
 * Changes the stored account of the logged-in user and saves the whole list back. The account is
 * found by matching the phone of GlobalInfo's current user against the JSON list that Util keeps
 * under __accounts__. The result is three-way: null for no user, no current phone or any
 * exception, otherwise a Boolean.
 */
package com.ralmelin.android.login.ui.login;

import android.text.TextUtils;

import com.smart.android.net.NetUtils;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;

import java.util.List;

/**
 * hook 本地用户的帐号密码.
 *
 */
public class SUserHack {
    // 更新本地用户密码
    public static Boolean setPasswordForCurrentUser(String password) {
        try {
            User user = GlobalInfo.getInstance().getUser();

            // Without a user, or later a phone, there is nothing to match, and this is reported as
            // null rather than false.
            if (user == null)
                return null;

            String       currentPhone = user.getPhone();
            List<SUser> SUsers             = Util.loadAccounts();

            if (TextUtils.isEmpty(currentPhone)) {
                return null;
            }

            // Only the first stored account with this phone is changed.
            boolean found = false;
            for (int i = 0; i < SUsers.size(); i++) {
                SUser SUser = SUsers.get(i);

                if (SUser != null && TextUtils.equals(SUser.getPhone(), currentPhone)) {
                    SUsers.get(i).setPassword(password);
                    found = true;
                    break;
                }
            }

            if (!found) {
                // Nothing is saved when no stored account matches.
                return false;
            }

            // This is the key that Util.loadAccounts reads, so the change appears in the next
            // load.
            Util.saveString("__accounts__", NetUtils.getGson().toJson(SUsers));
            return true;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the password variant, this reports true and saves the list even when no account
     * matches.
     */
    public static Boolean setPhoneForCurrentUser(String phone) {
        try {
            User user = GlobalInfo.getInstance().getUser();

            if (user == null)
                return null;

            String       currentPhone = user.getPhone();
            List<SUser> SUsers             = Util.loadAccounts();

            if (TextUtils.isEmpty(currentPhone)) {
                return null;
            }

            for (int i = 0; i < SUsers.size(); i++) {
                SUser SUser = SUsers.get(i);

                if (SUser != null && TextUtils.equals(SUser.getPhone(), currentPhone)) {
                    // Accounts are matched by phone, so later lookups must use the new number.
                    SUsers.get(i).setPhone(phone);
                    break;
                }
            }

            Util.saveString("__accounts__", NetUtils.getGson().toJson(SUsers));
            return true;
        } catch (Exception e) {
            return null;
        }
    }
}
