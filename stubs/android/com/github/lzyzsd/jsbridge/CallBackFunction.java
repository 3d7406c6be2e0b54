// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge), which Maven Central does not serve:
// the members the apps call, written from their callers.
package com.github.lzyzsd.jsbridge;

/** Hands a handler's answer back to the page. */
public interface CallBackFunction {
    void onCallBack(String data);
}
