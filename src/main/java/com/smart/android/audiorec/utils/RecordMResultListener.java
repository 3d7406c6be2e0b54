package com.smart.android.audiorec.utils;

import java.io.File;

/**
 * 录音结果监听：the finished recording's file.
 */
public interface RecordMResultListener {
    void onResult(File recordFile);
}
