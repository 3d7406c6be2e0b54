/*
 * Fired by WebViewHelper's WebView client whenever a page finishes loading.
 */
package com.ralmelin.android.learncenter.common.net.util;

interface EasyCallback {
    void onSuccess();
}
