package com.smart.android.uhf;

/**
 * Receives reader events; onResult carries a tag read's result code and its hex tag string.
 */
public interface IvrJackCompatAdapter {
    void onConnected();

    void onUnrecognized();

    void onDetecting();

    void onDataReceived(String resultMessage);

    void onResult(int resultCode, String resultMessage);
}
