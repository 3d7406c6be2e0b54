/*
 * Shows a web page inside a WebFragment. start packs the title, URL and cookies into intent
 * extras; initView finds the progress bar and sets the title; initData builds the fragment from
 * the URL and cookies, passes it the progress bar and title view and puts it in the fragment
 * container. Back presses walk back through page history while the fragment's WebViewGlobal allows
 * it. The loading hooks only show or hide the progress bar.
 */
package com.smart.android.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.ralmelin.android.ui.R;

public class WebActivity extends BaseActivity {

    ProgressBar progressBar;

    public static void start(Context context, String url) {
        // An empty title is passed; a page title reported later by the fragment may replace it.
        start(context, "", url, null);
    }

    /**
     * Opens the page with an empty title and the given cookies ("name=value;name2=value2").
     */
    public static void start(Context context, String url, String cookies) {
        start(context, "", url, cookies);
    }

    /**
     * The extras keys "uri", "str" and "cookies" are read back in initData and initView.
     */
    public static void start(Context context, String title, String url, String cookies) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("uri", url);
        intent.putExtra("str", title);
        intent.putExtra("cookies", cookies);
        if (!(context instanceof Activity)) { // a notification tap routes from the receiver's context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private WebFragment webFragment;

    /**
     * The loading indicator is the page progress bar. The null check covers calls made before
     * initView has found it.
     */
    @Override
    protected void showLoadingDialog() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uf_activity_web;
    }

    @Override
    protected void showLoading(String message) {
        showLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // The WebViewGlobal is null when the fragment got no arguments or has not built its view
        // yet; the activity then closes as usual.
        if (webFragment.getWebViewGlobal() != null) {
            if (webFragment.getWebViewGlobal().canGoBack()) {
                webFragment.getWebViewGlobal().goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void dismissLoadingDialog() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        webFragment = WebFragment.newInstance(getIntent().getStringExtra("uri"), getIntent().getStringExtra("cookies"));
        // progressBar is whatever initView has stored so far; if it is null, the fragment's null
        // checks just skip progress updates.
        webFragment.setProgressBar(progressBar);
        webFragment.setTitleView(getTitleView());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace keeps a single web fragment in the container even if initData runs again.
        fragmentTransaction.replace(R.id.fragment, webFragment, "tag_web");
        fragmentTransaction.commit();
    }

    @Override
    public void initView() {
        super.initView();
        progressBar = (ProgressBar) findViewById(R.id.pb);
        setTitleText(getIntent().getStringExtra("str"));
    }


}
