// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge), which Maven Central does not serve:
// the members the apps call, written from their callers.
package com.github.lzyzsd.jsbridge;

/** Answers one named call from the page's JavaScript. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
