/*
 * Turns message codes into texts from properties files, one per file name and language. getMessage
 * rejects null or blank codes and trims the rest. The synchronized load method picks the session
 * language, using English when none is set. It reads the matching UTF-8 file or else the English
 * one, and caches the result for each file and language pair.
 */
package com.weldazo.messaging.service;

import com.weldazo.messaging.exception.InvalidKeyException;
import com.weldazo.messaging.exception.NullCodeException;
import com.weldazo.messaging.exception.ResourceFileNotFoundException;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.security.service.SecurityManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Looks up message texts by code. Messages live in
 * com/weldazo/messaging/resource/&lt;File&gt;_&lt;lang&gt;.properties, falling back to _en. File
 * "Messages" holds the program's codes and the terminal error codes (see ErrorMessageParser).
 */
public class MessageController {
    public static final String DEFAULT_FILE = "Messages";
    public static final String MESSAGE_FOLDER = "com/weldazo/messaging/resource/";

    private static final Map<String, Properties> s_cache = new HashMap<String, Properties>();

    private MessageController() {
    }

    /** Text of a code in the default messages file. */
    public static String getMessage(String code) throws NullCodeException, InvalidKeyException,
            ResourceFileNotFoundException {
        return getMessage(DEFAULT_FILE, code);
    }

    /** Text of a code in the named messages file. */
    public static String getMessage(String fileName, Object code) throws NullCodeException, InvalidKeyException,
            ResourceFileNotFoundException {
        // Any object works as a code because its toString is used. A code of "  " trims to empty
        // and is rejected before any file is read.
        if (code == null || code.toString().trim().length() == 0) {
            throw new NullCodeException("Message code is null or empty");
        }
        String key = code.toString().trim();
        // A null file name means "Messages". The code is trimmed, so " 42 " looks up "42".
        String text = load(fileName == null ? DEFAULT_FILE : fileName).getProperty(key);
        if (text == null) {
            throw new InvalidKeyException("No message for code " + key + " in " + fileName);
        }
        return text;
    }

    private static synchronized Properties load(String fileName) throws ResourceFileNotFoundException {
        String lang = "en";
        try {
            // A RuntimeException from the session lookup, such as a null session, leaves the
            // language as English.
            String sessionLang = SecurityManager.getSecurityManager().getSessionInfo().getLanguageCode();
            if (sessionLang != null && sessionLang.length() > 0) {
                lang = sessionLang;
            }
        } catch (RuntimeException e) {
            // no session loaded yet: English
        }
        String cacheKey = fileName + "_" + lang;
        Properties props = s_cache.get(cacheKey);
        if (props != null) {
            return props;
        }
        InputStream in = ResourceManager.getResourceManager().getResourceStream(
                MESSAGE_FOLDER + fileName + "_" + lang + ".properties");
        // With no file of its own, a language gets the English texts. These are then cached under
        // its key, such as "Messages_de", so later calls skip both lookups.
        if (in == null) {
            in = ResourceManager.getResourceManager().getResourceStream(MESSAGE_FOLDER + fileName + "_en.properties");
        }
        if (in == null) {
            throw new ResourceFileNotFoundException("Messages file " + fileName + " not found");
        }
        props = new Properties();
        try {
            // Read through a UTF-8 Reader rather than the ISO-8859-1 default of Properties
            // streams. The stream is closed in finally on success and on failure.
            props.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            throw new ResourceFileNotFoundException("Messages file " + fileName + " cannot be read: " + e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
        // Only a successful read is cached, so a failed file is tried again on the next call.
        s_cache.put(cacheKey, props);
        return props;
    }
}
