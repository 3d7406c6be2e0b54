/*
 * Rewrites route strings that contain /android: a path of exactly two alphanumeric segments after
 * /android loses that prefix, any other such path becomes /android/degrade, and other strings and
 * all Uris pass through unchanged.
 */
package com.cybelio.android.router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

/**
 * 重写路由
 */
@Route(path = "/router/pathreplace")
public class PathReplaceServiceImpl implements PathReplaceService {
  @Override
  public String forString(String url) {

    if(url.contains("/android")){
      Uri uri = Uri.parse(url);
      String path = uri.getPath();

      // matches needs the whole path to fit, so /android/user/detail becomes /user/detail but
      // /android/user/detail/x gets the degrade path.
      if(path.matches("^/android/[a-zA-Z0-9]+/[a-zA-Z0-9]+")){
        return path.substring("/android".length());
      }else{
        return "/android/degrade";
      }
    }
    return url;
  }

  @Override
  public Uri forUri(Uri uri) {
    return uri;
  }

  @Override
  public void init(Context context) {

  }
}
