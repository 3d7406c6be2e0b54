/*
 * Read-only details of the newest app version: its name, download URL, update notes, and whether
 * an update is needed or forced.
 */
package com.talverio.android.user.bean;

/**
 * The latest app version as /version returns it.
 */
public class VersionInfo extends Base {
    private String version;
    private String downloadUrl;
    private String updateIntro;
    private boolean forcedUpdate;
    private boolean needUpdate;

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateIntro() {
        return updateIntro;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    /**
     * Getter of needUpdate, named without the usual "is" prefix.
     */
    public boolean needUpdate() {
        return needUpdate;
    }
}
