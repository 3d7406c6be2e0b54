/*
 * Persists the API host and the last known server time for a context. DEFAULT keeps both values in
 * the "smart_sp_net" store under fixed keys, with the host stored as a string and the time as a
 * long.
 */
package com.xz.android.net.storage;

import android.content.Context;

import com.smart.android.storage.DataStorageSystem;

public interface HttpStorage {

    HttpStorage DEFAULT = new HttpStorage() {

        @Override
        public void setHost(Context context, String newHost) {
            DataStorageSystem.get(context, "smart_sp_net")
                    .put("_app.host", newHost);
        }

        @Override
        public String getHost(Context context) {
            return DataStorageSystem.get(context, "smart_sp_net")
                    .getString("_app.host");
        }

        @Override
        public void setServerTime(Context context, long newTime) {
            DataStorageSystem.get(context, "smart_sp_net")
                    .put("_app.server_time", newTime);
        }

        @Override
        public long getServerTime(Context context) {

            final long serverTime = DataStorageSystem.get(context, "smart_sp_net")
                    .getLong("_app.server_time");
            // A stored value of 0 falls back to the device's current time, so callers still get a
            // usable timestamp.
            if (serverTime == 0) {
                return System.currentTimeMillis();
            }
            return serverTime;
        }
    };

    void setHost(Context context, String newHost);
    String getHost(Context context);

    void setServerTime(Context context, long newTime);
    long getServerTime(Context context);
}
