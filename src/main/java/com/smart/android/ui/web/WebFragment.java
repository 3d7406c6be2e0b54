/*
 * Hosts a web page. newInstance stores the URL, cookies and a download-button flag in the
 * arguments, and initData builds a LollipopFixedWebView, registers the filePreview and
 * videoPreview bridge handlers and wraps the view in a WebViewGlobal attached to the layout
 * container. It then sets clients that drive the progress bar, title view and error listener,
 * syncs any cookies and loads the URL. The owning activity supplies the progress bar and title
 * view through setters before the view is created, and onDestroyView destroys the WebViewGlobal.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.Logger;
import com.ralmelin.android.ui.R;

import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseFragment {

    private LollipopFixedWebView webView;
    protected WebViewGlobal webViewGlobal;
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * Set from the arguments in initData and read by the filePreview handler each time it runs.
     */
    private boolean showLoadBtn = false;

    public WebViewGlobal getWebViewGlobal() {
        return webViewGlobal;
    }

    @Override
    public void onDestroyView() {
        // webViewGlobal stays null when there were no arguments, so destroy is only called for a
        // view that was built.
        if (getWebViewGlobal() != null)
            getWebViewGlobal().destroy();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    public static WebFragment newInstance(String url) {
        return newInstance(url, null);
    }

    public static WebFragment newInstance(String url, String cookies) {
        return newInstance(url, cookies, false);
    }

    public static WebFragment newInstance(String url, String cookies, boolean showLoad) {
        Bundle bundle = new Bundle();
        bundle.putString("uri", url);
        bundle.putString("cookies", cookies);
        // The flag is stored under "bool" and controls the download button in file previews.
        bundle.putBoolean("bool",showLoad);
        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        Context context = view.getContext();
        Bundle bundle = getArguments();
        // Without arguments no WebView is created and webViewGlobal stays null, so loadUrl must
        // not be called.
        if (bundle == null) return;
        webView = new LollipopFixedWebView(getActivity());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.registerHandler("filePreview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d("file=data=" + data);
                // The data must be a JSON object with "name" and "url"; a missing key throws
                // JSONException, which is only printed, so nothing opens.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String title = object.getString("name");
                        String url = object.getString("url");
                        // Spaces and other unsafe chars in the URL from the page are
                        // percent-encoded before the file viewer gets it.
                        url = UrlEscaper.escapeUrl(url);
                        // showLoadBtn is read when the bridge calls in, by which time initData has
                        // already assigned it from the arguments.
                        new BaseFileActivity.Factory(context,FileLookTXActivity.class)
                                .setBackGroundColor(R.color.colorPrimary)
                                .setShowLoadBtn(showLoadBtn)
                                .setLoadBtnText("下载")
                                .setFFile(new BaseFileActivity.FFile(title,url)).start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        webView.registerHandler("videoPreview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d("file=data=" + data);
                try {//反射判断主工程有没有依赖xuezhi-learncenter
                    // The player class is looked up only to check that it is on the classpath; if
                    // it is absent the handler logs and returns without starting anything.
                    Class<?> playerActivity = Class.forName("com.ralmelin.android.learncenter.common.widget.player.video.TranslucentPlayActivity");
                    System.out.println(playerActivity.getName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.e("WebFragment", "主工程没有引用learncenter, 无法调起视频预览");
                    return;
                }
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String url = object.getString("url");
                        url = UrlEscaper.escapeUrl(url);
                        // The player is started through an implicit action made of the package
                        // name plus a fixed suffix, so some activity must declare that action or
                        // startActivity throws.
                        Intent intent = new Intent(context.getPackageName()+".talverio.learncenter.playerTranslucent");
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // WebViewGlobal.Builder.build clears this container and adds the WebView to it.
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.web_view_container);
        if (builder != null) {
            builder.setWebView(webView);
            builder.setContainer(viewGroup);
            webViewGlobal = builder.build();
        } else {
            WebViewGlobal.Builder builder = new WebViewGlobal.Builder(getActivity());
            builder.setWebView(webView);
            builder.setContainer(viewGroup);
            webViewGlobal = builder.build();
        }
        // Subclassing BridgeWebViewClient keeps the JS bridge working while adding progress and
        // error hooks.
        webViewGlobal.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Each new page shows the bar again from zero, since it was hidden when the
                    // previous page reached 100.
                    progressBar.setProgress(0);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The listener comes from the builder held by webViewGlobal and may be absent.
                OnReceiveErrorListener errorListener = webViewGlobal.getErrorListener();
                if (errorListener != null) {
                    errorListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时按默认处理取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });
        webViewGlobal.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title contained in the current URL, such as the address reported for a page
                // without its own title, is ignored so the existing title stays.
                if (titleView != null && title != null && view.getUrl() != null && !view.getUrl().contains(title)) {
                    titleView.setText(title);
                }
            }
        });
        String url = bundle.getString("uri");
        final String cookies = bundle.getString("cookies");
        showLoadBtn = bundle.getBoolean("bool",false);
        if (!TextUtils.isEmpty(cookies)) {
            // Cookies are set before loadUrl so the first request carries them.
            syncCookies(getActivity(), url, cookies);
        }
        loadUrl(url);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * 同步cookie
     */
    public void syncCookies(Context context, String url, String cookies) {
        // Cookies are only set for http and https URLs; inline HTML gets none.
        if (!isHttpUrl(url)) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Every stored cookie is cleared first, so only the cookies passed here remain.
        cookieManager.removeAllCookie();// 移除
        // Each ';'-separated piece is set as is: "a=1; b=2" gives "a=1" and " b=2", the second
        // keeping its leading space.
        String[] cookieList = cookies.split(";");
        for (String cookie : cookieList) {
            cookieManager.setCookie(url, cookie);
        }
        // Asks CookieSyncManager to persist the cookies just set.
        CookieSyncManager.getInstance().sync();
    }

    private boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private WebViewGlobal.Builder builder;

    /**
     * Must be called after initData has built webViewGlobal.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isHttpUrl(url)) {
            webViewGlobal.loadUrl(url);
        } else {
            // Any other non-empty string is treated as HTML markup and rendered with no base URL,
            // so "<p>Hi</p>" shows as a page rather than being fetched.
            webViewGlobal.getWebView().loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

}
