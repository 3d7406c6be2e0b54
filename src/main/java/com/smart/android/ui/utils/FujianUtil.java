package com.smart.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.ui.web.UrlEscaper;
import com.ralmelin.android.ui.R;

import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

public class FujianUtil {

    /**
     * Does nothing when the model has no URL. Otherwise the URL is percent-escaped and opened in
     * the file viewer with the share button shown.
     */
    public static void openFile(Context context, FuJianModel model){
        String url = model.getUrl();
        if(TextUtils.isEmpty(url))
            return;
        // '%' is a safe character for escapeUrl, so existing %XX sequences pass through and are not
        // encoded twice.
        url = UrlEscaper.escapeUrl(url);
        new BaseFileActivity.Factory(context,FileLookTXActivity.class)
                .setBackGroundColor(R.color.colorPrimary)
                .setShowShareBtn(true)
                .setFFile(new BaseFileActivity.FFile(model.getTitle(),url)).start();
    }

}
