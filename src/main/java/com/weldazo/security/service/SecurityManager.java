package com.weldazo.security.service;

import com.weldazo.log.service.LogController;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.resource.SecurityResourceManager;
import com.weldazo.userprofiles.bo.UserProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * Session and system information, and password checks. Passwords are kept as SHA-256 digests
 * (lower-case hex).
 */
public class SecurityManager {
    private static SecurityManager s_securityManager = new SecurityManager();

    private final SecurityResourceManager m_resourceManager = new SecurityResourceManager();

    private SessionInfo m_sessionInfo;

    private Properties m_sysInfo;

    private SecurityManager() {
    }

    public static SecurityManager getSecurityManager() {
        return s_securityManager;
    }

    /**
     * Loads the system information (software name, version).
     *
     * @throws java.io.FileNotFoundException when the file is missing
     * @throws NullPointerException          when it lacks softwareName or version
     */
    public synchronized void initMMISysInfo() throws IOException {
        Properties props = m_resourceManager.readSystemInfo();
        if (props.getProperty("softwareName") == null || props.getProperty("version") == null) {
            throw new NullPointerException(SecurityResourceManager.SYSTEM_INFO_FILE + " lacks softwareName or version");
        }
        m_sysInfo = props;
    }

    /**
     * Loads the session (the saved one in the working directory, else the shipped default).
     *
     * @throws java.io.FileNotFoundException when there is no session file
     * @throws NullPointerException          when a required key is missing
     */
    public synchronized void initSessionInfo() throws IOException {
        m_sessionInfo = m_resourceManager.readSessionInfo();
    }

    /** The session; loaded on first use if initSessionInfo has not run (empty if that fails). */
    public synchronized SessionInfo getSessionInfo() {
        if (m_sessionInfo == null) {
            try {
                initSessionInfo();
            } catch (Exception e) {
                log("Session could not be loaded: " + e);
                m_sessionInfo = new SessionInfo();
                m_sessionInfo.setLanguageCode("en");
            }
        }
        return m_sessionInfo;
    }

    public void saveSessionInfo() throws IOException {
        m_resourceManager.writeSessionInfo(getSessionInfo());
    }

    public String getEdition() {
        return getSessionInfo().getEdition();
    }

    public String getSoftwareName() {
        return sysInfo("softwareName");
    }

    public String getVersion() {
        return sysInfo("version");
    }

    /** The profile of the logged-in user (the default profile before a login). */
    public UserProfile getUserProfile() {
        return UserProfile.getUserProfile();
    }

    /**
     * Checks a password against a stored digest.
     *
     * @param password         what was entered, or (isUserEnteredPwd false) a remembered digest
     * @param storedPassword   the digest from the user profile
     * @param isUserEnteredPwd true when password is plain text typed by the user
     */
    public boolean authenticate(String password, String storedPassword, boolean isUserEnteredPwd) {
        if (password == null || storedPassword == null) {
            return false;
        }
        String candidate = isUserEnteredPwd ? getMessageDigest(password) : password;
        return candidate.equalsIgnoreCase(storedPassword.trim());
    }

    /** SHA-256 of the text as lower-case hex. */
    public String getMessageDigest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(
                    (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (int i = 0; i < hash.length; i++) {
                sb.append(Character.forDigit((hash[i] >> 4) & 0xF, 16)).append(Character.forDigit(hash[i] & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 not available", e);
        }
    }

    /** The form in which a remembered password is stored (its digest). */
    public String getStoredPassword(String password) {
        return getMessageDigest(password);
    }

    /** Stores the service provider's e-mail address in the session and saves it. */
    public void updateSPEmail(String email) {
        getSessionInfo().setSPEmail(email);
        try {
            saveSessionInfo();
        } catch (IOException e) {
            log("Session could not be saved: " + e);
        }
    }

    private synchronized String sysInfo(String key) {
        if (m_sysInfo == null) {
            try {
                initMMISysInfo();
            } catch (Exception e) {
                log("System information could not be loaded: " + e);
                m_sysInfo = new Properties();
            }
        }
        return m_sysInfo.getProperty(key, "");
    }

    private static void log(String msg) {
        LogController.addLogMsg("debug", "error", "SecurityManager: " + msg);
    }
}
