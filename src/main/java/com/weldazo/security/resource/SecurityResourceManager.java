package com.weldazo.security.resource;

import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.security.bo.SessionInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads and writes the session file and the system information file. Both are read working copy
 * first (a saved session overrides the shipped default); the session is saved to the working copy.
 */
public class SecurityResourceManager {
    public static final String SESSION_FILE = "com/weldazo/config/Session.properties";
    public static final String SYSTEM_INFO_FILE = "com/weldazo/config/SystemInfo.properties";

    public SecurityResourceManager() {
    }

    /**
     * @throws FileNotFoundException when there is no session file
     * @throws NullPointerException  when a required key is missing
     */
    public SessionInfo readSessionInfo() throws IOException {
        Properties props = read(SESSION_FILE);
        for (int i = 0; i < SessionInfo.REQUIRED_KEYS.length; i++) {
            if (props.getProperty(SessionInfo.REQUIRED_KEYS[i]) == null) {
                throw new NullPointerException(SESSION_FILE + " has no " + SessionInfo.REQUIRED_KEYS[i]);
            }
        }
        return new SessionInfo(props);
    }

    public void writeSessionInfo(SessionInfo sessionInfo) throws IOException {
        ResourceManager.getResourceManager().writePropFile(SESSION_FILE, sessionInfo.toProperties());
    }

    /**
     * @throws FileNotFoundException when there is no system information file
     */
    public Properties readSystemInfo() throws IOException {
        return read(SYSTEM_INFO_FILE);
    }

    private Properties read(String path) throws IOException {
        InputStream in = ResourceManager.getResourceManager().getResourceStream(path);
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        Properties props = new Properties();
        try {
            props.load(in);
        } finally {
            in.close();
        }
        return props;
    }
}
