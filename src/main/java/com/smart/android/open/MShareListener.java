package com.smart.android.open;

/**
 * Platform codes passed here are SinglePlatformShare PLATFORM_* values, or 0 for a SHARE_MEDIA
 * that util.toPlatformCode does not map.
 */
public interface MShareListener {
    /**
     * 分享开始的回调
     *
     * @param platform 平台编号
     */
    void onStart(int platform);

    /**
     * 分享成功的回调
     *
     * @param platform 平台编号
     */
    void onResult(int platform);

    /**
     * 分享失败的回调
     *
     * @param platform 平台编号
     * @param t        错误原因
     */
    void onError(int platform, Throwable t);

    /**
     * 分享取消的回调
     *
     * @param platform 平台编号
     */
    void onCancel(int platform);
}
