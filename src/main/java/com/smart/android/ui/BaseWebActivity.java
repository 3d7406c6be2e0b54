/*
 * Makes the back key step back through the web view's history first, and passes the key to the
 * base activity only when there is no earlier page.
 */
package com.smart.android.ui;

import android.view.KeyEvent;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public abstract class BaseWebActivity extends BaseActivity {

    /**
     * Subclasses must assign this before the back key is pressed, because onKeyDown uses it.
     */
    protected BridgeWebView webView;

    protected String url = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
