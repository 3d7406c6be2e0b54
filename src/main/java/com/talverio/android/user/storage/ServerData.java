/*
 * Stores a server-reported timestamp in the shared config store and returns a current time that
 * prefers the device clock. The stored value is used instead only when the device clock has
 * drifted an hour or more from it. The stored value changes only through setServerTime.
 */
package com.talverio.android.user.storage;

import com.smart.android.storage.DataStorageSystem;
import com.smart.android.storage.IDataSystem;
import com.talverio.android.user.Frame;
import com.talverio.android.user.util.InternationalExtKt;

public interface ServerData {

    ServerData instance = new ServerData() {
        @Override
        public void setServerTime(long serverTime) {
            IDataSystem system = DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config");
            // Passes the value to the international helper first, then persists it under
            // "_app.servertime".
            InternationalExtKt.updateServerTime(serverTime);
            system.put("_app.servertime", serverTime);
        }

        @Override
        public long getServerTime() {
            // For example, with 10:00 stored, a device clock of 10:30 returns the device time. A
            // device clock of 11:00 is exactly an hour away and returns 10:00. The stored time
            // does not advance on its own.
            long storedServerTime = DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getLong("_app.servertime");
            // 存储的时间与本机时间相差一小时及以上时，返回存储的时间
            if (Math.abs(System.currentTimeMillis() - storedServerTime) < (1000 * 60 * 60)) {
                // The window is 3,600,000 ms, measured in either direction.
                return System.currentTimeMillis();
            }
            return storedServerTime;
        }
    };

    void setServerTime(long serverTime);

    long getServerTime();

}
