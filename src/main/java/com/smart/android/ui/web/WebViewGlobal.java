/*
 * Wraps a WebView built by Builder. build applies fixed WebSettings, creates a WebView if none was
 * given, clears the container and adds the view to fill it, then returns a WebViewGlobal that
 * keeps the builder for its container and error listener. loadUrl records the URL it loads so
 * canGoBack can refuse to go back from that page. destroy detaches and destroys the WebView and
 * drops the builder, so it must be the last call.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.android.utils.Logger;

public class WebViewGlobal {

    private WebView webView;
    /**
     * The last URL passed to loadUrl; empty URLs are ignored and leave it unchanged.
     */
    private String currentUrl;
    private Builder builder;

    public WebViewGlobal(Builder builder) {
        this.builder = builder;
        this.webView = builder.webView;
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        Logger.d(url);
        this.currentUrl = url;
        webView.loadUrl(url);
    }

    public void destroy() {
        // The view is detached from its container before WebView.destroy is called on it.
        builder.container.removeView(webView);
        builder.container.removeAllViews();
        webView.destroy();
        // getErrorListener reads the builder, so it cannot be used after this.
        builder = null;
    }

    public OnReceiveErrorListener getErrorListener() {
        return builder.errorListener;
    }

    public WebView getWebView(){
        return webView;
    }

    public void goBack() {
        webView.goBack();
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webView.setWebChromeClient(webChromeClient);
    }

    public boolean canGoBack() {
        if (currentUrl != null && currentUrl.equals(webView.getUrl())) {
            return false;
        } else {
            return webView.canGoBack();
        }
    }

    /**
     * Defaults applied by build; Builder offers no way to change them, so every build uses these
     * values.
     */
    private static class WebViewParams {
        final Context context;
        /* 设置缓存模式*/
        int cacheMode = WebSettings.LOAD_NO_CACHE;
        /* 支持Javascript*/
        boolean javaScriptEnabled = true;
        /* 网页内容支持宽屏*/
        boolean useWideViewPort = true;
        /* 支持缩放*/
        boolean supportZoom = true;
        /* 设置内置的缩放控件*/
        boolean builtInZoomControls = true;
        /* 缩放至屏幕的大小*/
        boolean loadWithOverviewMode = true;
        /* 调用"layout_algorithm"*/
        WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;

        WebViewParams(Context context) {
            this.context = context;
        }
    }

    public static class Builder {
        private final WebViewParams params;
        private ViewGroup container;
        private OnReceiveErrorListener errorListener;
        private WebView webView;

        public Builder(Context context) {
            params = new WebViewParams(context);
        }

        public Builder setContainer(ViewGroup viewGroup) {
            this.container = viewGroup;
            return this;
        }


        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public WebViewGlobal build() {
            if (container == null) {
                // A container is required because build adds the WebView to it.
                throw new NullPointerException("attach view must be not null!!");
            }
            if (webView == null) {
                // Without a supplied view, a plain WebView is created from the builder's context.
                webView = new WebView(params.context);
            }
            WebSettings webSettings = webView.getSettings();
            webSettings.setAppCacheEnabled(false);// 先不要设置缓存
            webSettings.setDisplayZoomControls(false);// 不显示缩放按钮
            webSettings.setCacheMode(params.cacheMode);
            webSettings.setJavaScriptEnabled(params.javaScriptEnabled);
            webSettings.setUseWideViewPort(params.useWideViewPort);

            webSettings.setSupportZoom(params.supportZoom);
            webSettings.setBuiltInZoomControls(params.builtInZoomControls);
            webSettings.setLayoutAlgorithm(params.layoutAlgorithm);
            webSettings.setLoadWithOverviewMode(params.loadWithOverviewMode);
            webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
            // This repeats the earlier useWideViewPort call with true, so the value ends up true
            // either way.
            webSettings.setUseWideViewPort(true);// 全支持viewPort
            webSettings.setPluginState(WebSettings.PluginState.ON);// 支持插件
            if (Build.VERSION.SDK_INT >= 21) {// 以兼容模式允许http和https混合内容
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The container is emptied first, so it holds only this WebView, sized to fill it.
            container.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(webView, layoutParams);
            return new WebViewGlobal(this);
        }

    }
}
