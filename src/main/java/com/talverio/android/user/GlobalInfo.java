package com.talverio.android.user;

import android.text.TextUtils;

import com.talverio.android.user.bean.IOrganize;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.storage.AppData;
import com.talverio.android.user.storage.ServerData;
import com.talverio.android.user.storage.UserData;

/**
 * In-memory cache over UserData: setters write through to storage, getters load from storage when
 * the field is empty or zero.
 */
public class GlobalInfo {

    private static GlobalInfo instance = new GlobalInfo();

    private long userId;
    private long selectedId;
    private long organizeId;
    private String sessionId;
    private User user;

    private String organizeName;
    private IOrganize organize;
    private String menuCode;
    private int approvalAmount;
    private final LoginSettings loginSettings = new LoginSettings();
    private final VersionCache versionCache = new VersionCache();
    private final TimeInfo timeInfo = new TimeInfo();

    private GlobalInfo() {
        initialize();
    }

    public static GlobalInfo getInstance() {
        return instance;
    }

    public void setUser(User user) {
        this.user = user;
        if (user != null) {
            getUserData().setUser(user);
            if (!TextUtils.isEmpty(user.getAccesstoken())) {
                getUserData().setSessionId(user.getAccesstoken());
            }

            // The organize id is reloaded from storage and looked up in the new user. If found,
            // its id is written back; if not, organize stays null.
            this.organize = user.findOrganizeById(organizeId = getOrganizeId());
            if (this.organize != null)
                setOrganizeId(this.organize.getId());
        }
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
        getUserData().setOrgId(organizeId);
    }

    public void setUserId(long userId) {
        this.userId = userId;
        getUserData().setUserId(userId);
    }

    private void initialize() {

    }

    public IOrganize getOrganize() {
        if (this.organize != null)
            return this.organize;
        // Not cached: each call repeats the lookup while organize is null.
        return getUser().findOrganizeById(getOrganizeId());
    }

    public void selectOrganize(long organizeId) {
        // Reselecting the current id returns early, so the selected id is kept; any other id
        // resets it to 0, even when the lookup fails.
        if (this.organizeId == organizeId)
            return;
        this.organize = user.findOrganizeById(organizeId);

        if (this.organize != null)
            setOrganizeId(this.organize.getId());
        updateSelectedId(0);
    }

    public String getAccessToken() {
        // An empty session id counts as absent and is re-read from storage on every call.
        if (TextUtils.isEmpty(this.sessionId)) {
            this.sessionId = getUserData().getSessionId();
        }
        return this.sessionId;
    }


    public User getUser() {
        if (user == null) {
            this.user = getUserData().getUser();
        }
        return this.user;
    }

    public UserData getUserData() {
        return UserData.instance;
    }

    public long getUserId() {
        userId = getUserData().getUserId();
        return userId;
    }

    public boolean isLoggedIn() {
        // Zero means not loaded yet, so a stored zero is re-read on every call; only positive ids
        // count as logged in.
        if (userId == 0) {
            userId = getUserId();
        }
        return userId > 0;
    }

    public void logout() {
        user = null;
        sessionId = null;
        setUserId(0);

        organize = null;
        organizeName = null;
        setOrganizeId(0);

        setSelectedId(0);

        // In-memory fields are reset first, then storage is cleared.
        getUserData().setSessionId("");
        getUserData().clear();
    }

    public AppData getAppData() {
        return AppData.instance;
    }

    public long loadSelectedId() {
        this.selectedId = getUserData().getDpId();
        return selectedId;
    }

    public void updateSelectedId(long id) {
        // Compares with the in-memory value only, skipping the storage write when unchanged.
        if (this.selectedId == id) return;
        setSelectedId(id);
    }

    public long getOrganizeId() {
        this.organizeId = getUserData().getOrgId();
        return organizeId;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        getUserData().setDpId(selectedId);
    }


    /**
     * Ready for the message socket: a user is logged in and stored.
     */
    public boolean isReady() {
        return isLoggedIn() && getUser() != null;
    }

    public void setRootId(long rootId) {
        getUserData().setRootId(rootId);
    }

    public long getRootId() {
        return getUserData().getRootId();
    }

    /** The code of the side-menu entry opened last. */
    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    /** The count of approvals waiting (to do plus unread copies) last shown. */
    public int getApprovalAmount() {
        return approvalAmount;
    }

    public void setApprovalAmount(int approvalAmount) {
        this.approvalAmount = approvalAmount;
    }

    public String getValue(String key) {
        return getUserData().getValue(key);
    }

    public LoginSettings getLoginSettings() {
        return loginSettings;
    }

    /** The saved login account, as the login settings keep it. */
    public LoginSettings getAccountManager() {
        return loginSettings;
    }

    public VersionCache getVersionCache() {
        return versionCache;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    /** The account and the login mode (0 password, 1 SMS code) the login screen opens with. */
    public class LoginSettings {
        public String getAccount() {
            return getAppData().getAccount();
        }

        public void setAccount(String account) {
            getAppData().setAccount(account);
        }

        public int getLoginMode() {
            return getAppData().getUserMode();
        }

        public void setLoginMode(int mode) {
            getAppData().setUserMode(mode);
        }
    }

    /** The app version the user chose to skip. */
    public class VersionCache {
        public boolean isVersionIgnored(String version) {
            return getAppData().isSkipVersion(version);
        }

        public void ignoreVersion(String version) {
            getAppData().setSkipVersion(version);
        }
    }

    /** The time by the server's clock, as ServerData keeps it. */
    public static class TimeInfo {
        public long currentTime() {
            return ServerData.instance.getServerTime();
        }
    }

    public String getOrganizeName() {
        // Never returns null; an unset name reads as "".
        if (organizeName == null) {
            return "";
        }

        return organizeName;
    }
}
