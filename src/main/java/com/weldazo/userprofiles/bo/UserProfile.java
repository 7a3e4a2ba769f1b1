package com.weldazo.userprofiles.bo;

import com.weldazo.resourcemgt.ConnectionInfo;
import com.weldazo.resourcemgt.User;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.userprofiles.exception.NoSuchUserProfileException;
import com.weldazo.userprofiles.service.ProfileResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile of the current user: the user (name, restriction setting, admin flag), the stored
 * password digests and the user's data connections. loadUserProfile() reads the profile of the
 * session user, or of "Admin" when there is none.
 */
public class UserProfile {
    public static final String DEFAULT_USER = "Admin";

    private static UserProfile s_userProfile;

    private final User m_user;
    private final String m_strPassword;
    private final String m_strAdminPassword;
    private final List<ConnectionInfo> m_connections;

    public UserProfile(User user, String password, String adminPassword, List<ConnectionInfo> connections) {
        m_user = user;
        m_strPassword = password;
        m_strAdminPassword = adminPassword;
        m_connections = connections == null ? new ArrayList<ConnectionInfo>() : connections;
    }

    public static synchronized UserProfile getUserProfile() {
        if (s_userProfile == null) {
            loadUserProfile();
        }
        return s_userProfile;
    }

    /** Loads the session user's profile; falls back to Admin, then to an unrestricted built-in one. */
    public static synchronized void loadUserProfile() {
        String userID = SecurityManager.getSecurityManager().getSessionInfo().getUserID();
        ProfileResourceManager manager = ProfileResourceManager.getManager();
        String[] candidates = { userID, DEFAULT_USER };
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i] == null || candidates[i].length() == 0) {
                continue;
            }
            try {
                s_userProfile = manager.loadProfile(candidates[i]);
                return;
            } catch (NoSuchUserProfileException e) {
                // try the next
            }
        }
        s_userProfile = new UserProfile(new User(DEFAULT_USER, "PMin", true), null, null, null);
    }

    /** Makes the given profile the current one. */
    public static synchronized void setUserProfile(UserProfile profile) {
        s_userProfile = profile;
    }

    public User getUser() {
        return m_user;
    }

    public String getRestrictionLevel() {
        return m_user.getSetting();
    }

    public String getPassword() {
        return m_strPassword;
    }

    public String getAdminPassword() {
        return m_strAdminPassword;
    }

    /** The user's data connections (List of ConnectionInfo). */
    public List getConnectionInfoList() {
        return m_connections;
    }
}
