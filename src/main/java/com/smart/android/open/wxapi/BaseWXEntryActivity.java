package com.smart.android.open.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * The WeChat callback screen of the share module: an app's wxapi.WXEntryActivity extends it, and
 * UMeng's callback screen hands WeChat's answer to the share that waits for it.
 */
public class BaseWXEntryActivity extends WXCallbackActivity {

}
