package com.smart.android.utils;

import java.util.regex.Pattern;

/**
 * Checks of text against regular expressions.
 */
public final class RegexUtils {

    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");

    private RegexUtils() {
    }

    /**
     * True for an optionally signed run of digits; false for null, empty or anything else.
     */
    public static boolean isInteger(String s) {
        return s != null && INTEGER.matcher(s).matches();
    }
}
