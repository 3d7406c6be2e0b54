package com.smart.android.utils;

import android.text.TextUtils;

import java.util.Locale;

public final class Utility {

    public static int toIntOrZero(Integer val) {
        return val == null ? 0 : val;
    }

    /**
     * Returns 0 whenever RegexUtils.isInteger rejects the value.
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

    /**
     * Appends an image-processing query with the given width and height, webp format and quality
     * 75. An empty URL gives "". For example, getThumbnailUrl(u, 200) adds w/200/h/200.
     */
    @Deprecated
    public static String getResizedUrl(String imageUrl, int width,
                                       int height) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        return String.format(Locale.getDefault(), "%s?imageView2/1/w/%d/h/%d/format/webp/q/75|imageslim",
                imageUrl, width, height);
    }

    @Deprecated
    public static String getWebpImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        // Only http and https URLs get the query; local paths and other schemes are returned
        // unchanged.
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            return imageUrl;
        }
        return String.format("%s?imageView2/0/format/webp/q/75|imageslim", imageUrl);
    }

    public static boolean isPhoneNumber(String s) {
        // Checks only the length of 11 and the leading "1"; the other characters are not checked.
        return s != null && s.length() == 11 && s.startsWith("1");
    }

    public static boolean isValidPassword(String s) {
        return !TextUtils.isEmpty(s) && s.length() >= 6;
    }

    public static boolean isVerificationCode(String s) {
        // Surrounding whitespace is ignored, and any four characters pass.
        return s != null && s.trim().length() == 4;
    }
    public static String toFileUrl(String file){
        if(!file.startsWith("file:"))
            return new StringBuffer().append("file://").append(file).toString();
        else
            return file;
    }

}
