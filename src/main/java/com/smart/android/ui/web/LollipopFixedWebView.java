/*
 * Provides a BridgeWebView whose three constructors each pass the caller's context through
 * createFixedContext before handing it to the superclass. On API levels 21 and 22 that context is
 * replaced by one created from a new, empty Configuration; on every other level the caller's
 * context is used unchanged.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 适用于Android 5.0和5.1的WebView, 在这两个版本上使用新的Configuration创建Context
 */
public class LollipopFixedWebView extends BridgeWebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(createFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(createFixedContext(context), attrs, defStyle);
    }

    public LollipopFixedWebView(Context context) {
        super(createFixedContext(context));
    }

    private static Context createFixedContext(Context context) {
        if ((Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23)) {// Android Lollipop 5.0 & 5.1
            return context.createConfigurationContext(new Configuration());
        } else {// 其他版本
            return context;
        }
    }
}
