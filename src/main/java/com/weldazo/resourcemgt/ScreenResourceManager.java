package com.weldazo.resourcemgt;

import com.weldazo.security.service.SecurityManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Screen texts: key -&gt; label of one screen in the session language, read from
 * com/weldazo/resourcemgt/screen/&lt;Screen&gt;_&lt;lang&gt;.properties (UTF-8), falling back to
 * _en when the language has no file.
 */
public class ScreenResourceManager {
    public static final String SCREEN_FOLDER = "com/weldazo/resourcemgt/screen/";

    private static final Map<String, Properties> s_cache = new HashMap<String, Properties>();

    public ScreenResourceManager() {
    }

    /**
     * @return a new map of the screen's keys and texts
     * @throws FileNotFoundException (message MMI_9001) when the screen has no file
     */
    public static HashMap getScreenElements(String screenName) throws FileNotFoundException {
        String lang = "en";
        try {
            String code = SecurityManager.getSecurityManager().getSessionInfo().getLanguageCode();
            if (code != null && code.trim().length() > 0) {
                lang = code.trim();
            }
        } catch (RuntimeException e) {
            // no session yet: English
        }
        Properties props = load(screenName, lang);
        if (props == null && !"en".equals(lang)) {
            props = load(screenName, "en");
        }
        if (props == null) {
            throw new FileNotFoundException("MMI_9001");
        }
        return new HashMap(props);
    }

    /** Forgets loaded screens (after a language change). */
    public static synchronized void clearCache() {
        s_cache.clear();
    }

    private static synchronized Properties load(String screenName, String lang) {
        String path = SCREEN_FOLDER + screenName + "_" + lang + ".properties";
        Properties props = s_cache.get(path);
        if (props != null) {
            return props;
        }
        InputStream in = ResourceManager.getResourceManager().getResourceStream(path);
        if (in == null) {
            return null;
        }
        props = new Properties();
        try {
            props.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
        s_cache.put(path, props);
        return props;
    }
}
