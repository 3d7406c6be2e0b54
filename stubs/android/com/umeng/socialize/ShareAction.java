// Stand-in for the UMeng share SDK (com.umeng.socialize, not served): a share request. A share to
// WeChat or Moments goes to the WeChat app (an ACTION_SEND to its package) and waits for its answer,
// which WeChat gives by opening the app's wxapi.WXEntryActivity (WXCallbackActivity hands it on
// here). With no vendor SDK bundled, any other share (or no WeChat app to take it) reports the start
// and then an error to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** The WeChat share waiting for the WeChat app's answer. */
    private static ShareAction pending;

    private final Activity activity;
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform.getPackageName()).setType("text/plain");
            if (media instanceof UMWeb) {
                send.putExtra(Intent.EXTRA_TEXT, ((UMWeb) media).toUrl());
            }
            try {
                activity.startActivity(send);
                pending = this;
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        callback.onError(platform, new UnsupportedOperationException("no share SDK in this build"));
    }

    /**
     * WeChat's answer to the pending share (its BaseResp error code: 0 done, -2 cancelled by the
     * user, else failed, with errStr) goes to that share's callback.
     */
    public static void onWXResponse(int errCode, String errStr) {
        ShareAction action = pending;
        pending = null;
        if (action == null) {
            return;
        }
        if (errCode == 0) {
            action.callback.onResult(action.platform);
        } else if (errCode == -2) {
            action.callback.onCancel(action.platform);
        } else {
            action.callback.onError(action.platform, new Exception(errStr == null ? "WeChat error " + errCode : errStr));
        }
    }
}
