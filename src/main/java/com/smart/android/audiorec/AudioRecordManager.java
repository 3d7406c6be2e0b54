/*
 * Sets MP3 as the single format used both for recording and, through its extension, for file
 * names, and passes a non-empty output directory to the recorder's shared instance; an empty or
 * null directory is ignored.
 */
package com.smart.android.audiorec;

import android.text.TextUtils;

import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

/**
 * 录音管理器
 */
public class AudioRecordManager {

    public static final RecordConfig.RecordFormat recordFormat = RecordConfig.RecordFormat.MP3;

    /**
     * 设置录音结果文件夹
     *
     * @param recordDir
     */
    public static void setRecordDir(String recordDir) {
        if (!TextUtils.isEmpty(recordDir)) {
            RecordManager.getInstance().changeRecordDir(recordDir);
        }
    }
}
