/*
 * Callbacks that UHFReader uses to report reader connection state and tag read results.
 */
package com.smart.android.uhf;

public interface IvrJackCompatAdapter {
    void onDisconnected();

    void onUnrecognized();

    void onDetecting();

    void onConnected(String resultMessage);

    void onResult(int resultCode, String resultMessage);
}
