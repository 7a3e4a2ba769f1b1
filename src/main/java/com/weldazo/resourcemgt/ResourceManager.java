package com.weldazo.resourcemgt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * Access to the program's files by relative path ("com/weldazo/config/X.properties"). Reading
 * takes the working copy &lt;cwd&gt;/&lt;path&gt; when it exists and the classpath copy otherwise;
 * writing always goes to the working copy, creating folders.
 */
public class ResourceManager {
    private static ResourceManager s_resourceManager = new ResourceManager();

    private ResourceManager() {
    }

    public static ResourceManager getResourceManager() {
        return s_resourceManager;
    }

    /** The working copy of a path (which may not exist). */
    public File getWorkingFile(String path) {
        return new File(strip(path));
    }

    /** @return an open stream, or null when neither copy exists */
    public InputStream getResourceStream(String path) {
        if (path == null) {
            return null;
        }
        File file = getWorkingFile(path);
        if (file.isFile()) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                // unreadable: try the classpath copy
            }
        }
        return loader().getResourceAsStream(strip(path));
    }

    /** Same as getResourceStream. */
    public InputStream getResourceAsStream(String path) {
        return getResourceStream(path);
    }

    /** @return the URL of the copy that would be read, or null when neither exists */
    public URL getResourceURL(String path) {
        if (path == null) {
            return null;
        }
        File file = getWorkingFile(path);
        if (file.isFile()) {
            try {
                return file.toURI().toURL();
            } catch (MalformedURLException e) {
                // fall through to the classpath
            }
        }
        return loader().getResource(strip(path));
    }

    /** Reads a properties file; missing files give empty properties. */
    public Properties readPropFile(String path) throws IOException {
        Properties properties = new Properties();
        InputStream in = getResourceStream(path);
        if (in != null) {
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        }
        return properties;
    }

    /** Writes the properties to the working copy of path. */
    public void writePropFile(String path, Properties properties) throws IOException {
        OutputStream out = openForWrite(path);
        try {
            properties.store(out, null);
        } finally {
            out.close();
        }
    }

    /** Opens the working copy of path for writing, creating its folders. */
    public OutputStream openForWrite(String path) throws IOException {
        File file = getWorkingFile(path);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create folder " + parent);
        }
        return new FileOutputStream(file);
    }

    private static String strip(String path) {
        String p = path.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ResourceManager.class.getClassLoader();
    }
}
