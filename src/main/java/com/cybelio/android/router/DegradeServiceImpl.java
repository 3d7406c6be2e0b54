package com.cybelio.android.router;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.talverio.android.task.ui.RouterHelper;

/**
 * 路由降级
 */
@Route(path = "/router/degrade")
public class DegradeServiceImpl implements DegradeService {
  @Override
  public void onLost(Context context, Postcard postcard) {

    // When getExtras() is null or holds no "raw_route_N" string, the lost route is dropped silently.
    // Otherwise that string is opened as a web page.
    if (postcard.getExtras() == null) {
      return;
    }

    String url = postcard.getExtras().getString("raw_route_N");
    if (TextUtils.isEmpty(url)) {
      return;
    }
    RouterHelper.openWeb(context, url);
  }

  @Override
  public void init(Context context) {

  }
}
