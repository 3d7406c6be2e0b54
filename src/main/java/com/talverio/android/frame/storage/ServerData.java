/*
 * Saves and reads the server time as a long under _app.servertime in the shared_prefs_config
 * store, opened each time with Frame's context.
 */
package com.talverio.android.frame.storage;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.frame.Frame;

/**
 * 服务器系统数据配置
 */
public interface ServerData {
    ServerData INSTANCE = new ServerData() {
        @Override
        public void setServerTime(long time) {
            DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app.servertime", time);
        }

        @Override
        public long getServerTime() {
            // Unlike AppData.getServerSystemTime, no fallback to the device time applies here.
            return DataStorageSystem.open(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getLong("_app.servertime");
        }
    };

    /**
     * 设置服务器系统时间
     */
    void setServerTime(long time);

    /**
     * 获取服务器当前系统时间
     */
    long getServerTime();
}
