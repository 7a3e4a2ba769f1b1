package com.weldazo.resourcemgt;

import com.weldazo.resourcemgt.exception.AuthenticationException;
import com.weldazo.resourcemgt.exception.NoSuchUserException;
import com.weldazo.userprofiles.bo.UserProfile;
import com.weldazo.userprofiles.exception.NoSuchUserProfileException;

import java.util.List;

/**
 * The older program's view of the user profiles; works on the profiles of
 * com.weldazo.userprofiles.service.ProfileResourceManager.
 */
public class ProfileResourceManager {
    public ProfileResourceManager() {
    }

    /** Names of all user profiles. */
    public List getAllUsers() {
        return com.weldazo.userprofiles.service.ProfileResourceManager.getManager().getAllUserNames();
    }

    /** The user of the current profile. */
    public User getCurrentUser() {
        return UserProfile.getUserProfile().getUser();
    }

    public String getUserPassword(String userName) throws NoSuchUserException {
        return com.weldazo.userprofiles.service.ProfileResourceManager.getManager().getUserPassword(userName);
    }

    /**
     * Makes the user's profile the current one after a successful password check.
     *
     * @param admin true when the login was as administrator; the profile must then be an admin one
     */
    public void isAuthenticated(String userName, boolean admin) throws AuthenticationException {
        UserProfile profile;
        try {
            profile = com.weldazo.userprofiles.service.ProfileResourceManager.getManager().loadProfile(userName);
        } catch (NoSuchUserProfileException e) {
            throw new AuthenticationException(e.getMessage());
        }
        if (admin && !profile.getUser().isAdmin()) {
            throw new AuthenticationException("User " + userName + " is not an administrator");
        }
        UserProfile.setUserProfile(profile);
    }
}
