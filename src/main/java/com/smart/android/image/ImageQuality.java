package com.smart.android.image;

import android.text.TextUtils;

/**
 * Asks the image storage for a lower quality copy: an http(s) URL gets the imageView2 quality
 * query (as Utility.getWebpImageUrl does for webp); anything else stays as it is.
 */
public final class ImageQuality {

    private ImageQuality() {
    }

    public static String withQuality(String url, Quality quality) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://")) || url.contains("?")) {
            return url;
        }
        return url + "?imageView2/0/q/" + quality.getValue();
    }
}
