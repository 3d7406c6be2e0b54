/*
 * Static helpers used across the app: parsing that turns null or non-integer input into 0, format
 * checks for phone numbers, passwords and verification codes, and image URL building with query
 * suffixes or the server base host. It also prefixes file URLs, rounds to cents, draws random
 * numbers with a fixed count of digits and sets text with a leading icon. Many public methods are
 * alternative names that delegate to one implementation each.
 */
package com.smart.android.utils;

import android.content.Context;
import android.widget.TextView;

import android.text.TextUtils;

import java.util.Locale;

public final class Utility {

    public static int toIntOrZero(Integer val) {
        return val == null ? 0 : val;
    }

    /**
     * Parses only text that RegexUtils.isInteger accepts; everything else gives 0.
     */
    public static long toLongOrZero(String val){
        if (RegexUtils.isInteger(val))
            return Long.parseLong(val);
        else
            return 0;
    }

    @Deprecated
    public static String getDefaultThumbnailUrl(String imageUrl) {
        return getThumbnailUrl(imageUrl, 200);
    }

    @Deprecated
    public static String getThumbnailUrl(String imageUrl, int maxSize) {
        return getResizedUrl(imageUrl, maxSize, maxSize);
    }

    @Deprecated
    public static String getResizedUrl(String imageUrl, int width,
                                       int height) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        // Locale.US keeps the digits ASCII; "a.jpg", 100, 80 gives
        // "a.jpg?imageView2/1/w/100/h/80/format/webp/q/75|imageslim".
        return String.format(Locale.US, "%s?imageView2/1/w/%d/h/%d/format/webp/q/75|imageslim",
                imageUrl, width, height);
    }

    @Deprecated
    public static String getWebpImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        // Only http and https URLs get the suffix; local paths come back unchanged.
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            return imageUrl;
        }
        return String.format("%s?imageView2/0/format/webp/q/75|imageslim", imageUrl);
    }

    public static boolean isPhoneNumber(String s) {
        // Checks only the length and the first character; the other ten characters are not checked
        // to be digits.
        return s != null && s.length() == 11 && s.startsWith("1");
    }

    public static boolean isValidPassword(String s) {
        return !TextUtils.isEmpty(s) && s.length() >= 6;
    }

    public static boolean isVerificationCode(String s) {
        // Trims before counting, so " 1234 " passes.
        return s != null && s.trim().length() == 4;
    }
    public static String toFileUrl(String file){
        if(!file.startsWith("file:"))
            return new StringBuffer().append("file://").append(file).toString();
        else
            return file;
    }

    public static int toInt(Integer val) {
        return toIntOrZero(val);
    }

    /**
     * 0 whenever the text is not an integer that fits.
     */
    public static int toInt(String val) {
        if (!RegexUtils.isInteger(val)) {
            return 0;
        }
        // The catch covers text the integer check accepts but that exceeds int range, such as
        // "3000000000".
        try {
            return Integer.parseInt(val);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String val) {
        return toInt(val);
    }

    public static long toLong(String val) {
        return toLongOrZero(val);
    }

    public static long parseLong(String val) {
        return toLongOrZero(val);
    }

    /**
     * Rounded half up to 2 decimals (cents): 12.345 -> 12.35.
     */
    public static double round(double value) {
        // Going through Double.toString rounds the printed decimal rather than the binary value:
        // 1.005 becomes "1.005" and then 1.01, where new BigDecimal(1.005) would round to 1.00.
        return new java.math.BigDecimal(Double.toString(value)).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    public static double toMoney(double value) {
        return round(value);
    }

    public static double toMoneyValue(double value) {
        return round(value);
    }

    /**
     * A random positive number of the given count of digits (7 -> 1000000 to 9999999).
     */
    public static int randomNumber(int digits) {
        // For digits 3, low is 100 and nextInt(900) gives 0 to 899, so the result is 100 to 999; a
        // new Random is created on each call.
        int low = (int) Math.pow(10, digits - 1);
        return low + new java.util.Random().nextInt(9 * low);
    }

    public static int random(int digits) {
        return randomNumber(digits);
    }

    public static int generateId(int digits) {
        return randomNumber(digits);
    }

    public static int getRandomNumber(int digits) {
        return randomNumber(digits);
    }

    /**
     * The URL of an image or file the server names: a URL with a scheme stays as it is, a stored
     * key or path is resolved against the apps' server; null or empty gives "".
     */
    public static String getFullUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.contains("://")) {
            return path;
        }
        String base = com.smart.android.host.HostSdk.INSTANCE.getBaseHost();
        // Joins with exactly one slash: "img/a.png" and "/img/a.png" both give base +
        // "/img/a.png".
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    public static String getImageUrl(String path) {
        return getFullUrl(path);
    }

    public static String toImageUrl(String path) {
        return getFullUrl(path);
    }

    public static String formatImageUrl(String path) {
        return getFullUrl(path);
    }

    public static String resolveImageUrl(String path) {
        return getFullUrl(path);
    }

    public static boolean isMobileNumber(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isValidVCode(String s) {
        return isVerificationCode(s);
    }

    /**
     * Sets the text with the drawable (0 for none) before it.
     */
    public static void setTextWithIcon(Context context, TextView textView, int drawableRes, String text) {
        // Intrinsic bounds draw the icon at its own size; the top, right and bottom drawables are
        // cleared.
        android.graphics.drawable.Drawable icon = drawableRes == 0 ? null
                : androidx.core.content.ContextCompat.getDrawable(context, drawableRes);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        textView.setText(text);
    }

    public static void setTextWithDrawable(Context context, TextView textView, int drawableRes, String text) {
        setTextWithIcon(context, textView, drawableRes, text);
    }
}
