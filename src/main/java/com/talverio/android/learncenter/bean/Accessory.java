package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.Locale;

public class Accessory extends Base {
    private long fileSize;
    private String name;
    private String url;

    public long getFileSize() {
        return fileSize;
    }

    public String getName() {
        return name;
    }

    /**
     * Picks the largest 1024-based unit whose whole part is at least 1, e.g. 1572864 bytes gives
     * 1.50M and 512 bytes gives 0.50KB. The decimal separator follows the default locale.
     */
    public String getUISize() {
        double dGB = fileSize / 1024.0 / 1024 / 1024;
        double dMB = fileSize / 1024.0 / 1024;

        int iGB = (int) dGB;
        if (iGB > 0) {
            return String.format(Locale.getDefault(), "%.2fG", dGB);
        }

        int iMB = (int) dMB;
        if (iMB > 0) {
            return String.format(Locale.getDefault(), "%.2fM", dMB);
        }

        return String.format(Locale.getDefault(), "%.2fKB", fileSize / 1024.0);
    }

    public String getUrl() {
        return url;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
