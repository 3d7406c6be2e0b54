/*
 * Keeps app-wide settings and identity details as key/value entries in the "shared_prefs_config"
 * store, through one anonymous implementation exposed as the interface constant instance. Every
 * accessor looks the store up again from the frame's current context, so nothing is held in memory
 * and each read sees the latest write. Setters and getters pair up by key string, so renaming a
 * key on one side alone breaks the pair. For absent keys, getters return whatever the storage
 * layer yields, except the two boolean getters, which pass explicit defaults.
 */
package com.talverio.android.user.storage;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;

public interface AppData {

    /**
     * Interface fields are implicitly public static final, so this is the single shared
     * implementation, reached as AppData.instance.
     */
    AppData instance = new AppData() {

        @Override
        @Deprecated
        public void setAccount(String account) {
            // Still writes the same key that getAccount reads, even though it is deprecated.
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").put("_app.user.account", account);
        }

        @Override
        public String getAccount() {
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getString("_app.user.account");
        }

        @Override
        public int getUserMode() {
            // Returns the storage layer's default int when no mode has been saved through
            // setUserMode.
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getInt("_app.user.mode");
        }

        @Override
        public void setUserMode(int userMode) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").put("_app.user.mode", userMode);
        }

        @Override
        public String getUsername() {
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getString("_app.user.username");
        }

        @Override
        public void setUsername(String username) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").put("_app.user.username", username);
        }

        @Override
        public String getMobile() {
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getString("_app.user.mobile");
        }

        @Override
        public void setMobile(String mobile) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").put("_app.user.mobile", mobile);
        }

        @Override
        public boolean isIntroEnabled() {
            // Defaults to true, so the intro counts as enabled until false is stored under this
            // key. No setter for this key is declared here.
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getBoolean("_app_enable_intro", true);
        }

        @Override
        public boolean isVersionChanged(int versionCode) {
            // Compares the given code with the one last saved by setVersionCode. For example,
            // stored 12 and passed 13 gives true, while passed 12 gives false. Callers normally
            // save the new code afterwards, so the check reports true only once.
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getInt("_app_version_code") != versionCode;
        }

        @Override
        public void setVersionCode(int versionCode) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").put("_app_version_code", versionCode);
        }

        @Override
        public void setVersionName(String versionName) {
            // Stored independently of the version code, so the two can disagree if only one setter
            // is called.
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").put("_versionName", versionName);
        }

        @Override
        public String getVersionName() {
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getString("_versionName");
        }

        @Override
        public void setSkipVersion(String skipVersion) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").put("_app_skip_version", skipVersion);
        }

        @Override
        public boolean isSkipVersion(String verName) {
            // verName is the receiver, so a null argument throws, while a null stored value simply
            // compares as not equal. For example, after setSkipVersion("2.1"),
            // isSkipVersion("2.1") is true and isSkipVersion("2.2") is false.
            return verName.equals(DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getString("_app_skip_version"));
        }

        @Override
        public void setFaqButtonClosed(boolean closed) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").put("_app_faqbtn_close", closed);
        }

        @Override
        public boolean isFaqButtonClosed() {
            // Defaults to false, so the button counts as open until closed is stored.
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getBoolean("_app_faqbtn_close", false);
        }

        @Override
        public String getAppType() {
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getString("_apptype");
        }

        @Override
        public void setAppType(String appType) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").put("_apptype", appType);
        }

        @Override
        public String getDeviceId() {
            // Only returns what setDeviceId stored earlier. Nothing here generates an id.
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getString("_deviceId");
        }

        @Override
        public void setDeviceId(String deviceId) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").put("_deviceId", deviceId);
        }
    };

    void setAccount(String account);

    String getAccount();

    int getUserMode();

    void setUserMode(int userMode);

    String getUsername();

    void setUsername(String username);

    String getMobile();

    void setMobile(String mobile);

    boolean isIntroEnabled();

    void setVersionCode(int versionCode);

    boolean isVersionChanged(int versionCode);

    void setVersionName(String versionName);

    String getVersionName();

    void setSkipVersion(String skipVersion);

    boolean isSkipVersion(String verName);

    void setFaqButtonClosed(boolean closed);

    boolean isFaqButtonClosed();

    void setAppType(String appType);

    String getAppType();

    String getDeviceId();

    void setDeviceId(String deviceId);
}
