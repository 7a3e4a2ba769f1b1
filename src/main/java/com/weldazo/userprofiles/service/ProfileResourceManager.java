/*
 * Reads and edits per-user profile XML files and lists the users that have one. Each lookup goes
 * through profilePath, which prefers a working-directory file in the profile folder, then one in
 * the imported folder, then the classpath copy in the profile folder. read parses that path into a
 * DOM, loadProfile turns the DOM into a UserProfile, and update rewrites one element and saves the
 * document back to the same path. getAllUserNames first copies shipped profiles into the working
 * folder, so they are listed and writable like the rest.
 */
package com.weldazo.userprofiles.service;

import com.weldazo.resourcemgt.ConnectionInfo;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.resourcemgt.User;
import com.weldazo.resourcemgt.exception.NoSuchUserException;
import com.weldazo.userprofiles.bo.UserProfile;
import com.weldazo.userprofiles.exception.NoSuchUserProfileException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * User profiles, one XML file per user: com/weldazo/userprofiles/&lt;user&gt;.xml (the working
 * copy, else the shipped one), plus profiles copied in by the login screen to
 * com/mmi/userprofiles/ in the working directory. The shipped default profiles are copied to the
 * working folder when they are missing there, so they can be changed and exported. Format:
 * <pre>
 * &lt;USER-PROFILE&gt;
 *   &lt;USER-NAME&gt;Admin&lt;/USER-NAME&gt;
 *   &lt;PASSWORD&gt;sha-256 hex&lt;/PASSWORD&gt;  &lt;ADMIN-PASSWORD&gt;sha-256 hex&lt;/ADMIN-PASSWORD&gt;
 *   &lt;RESTRICTION-LEVEL&gt;PMin&lt;/RESTRICTION-LEVEL&gt;  &lt;ADMIN&gt;true&lt;/ADMIN&gt;
 *   &lt;CONNECTIONS&gt;&lt;CONNECTION NAME=".." TYPE=".." APN=".." ICON-ACTIVATED="false"/&gt;&lt;/CONNECTIONS&gt;
 * &lt;/USER-PROFILE&gt;
 * </pre>
 */
public class ProfileResourceManager {
    /**
     * Relative path used both under the working directory and as a classpath resource path; each
     * profile file is named after its user plus ".xml".
     */
    public static final String PROFILE_FOLDER = "com/weldazo/userprofiles/";
    /** Where 002 CorporateLoginHandler copies a profile the user browsed for. */
    public static final String IMPORTED_PROFILE_FOLDER = "com/mmi/userprofiles/";
    /** Profiles shipped on the classpath. */
    private static final String[] SHIPPED_PROFILES = { "Admin" };

    /**
     * Eagerly created single instance; with the private constructor it stays the only one, so all
     * synchronized methods lock the same object.
     */
    private static ProfileResourceManager s_manager = new ProfileResourceManager();

    private ProfileResourceManager() {
    }

    public static ProfileResourceManager getManager() {
        return s_manager;
    }

    /** Names of all user profiles, sorted. */
    public synchronized List getAllUserNames() {
        // Runs before listing so that shipped profiles, once copied, are found in the working
        // profile folder scanned below.
        installShippedProfiles();
        List<String> names = new ArrayList<String>();
        String[] folders = { PROFILE_FOLDER, IMPORTED_PROFILE_FOLDER };
        for (int f = 0; f < folders.length; f++) {
            // listFiles yields null for a folder that does not exist, and the loop condition
            // treats that as an empty folder.
            File[] files = ResourceManager.getResourceManager().getWorkingFile(folders[f]).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                String name = files[i].getName();
                // Only regular files ending in ".xml" in any letter case count; cutting the last
                // four characters turns "Admin.XML" into "Admin".
                if (files[i].isFile() && name.toLowerCase().endsWith(".xml")) {
                    name = name.substring(0, name.length() - 4);
                    // A user with files in both folders is listed once.
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                }
            }
        }
        // Case-insensitive order puts "admin" before "Bob", where natural String order would put
        // "Bob" first.
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    public UserProfile loadProfile(String userName) throws NoSuchUserProfileException {
        // Throws when no file is found or it cannot be parsed; each field below falls back to a
        // default when its element is absent.
        Document doc = read(userName);
        Element root = doc.getDocumentElement();
        // A missing USER-NAME falls back to the requested name and a missing RESTRICTION-LEVEL to
        // PMin; ADMIN is true only for the text "true" in any case, so anything else, including
        // absence, gives false.
        User user = new User(text(root, "USER-NAME", userName), text(root, "RESTRICTION-LEVEL", "PMin"),
                Boolean.parseBoolean(text(root, "ADMIN", "false")));
        List<ConnectionInfo> connections = new ArrayList<ConnectionInfo>();
        // Collects every CONNECTION element anywhere under the root, in document order, not only
        // those inside CONNECTIONS.
        NodeList list = root.getElementsByTagName("CONNECTION");
        for (int i = 0; i < list.getLength(); i++) {
            Element c = (Element) list.item(i);
            // DOM getAttribute returns an empty string for a missing attribute, so an absent NAME,
            // TYPE or APN becomes "" and an absent ICON-ACTIVATED becomes false.
            connections.add(new ConnectionInfo(c.getAttribute("NAME"), c.getAttribute("TYPE"), c.getAttribute("APN"),
                    Boolean.parseBoolean(c.getAttribute("ICON-ACTIVATED"))));
        }
        return new UserProfile(user, text(root, "PASSWORD", null), text(root, "ADMIN-PASSWORD", null), connections);
    }

    /** The stored password digest of the user. */
    public String getUserPassword(String userName) throws NoSuchUserException {
        try {
            return loadProfile(userName).getPassword();
        } catch (NoSuchUserProfileException e) {
            // Rethrown as the resource layer's exception type with the same message; the original
            // exception is not attached as the cause.
            throw new NoSuchUserException(e.getMessage());
        }
    }

    /** The stored administrator password digest of the user. */
    public String getUserAdminPass(String userName) throws NoSuchUserException {
        try {
            return loadProfile(userName).getAdminPassword();
        } catch (NoSuchUserProfileException e) {
            throw new NoSuchUserException(e.getMessage());
        }
    }

    /** Replaces the user's password digest and saves the profile. */
    public void changeUserPassword(String userName, String newDigest) throws NoSuchUserProfileException {
        update(userName, "PASSWORD", newDigest);
    }

    /** Replaces the user's administrator password digest and saves the profile. */
    public void changeUserAdminPassword(String userName, String newDigest) throws NoSuchUserProfileException {
        update(userName, "ADMIN-PASSWORD", newDigest);
    }

    /**
     * Read, change and write all run under the instance lock, so two concurrent updates cannot
     * interleave and lose one change.
     */
    private synchronized void update(String userName, String tag, String value) throws NoSuchUserProfileException {
        Document doc = read(userName);
        Element root = doc.getDocumentElement();
        // Searches all descendants, so the first matching element in document order is changed; if
        // there is none, a new one is appended as the last child of the root.
        NodeList list = root.getElementsByTagName(tag);
        Element element;
        if (list.getLength() > 0) {
            element = (Element) list.item(0);
        } else {
            element = doc.createElement(tag);
            root.appendChild(element);
        }
        element.setTextContent(value);
        // The path is looked up again so the file is written back where it was read from; for
        // example, an imported profile stays in the imported folder.
        String path = profilePath(userName);
        try {
            OutputStream out = ResourceManager.getResourceManager().openForWrite(path == null ? PROFILE_FOLDER
                    + userName + ".xml" : path);
            try {
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.INDENT, "yes");
                t.transform(new DOMSource(doc), new StreamResult(out));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // A write or transform failure is reported with the same exception type as a missing
            // profile.
            throw new NoSuchUserProfileException("Profile of " + userName + " cannot be saved: " + e.getMessage());
        }
        // If the changed user owns the profile UserProfile currently holds, that profile is
        // reloaded from the saved file so it sees the new digest.
        UserProfile current = UserProfile.getUserProfile();
        if (current != null && userName.equals(current.getUser().getName())) {
            UserProfile.setUserProfile(loadProfile(userName));
        }
    }

    /** Copies a shipped profile to the working folder when it is not there yet. */
    private void installShippedProfiles() {
        ResourceManager rm = ResourceManager.getResourceManager();
        for (int i = 0; i < SHIPPED_PROFILES.length; i++) {
            String path = PROFILE_FOLDER + SHIPPED_PROFILES[i] + ".xml";
            // An existing working copy is never overwritten, so changes made to it survive later
            // calls.
            if (rm.getWorkingFile(path).isFile()) {
                continue;
            }
            InputStream in = rm.getResourceStream(path);
            if (in == null) {
                continue;
            }
            try {
                OutputStream out = rm.openForWrite(path);
                try {
                    byte[] buf = new byte[4096];
                    // Copies in 4 KB chunks until read reports the end of the stream.
                    for (int n; (n = in.read(buf)) > 0;) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                // A failed copy is only printed; the loop goes on to the next shipped profile.
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (Exception e) {
                    // nothing to do
                }
            }
        }
    }

    /** The relative path the profile is read from, or null when there is none. */
    private String profilePath(String userName) {
        // Names that are empty or contain a path separator yield no path, so read reports the
        // profile as missing; for example, "../x" is refused.
        if (userName == null || userName.length() == 0 || userName.indexOf('/') >= 0 || userName.indexOf('\\') >= 0) {
            return null;
        }
        ResourceManager rm = ResourceManager.getResourceManager();
        String[] paths = { PROFILE_FOLDER + userName + ".xml", IMPORTED_PROFILE_FOLDER + userName + ".xml" };
        for (int i = 0; i < paths.length; i++) {
            // Working-directory files win, profile folder before imported folder: for "Admin" it
            // tries com/weldazo/userprofiles/Admin.xml, then com/mmi/userprofiles/Admin.xml.
            if (rm.getWorkingFile(paths[i]).isFile()) {
                return paths[i];
            }
        }
        // Only the profile folder is then tried on the classpath; the imported folder has no
        // classpath fallback.
        return rm.getResourceURL(paths[0]) != null ? paths[0] : null;
    }

    private Document read(String userName) throws NoSuchUserProfileException {
        String path = profilePath(userName);
        InputStream in = path == null ? null : ResourceManager.getResourceManager().getResourceStream(path);
        if (in == null) {
            throw new NoSuchUserProfileException("No user profile for " + userName);
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            // an imported profile may come from elsewhere: no external DTD or entity is read
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            return factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            // Any parser setup or parse error becomes the not-found exception, with the parser
            // message appended.
            throw new NoSuchUserProfileException("User profile of " + userName + " cannot be read: " + e.getMessage());
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    /**
     * Returns the trimmed text of the first descendant element with the tag, nested text included;
     * def is used only when no such element exists, so an element holding only spaces gives "".
     */
    private static String text(Element root, String tag, String def) {
        NodeList list = root.getElementsByTagName(tag);
        if (list.getLength() == 0) {
            return def;
        }
        Node node = list.item(0);
        String value = node.getTextContent();
        return value == null ? def : value.trim();
    }
}
