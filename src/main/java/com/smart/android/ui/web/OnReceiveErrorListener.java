package com.smart.android.ui.web;

import android.webkit.WebView;

/**
 * Told when the page of a WebViewGlobal fails to load (the WebViewClient's onReceivedError).
 */
public interface OnReceiveErrorListener {

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
