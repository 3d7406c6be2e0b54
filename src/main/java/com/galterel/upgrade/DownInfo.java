package com.galterel.upgrade;

/**
 * A version to offer: where its apk comes from and the text that tells what is new.
 */
public class DownInfo {
    private final DownLoadTask.FileInfo fileInfo;
    private final String intro;

    public DownInfo(DownLoadTask.FileInfo fileInfo, String intro) {
        this.fileInfo = fileInfo;
        this.intro = intro;
    }

    public DownLoadTask.FileInfo getFileInfo() {
        return fileInfo;
    }

    public String getIntro() {
        return intro;
    }
}
