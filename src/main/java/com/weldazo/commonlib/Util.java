package com.weldazo.commonlib;

import com.weldazo.resourcemgt.ResourceManager;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;

/**
 * Resource helpers; both follow the ResourceManager rule (working copy first, then classpath).
 */
public class Util {
    private Util() {
    }

    /** @return the image, or null when the resource does not exist */
    public static Image getResource(String path) {
        URL url = ResourceManager.getResourceManager().getResourceURL(path);
        return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    }

    /** @return an open stream, or null when the resource does not exist */
    public static InputStream getResourceAsStream(String path) {
        return ResourceManager.getResourceManager().getResourceStream(path);
    }
}
