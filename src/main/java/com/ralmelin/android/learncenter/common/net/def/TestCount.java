/*
 * Maps an integer restriction code to a display label: codes 100 to 103 give fixed numeric
 * strings, 104 gives a localized no-restrictions text, and any other code gives an empty string.
 */
package com.ralmelin.android.learncenter.common.net.def;

import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.utils.StringRes;

public class TestCount {

    public static class Convertor {
    public static String restrictionLabel(int restriction) {
        switch (restriction) {
            case 100:
                return "1";
            case 101:
                return "3";
            case 102:
                return "5";
            case 103:
                return "7";
            case 104:
                return StringRes.getString2(R.string.exam_item_no_restrictions);
            default:
                return "";
        }
    }
}
}
