package com.weldazo.util.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import com.weldazo.exception.FileReadErrorException;
import com.weldazo.exception.PropertyFileValueMissingException;
import com.weldazo.resourcemgt.ResourceManager;

/**
 * String helpers for AT replies and unsolicited lines, and the property-file reader.
 */
public class StringUtilities {

	/** Drops the line breaks at the start, e.g. "\r\n+CME ERROR: 4" gives "+CME ERROR: 4". */
	public static String removeBeginNewLine(String text) {
		int i = 0;
		while (i < text.length() && (text.charAt(i) == '\r' || text.charAt(i) == '\n')) {
			i++;
		}
		return text.substring(i);
	}

	/** Drops the line breaks at the end. */
	public static String removeEndNewLine(String text) {
		int i = text.length();
		while (i > 0 && (text.charAt(i - 1) == '\r' || text.charAt(i - 1) == '\n')) {
			i--;
		}
		return text.substring(0, i);
	}

	/** Drops a final result "OK" and the line breaks before it. */
	public static String removeEndOK(String text) {
		String trimmed = removeEndNewLine(text);
		return trimmed.endsWith("OK") ? removeEndNewLine(trimmed.substring(0, trimmed.length() - 2)) : trimmed;
	}

	/** Drops every double quote. */
	public static String removeDoubleQuotes(String text) {
		return text.replace("\"", "");
	}

	/**
	 * Splits at the commas outside double quotes, keeping the quotes: 1,"a,b",2 gives [1, "a,b", 2].
	 */
	public static Vector getGroupedList(String text) {
		Vector list = new Vector();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (char c : text.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
			}
			if (c == ',' && !quoted) {
				list.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		list.add(field.toString());
		return list;
	}

	/**
	 * Reads a properties file, from the working copy first and the classpath second. A missing
	 * or unreadable file gives FileReadErrorException, an empty one PropertyFileValueMissingException.
	 */
	public Properties readPropertyFile(Object path) throws FileReadErrorException,
			PropertyFileValueMissingException {
		Properties properties = new Properties();
		try (InputStream in = ResourceManager.getResourceManager().getResourceAsStream(String.valueOf(path))) {
			if (in == null) {
				throw new FileReadErrorException("Cannot find " + path);
			}
			properties.load(in);
		} catch (IOException e) {
			throw new FileReadErrorException("Cannot read " + path + ": " + e.getMessage());
		}
		if (properties.isEmpty()) {
			throw new PropertyFileValueMissingException("No values in " + path);
		}
		return properties;
	}
}
