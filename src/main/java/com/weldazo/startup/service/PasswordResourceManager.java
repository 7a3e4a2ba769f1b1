package com.weldazo.startup.service;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class manages password resources
 * 
 * 
 */
class PasswordResourceManager {

    private static final String FILE_SEPARATOR = System
            .getProperty("file.separator");

    /**
     * A relative path, so it resolves against the process working directory.
     */
    private static final String STORED_PASSWORDS = "com" + FILE_SEPARATOR
            + "mmi" + FILE_SEPARATOR + "config" + FILE_SEPARATOR
            + "StoredPasswords.properties";

    // Making this class as Singleton
    private static PasswordResourceManager passwordResourceManager = null;

    private PasswordResourceManager() {
    }

    /**
     * Creates instance of PasswordResourceManager
     * 
     * @return PasswordResourceManager
     */
    public static PasswordResourceManager getPasswordResourceManager() {

        // The instance is created on the first call and reused afterwards.
        if (passwordResourceManager == null) {
            passwordResourceManager = new PasswordResourceManager();
        }

        return passwordResourceManager;
    }

    /**
     * Retrieves the stored password for the given user name.
     * 
     * @param userName
     *            user name
     * @return the stored password, or null if none is stored
     * 
     * @throws IOException
     */
    public String getPassword(String userName) throws IOException {

        // The file must already exist, or a FileNotFoundException is thrown.
        FileInputStream fileInputStream = new FileInputStream(STORED_PASSWORDS);

        Properties properties = new Properties();

        try {
            properties.load(fileInputStream);
        } finally {
            fileInputStream.close();
        }

        return properties.getProperty(userName);
    }

    /**
     * Save the password for the given user name
     * 
     * @param userName
     *            user name
     * @param password
     *            password
     * @throws IOException
     */
    public void savePassword(String userName, String password)
            throws IOException {

        // The whole file is read and then rewritten. Other users' entries are kept, and an
        // existing entry for this user is replaced.
        FileInputStream fileInputStream = new FileInputStream(STORED_PASSWORDS);

        Properties properties = new Properties();

        try {
            properties.load(fileInputStream);
        } finally {
            fileInputStream.close();
        }

        properties.put(userName, password);

        FileOutputStream fileOutputStream = new FileOutputStream(
                STORED_PASSWORDS);

        // store() rewrites the file with only a timestamp comment line, so any hand-written
        // comments are lost.
        try {
            properties.store(fileOutputStream, null);
        } finally {
            fileOutputStream.close();
        }

    }

    /**
     * Removes the password from the StoredPasswords.properties file.
     * 
     * @param userName
     * @throws IOException
     */
    public void removePassword(String userName) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(STORED_PASSWORDS);

        Properties properties = new Properties();

        try {
            properties.load(fileInputStream);
        } finally {
            fileInputStream.close();
        }

        // Removing a user who has no entry leaves the same entries, but the file is still
        // rewritten.
        properties.remove(userName);

        FileOutputStream fileOutputStream = new FileOutputStream(
                STORED_PASSWORDS);

        try {
            properties.store(fileOutputStream, null);
        } finally {
            fileOutputStream.close();
        }
    }
}
