/*
 * Maps an integer sex code from User to a localized label via StringExtKt.getStringById; null and
 * any unrecognized code fall back to the "none" label.
 */
package com.talverio.android.user.bean;

import com.talverio.android.user.R;
import com.talverio.android.user.util.StringExtKt;

public class UserSex {
    public static class Converter {
    public static String toLabel(Integer v) {
        // Replacing null before the switch avoids the NullPointerException that unboxing a null
        // Integer would throw.
        if (v == null) v = User.SEX_NONE;
        String r = null;
        switch (v) {
            case User.SEX_MALE:
                r = StringExtKt.getStringById(R.string.user_profile_change_sex_item_male);
                break;
            case User.SEX_FEMALE:
                r = StringExtKt.getStringById(R.string.user_profile_change_sex_item_female);
                break;
            case User.SEX_NONE:
            default:
                r = StringExtKt.getStringById(R.string.user_profile_change_sex_item_none);
        }
        return r;
    }
}
}
