/*
 * Persists app settings in the DataStorageSystem store named shared_prefs_config through the
 * single anonymous implementation INSTANCE. Every method reopens the store with Frame's current
 * context, which is null until Frame.init succeeds, and reads or writes one key; nothing is cached
 * in the object. Version checks, the skipped update version, device id, account, user mode and the
 * work-closed flag each map to their own key.
 */
package com.talverio.android.frame.storage;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.frame.Frame;

/**
 * 应用配置数据访问器
 */
public interface AppData {
    /**
     * Holds no fields; each call goes straight to storage.
     */
    AppData INSTANCE = new AppData() {

        @Override
        public boolean isNewVersion(int currVersion) {
            // Compares with the code last saved by setVersionCode, e.g. stored 12 and current 13
            // gives true; this method does not save the new code, so callers must call
            // setVersionCode to stop it reporting true.
            int lastVersion = DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getInt("_app_version_code");
            return lastVersion != currVersion;
        }

        @Override
        public void setVersionCode(int versionCode) {
            DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app_version_code", versionCode);
        }

        @Override
        public long getServerSystemTime() {
            long time = DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getLong("_app_server_system_time");
            // A stored 0 counts as unset and yields the current device time. No method in AppData
            // writes _app_server_system_time; ServerData uses the different key _app.servertime.
            return time == 0 ? System.currentTimeMillis() : time;
        }

        @Override
        public void setSkipVersion(String version) {
            DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app_skip_version", version);
        }

        @Override
        public boolean isSkipVersion(String version) {
            String skipVersion = DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getString("_app_skip_version");
            // A null version throws NullPointerException, while a null stored value only gives
            // false.
            return version.equals(skipVersion);
        }

        @Override
        public String getDeviceId() {
            // Device id, account and user mode return whatever the store gives for a missing key.
            return DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getString("_deviceId");
        }

        @Override
        public void setDeviceId(String deviceId) {
            DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_deviceId", deviceId);
        }

        @Override
        public String getAccount() {
            return DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getString("_app.user.account");
        }

        @Override
        public void setAccount(String account) {
            // Writes the account under _app.user.account, the same key getAccount reads.
            DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app.user.account", account);
        }

        @Override
        public int getUserMode() {
            return DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getInt("_app.user.mode");
        }

        @Override
        public void setUserMode(int mode) {
            DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app.user.mode", mode);
        }

        @Override
        public boolean isWorkClose() {
            // Defaults to false when the flag was never written.
            return DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getBoolean("_app_work_close", false);
        }

        @Override
        public void setWorkClose(boolean workClose) {
            DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app_work_close", workClose);
        }
    };

    /**
     * 是否是新版本？
     */
    boolean isNewVersion(int currVersion);

    /**
     * 设置版本号
     */
    void setVersionCode(int versionCode);

    /**
     * 获取服务器的系统时间，如果没有设定返回当前系统时间
     */
    long getServerSystemTime();

    /**
     * 设置跳过的版本号
     */
    void setSkipVersion(String version);

    /**
     * 检查是否是跳过的版本
     */
    boolean isSkipVersion(String version);

    /**
     * 获取可唯一标识设备的id
     */
    String getDeviceId();

    /**
     * 设置设备的唯一标识
     */
    void setDeviceId(String deviceId);

    /**
     * 获取用户账号
     */
    String getAccount();

    /**
     * 设置用户账号
     */
    void setAccount(String account);

    /**
     * 获取用户模式
     */
    int getUserMode();

    /**
     * 设置用户模式
     */
    void setUserMode(int mode);


    /**
     * 系统是否在工作时间之外
     */
    boolean isWorkClose();

    /**
     * 设置系统是否在工作时间之外
     */
    void setWorkClose(boolean workClose);


}
