/*
 * Static helpers for share. toPlatformCode maps Umeng SHARE_MEDIA values to the module's platform
 * codes for listener callbacks, and buildImageUrl appends image-quality query suffixes to an image
 * URL.
 */
package com.smart.android.open;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class util {
    /**
     * 平台转换，友盟SHARE_MEDIA to 调用方的一致平台枚举
     */
    public static int toPlatformCode(SHARE_MEDIA value) {
        if (value == SHARE_MEDIA.WEIXIN)
            return SinglePlatformShare.PLATFORM_WEIXIN;
        else if (value == SHARE_MEDIA.WEIXIN_CIRCLE)
            return SinglePlatformShare.PLATFORM_WEIXIN_CIRCLE;
        else if (value == SHARE_MEDIA.SINA)
            return SinglePlatformShare.PLATFORM_SINA;
        else if (value == SHARE_MEDIA.QQ)
            return SinglePlatformShare.PLATFORM_QQ;
        // Any other media, or null, gives 0, which matches no PLATFORM_ constant.
        return 0;
    }

    public enum Quality {
        QualityLOW, Quality30, Quality50, Quality75, QualityHigh
    }

    /**
     * QualityHigh returns value unchanged, and every other level appends a suffix, e.g. Quality30
     * turns "a.png" into "a.png?imageView2/0/q/30|imageslim". A null value is formatted as the
     * text "null" followed by the suffix.
     */
    public static String buildImageUrl(String value, Quality quality) {
        String url;
        switch (quality) {
            case QualityLOW:
                url = String.format("%s?imageView2/0/q/25|imageslim", value);
                break;
            case Quality30:
                url = String.format("%s?imageView2/0/q/30|imageslim", value);
                break;
            case Quality50:
                url = String.format("%s?imageView2/0/q/50|imageslim", value);
                break;
            case Quality75:
                url = String.format("%s?imageView2/0/q/75|imageslim", value);
                break;
            case QualityHigh:
            default:
                url = value;
                break;
        }
        return url;
    }
}
