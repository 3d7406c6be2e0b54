/*
 * Stand-in for LitePal's SaveCallback (org.litepal.crud.callback), written for this project:
 * LitePal is not served on Maven Central.
 */
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
