// Stand-in for the UMeng share SDK (com.umeng.socialize, not served): the WeChat callback screen.
// WeChat answers a share by opening the app's <package>.wxapi.WXEntryActivity (a subclass of this)
// with its BaseResp in the extras; this screen hands the result to the share waiting for it
// (ShareAction) and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        ShareAction.onWXResponse(intent.getIntExtra("_wxapi_baseresp_errcode", -1),
                intent.getStringExtra("_wxapi_baseresp_errstr"));
        finish();
    }
}
