/*
 * Opens a route string either as an in-app screen or as a web page. Routes containing /android/ go
 * to SmartRouter, with every query parameter copied into a Bundle. The exception is
 * /android/web/h5 routes, which open their url parameter in WebActivity. Anything else is treated
 * as a web address.
 */
package com.talverio.android.task.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.smart.android.host.HostSdk;
import com.smart.android.router.SmartRouter;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.Logger;
import com.smart.android.utils.Utility;
import com.talverio.android.user.GlobalInfo;

import java.util.Set;

public class RouterHelper {

    public static void open(Context context,final String route) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        Logger.log("\n >>>>>>路由地址：" + route);

        Uri uri = Uri.parse(route);
        try {
            // Positive root and organize values update GlobalInfo; for example, root=12&organize=0
            // sets only the root id. Parse errors are printed and skipped.
            long rootId = Utility.parseLong(uri.getQueryParameter("root"));
            if (rootId > 0) {
                GlobalInfo.getInstance().setRootId(rootId);
            }
            long organizeId = Utility.parseLong(uri.getQueryParameter("organize"));
            if(organizeId>0){
                GlobalInfo.getInstance().setOrganizeId(organizeId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (route.contains("/android/")) {
            Set<String> query;
            try {
                query = uri.getQueryParameterNames();
            } catch (Exception ex) {
                return;
            }
            Bundle paramBundle = new Bundle();
            // The full route is passed under raw_route_N alongside its parameters.
            paramBundle.putString("raw_route_N", route);
            if (query != null && !query.isEmpty()) {
                for (String key : query) {
                    //参数都按 string 传递
                    paramBundle.putString(key, uri.getQueryParameter(key));
                }
            }
            if (route.contains("/android/web/h5")) {
                String url = paramBundle.getString("url");
                // An h5 route without a url parameter opens nothing.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                RouterHelper.openWeb(context, url);
            } else {
                SmartRouter.getInstance().build(route).with(paramBundle).navigation(context);
            }
        } else {
            RouterHelper.openWeb(context, route);
        }
    }

    /**
     * The access token goes as a cookie only to pages of the apps' own server host.
     */
    public static void openWeb(Context context, String url) {
            String host = Uri.parse(url).getHost();
            // A URL with no host gets no cookie; the host match ignores case.
            boolean ownHost = host != null && host.equalsIgnoreCase(Uri.parse(HostSdk.INSTANCE.getBaseHost()).getHost());
            // Without a host match, null is passed as the cookie.
            WebActivity.start(context, url, ownHost ? String.format("accesstoken=%s", GlobalInfo.getInstance().getUser().getAccessToken()) : null);
    }
}
