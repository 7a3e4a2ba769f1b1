package com.weldazo.startup.resource;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * PasswordResourceManager class implements all operation related to password
 * storing and retrieval.
 * 
 */
public class PasswordResourceManager {
	private static final String FILE_SEPARATOR = System
			.getProperty("file.separator");

	private static final String STORED_PASSWORDS = "com" + FILE_SEPARATOR
			+ "mmi" + FILE_SEPARATOR + "configfiles" + FILE_SEPARATOR + "StoredPasswords.properties";

	/**
	 * getPassword returns the password stored for a specified user.
	 * 
	 * @param userName
	 *            The user name for which password is to be pulled
	 * @return Password
	 */

	public String getPassword(String userName) throws IOException {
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
	 * savePassword stores a user name and password mapping to a file.
	 * 
	 * @param userName
	 *            The user name for which password is to be stored
	 * @param password
	 *            The associated password
	 * @throws IOException
	 */

	public void savePassword(String userName, String password)
			throws IOException {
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
		try {
			properties.store(fileOutputStream, null);
		} finally {
			fileOutputStream.close();
		}
	}
	public void removePassword(String userName)
	throws IOException {
FileInputStream fileInputStream = new FileInputStream(STORED_PASSWORDS);
Properties properties = new Properties();
try {
	properties.load(fileInputStream);
} finally {
	fileInputStream.close();
}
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
