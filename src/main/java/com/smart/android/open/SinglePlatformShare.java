/*
 * Sends one share of an image or a web link to a single platform through the Umeng ShareAction
 * API. Callers fill a Resource through its setters and then call share. share maps the module's
 * platform code to a SHARE_MEDIA value, stops when the Activity can't be used or the app isn't
 * installed, and builds either an image payload or a web payload. The SDK's callbacks pass through
 * util.toPlatformCode, which turns them back into the module's platform codes, before they reach
 * the Resource's MShareListener.
 */
package com.smart.android.open;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SinglePlatformShare {

    /**
     * The setters change this instance and return it, so one Resource can be chained and passed
     * around. The dialog overwrites its platform through setPlatform. type starts at 0, which
     * matches neither TYPE_IMAGE nor TYPE_WEBHREF, so share sends nothing until setType is
     * called.
     */
    public static class Resource {
        private int type;
        private int platform;
        private MShareListener listener;
        private String title;
        private String url;
        private String description;
        private String image;

        /**
         * platform is the only field set at construction; listener may stay null, and every
         * callback inside share checks for that.
         */
        public Resource(int platform) {
            this.platform = platform;
        }

        public Resource setPlatform(int value) {
            this.platform = value;
            return this;
        }

        public Resource setType(int value) {
            this.type = value;
            return this;
        }

        public Resource setTitle(String value) {
            this.title = value;
            return this;
        }

        public Resource setUrl(String value) {
            this.url = value;
            return this;
        }

        public Resource setImage(String value) {
            this.image = value;
            return this;
        }

        public Resource setDescription(String value) {
            this.description = value;
            return this;
        }

        public Resource setListener(MShareListener value) {
            this.listener = value;
            return this;
        }

        /**
         * Package-private so the dialog can read the listener and platform when it reports a
         * cancel.
         */
        MShareListener getListener() {
            return listener;
        }

        int getPlatform() {
            return platform;
        }
    }

    /**
     * 分享类型，图片
     */
    public static final int TYPE_IMAGE = 0x1;
    /**
     * 分享类型，网页
     */
    public static final int TYPE_WEBHREF = 0x2;
    /**
     * 分享平台类型，微信
     */
    public static final int PLATFORM_WEIXIN = 0x101;
    /**
     * 分享平台类型，微信朋友圈
     */
    public static final int PLATFORM_WEIXIN_CIRCLE = 0x102;
    /**
     * 分享平台类型，新浪微博
     */
    public static final int PLATFORM_SINA = 0x103;
    /**
     * 分享平台类型，腾讯QQ
     */
    public static final int PLATFORM_QQ = 0x104;


    /**
     * Returns without any callback on a null context, a finishing or destroyed Activity, or a null
     * resource.
     */
    public static void share(final Context context, final Resource resource) {
        if (null == context)
            return;

        // A context that is not an Activity throws ClassCastException here; both the install check
        // and ShareAction take the Activity.
        Activity activity = (Activity) context;
        if(activity.isFinishing() || activity.isDestroyed())
            return;

        if (null == resource) {
            return;
        }
        final SHARE_MEDIA type;
        if (resource.platform == PLATFORM_WEIXIN)
            type = SHARE_MEDIA.WEIXIN;
        else if (resource.platform == PLATFORM_WEIXIN_CIRCLE)
            type = SHARE_MEDIA.WEIXIN_CIRCLE;
        else if (resource.platform == PLATFORM_SINA)
            type = SHARE_MEDIA.SINA;
        else {
            // Every other code, 0 included, takes the WEIXIN branch.
            type = SHARE_MEDIA.WEIXIN;
        }

        // When the target app is not installed, a short toast appears, nothing is sent, and the
        // listener gets no callback.
        if (!UMShareAPI.get(context).isInstall(activity, type)) {
            Toast.makeText(activity, "未安装应用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each SDK event is forwarded with its SHARE_MEDIA converted by util.toPlatformCode; the
        // null checks let callers share without setting a listener.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (null != resource && null != resource.listener)
                    resource.listener.onCancel(util.toPlatformCode(platform));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                if (null != resource && null != resource.listener)
                    resource.listener.onError(util.toPlatformCode(platform), throwable);
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (null != resource && null != resource.listener)
                    resource.listener.onResult(util.toPlatformCode(platform));
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {
                if (null != resource && null != resource.listener)
                    resource.listener.onStart(util.toPlatformCode(platform));
            }
        };

        if (resource.type == TYPE_IMAGE) {
            // resource.image is treated as a base URL: the main image asks for quality 75 and the
            // thumbnail for quality 30, e.g. "a.jpg" becomes "a.jpg?imageView2/0/q/75|imageslim".
            String network = util.buildImageUrl(resource.image, util.Quality.Quality75);
            UMImage image = new UMImage(context, network);
            // Sets SCALE compression and PNG output on the main image only; the thumbnail keeps
            // the SDK defaults.
            image.compressStyle = UMImage.CompressStyle.SCALE;
            image.compressFormat = Bitmap.CompressFormat.PNG;
            UMImage thumb = new UMImage(context, util.buildImageUrl(resource.image, util.Quality.Quality30));
            image.setThumb(thumb);

            new ShareAction(activity)
                    .withMedia(image)
                    .setPlatform(type)
                    .setCallback(umShareListener).share();
        } else if (resource.type == TYPE_WEBHREF) {
            // TextUtils.isEmpty treats null and "" alike, so an unset title, image or description
            // takes the fallback branches below.
            UMWeb web = new UMWeb(resource.url);
            if (!TextUtils.isEmpty(resource.title)) {
                web.setTitle(resource.title);
            } else {
                web.setTitle(context.getResources().getString(R.string.app_name));
            }
            if (!TextUtils.isEmpty(resource.image)) {
                UMImage thumb = new UMImage(context, util.buildImageUrl(resource.image, util.Quality.Quality30));
                web.setThumb(thumb);
            } else {
                // With no image, the thumbnail is the launcher icon resource in place of a
                // quality-30 URL.
                UMImage thumb = new UMImage(context, R.mipmap.ic_launcher);
                web.setThumb(thumb);
            }
            if (!TextUtils.isEmpty(resource.description)) {
                web.setDescription(resource.description);
            } else {
                web.setDescription(context.getResources().getString(R.string.app_name));
            }
            new ShareAction(activity)
                    .withMedia(web)
                    .setPlatform(type)
                    .setCallback(umShareListener)
                    .share();
        }
    }


}
