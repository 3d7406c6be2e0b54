/*
 * Configures a WebView for in-app pages and loads HTML fragments into it. setupWebViewWithCallback
 * applies settings and installs a client that routes every link back through the same WebView.
 * That client adds the user's access token header on same-host navigation and notifies an optional
 * page-finished callback; setupWebView does the same with no callback. loadRichText wraps a
 * content fragment in markup from string resources and loads it as HTML.
 */
package com.ralmelin.android.learncenter.common.net.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talverio.android.learncenter.R;
import com.talverio.android.user.GlobalInfo;

import java.util.HashMap;

public final class WebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(WebView webView) {
        setupWebViewWithCallback(webView, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebViewWithCallback(final WebView webView, final EasyCallback easyCallback) {

        webView.setBackgroundColor(0xffffffff);

        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);

        // Caching is turned off, so each load fetches content again instead of reusing a stored
        // copy.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including later navigations, not only the first
                // page.
                if (easyCallback != null) {
                    easyCallback.onSuccess();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load on certificate errors.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; the URL is
                // reloaded here with the extra headers instead. An empty URL is consumed without
                // loading anything.
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, String> extraHeaders = new HashMap<>();
                    // The token header is attached only when the target host matches the current
                    // page's host, so links to other hosts load without it.
                    if (isSameHost(view.getUrl(), url)) {
                        extraHeaders.put("accesstoken", GlobalInfo.getInstance().getAccessToken());
                    }
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    public static void loadRichText(WebView webView, final String content) {
        // A null view or null/empty content returns without touching the view, so whatever it
        // showed stays.
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Context context = webView.getContext();
        String start = context.getString(R.string.rich_text_start);
        String end = context.getString(R.string.rich_text_end);
        // The fragment sits between the rich_text_start and rich_text_end resource strings and is
        // loaded as UTF-8 HTML.
        String merge = start + content + end;
        webView.loadData(merge, "text/html; charset=UTF-8", null);
    }

    private static boolean isSameHost(String currentUrl, String targetUrl) {
        if (currentUrl == null) {
            return false;
        }
        String currentHost = Uri.parse(currentUrl).getHost();
        return currentHost != null && currentHost.equalsIgnoreCase(Uri.parse(targetUrl).getHost());
    }

}
