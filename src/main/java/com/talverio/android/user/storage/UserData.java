/*
 * Persists the signed-in user's identifiers, session id and full profile in the default storage,
 * behind the shared constant instance. Ids are stored as longs. The profile is stored as JSON
 * written with the networking Gson and parsed back with a plain Gson. Like AppData, every call
 * looks the store up again from the frame's context. clear empties the whole default store, so
 * entries read through getValue go with it.
 */
package com.talverio.android.user.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.smart.android.net.NetUtils;
import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;
import com.talverio.android.user.bean.User;

public interface UserData {

    UserData instance = new UserData() {
        @Override
        public void setUserId(long userId) {
            // The ids set in this class pair with their getters by key string. An unset id reads
            // back as the storage layer's default long.
            DataStorageSystem.getDefault(Frame.getInstance().getContext()).put("_user.id", userId);
        }

        @Override
        public long getUserId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getContext()).getLong("_user.id");
        }

        @Override
        public void setDpId(long dpId) {
            DataStorageSystem.getDefault(Frame.getInstance().getContext()).put("_user.dpId", dpId);
        }

        @Override
        public long getDpId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getContext()).getLong("_user.dpId");
        }

        @Override
        public void setOrgId(long orgId) {
            DataStorageSystem.getDefault(Frame.getInstance().getContext()).put("_user.orgId", orgId);
        }

        @Override
        public long getOrgId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getContext()).getLong("_user.orgId");
        }

        @Override
        public void setUser(User user) {
            // Written with NetUtils.getGson() but read in getUser with a new Gson, so the two must
            // agree on the JSON layout of User.
            DataStorageSystem.getDefault(Frame.getInstance().getContext()).put("_user.user", NetUtils.getGson().toJson(user));
        }

        @Override
        public User getUser() {
            String userJson = DataStorageSystem.getDefault(Frame.getInstance().getContext()).getString("_user.user");
            // No saved profile returns null before any parsing is attempted.
            if (TextUtils.isEmpty(userJson)) {
                return null;
            }

            try {
                // Malformed JSON is swallowed and also yields null, so a null result covers both
                // missing and corrupt profiles.
                return new Gson().fromJson(userJson, User.class);
            } catch (JsonSyntaxException e) {
            }
            return null;
        }

        @Override
        public void setSessionId(String sessionId) {
            DataStorageSystem.getDefault(Frame.getInstance().getContext()).put("_sessionId", sessionId);
        }

        @Override
        public String getSessionId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getContext()).getString("_sessionId");
        }

        @Override
        public void setRootId(long rootId) {
            DataStorageSystem.getDefault(Frame.getInstance().getContext()).put("_user.rootId", rootId);
        }

        @Override
        public long getRootId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getContext()).getLong("_user.rootId");
        }

        @Override
        public String getValue(String key) {
            // Reads any string key from the default store. For example, getValue("_sessionId")
            // returns the same value as getSessionId().
            return DataStorageSystem.getDefault(Frame.getInstance().getContext()).getString(key);
        }

        @Override
        public void clear() {
            // Wipes the entire default store, including ids, session, profile and any other keys.
            DataStorageSystem.getDefault(Frame.getInstance().getContext()).clear();
        }
    };

    void setUserId(long userId);

    long getUserId();

    void setDpId(long dpId);

    long getDpId();

    void setOrgId(long orgId);

    long getOrgId();

    void setUser(User user);

    User getUser();

    void setSessionId(String sessionId);

    String getSessionId();

    void setRootId(long rootId);

    long getRootId();

    /** Any other value kept in the user's store, by its key. */
    String getValue(String key);

    void clear();

}
