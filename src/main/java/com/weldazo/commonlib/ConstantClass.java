package com.weldazo.commonlib;

import com.weldazo.resourcemgt.ScreenResourceManager;

import java.awt.Font;
import java.util.Map;

/**
 * Program-wide constants and shared flags. The fonts have defaults here; loadFonts() replaces
 * them with the ones named in the "Fonts" screen map of the session language.
 */
public class ConstantClass {
    private ConstantClass() {
    }

    // ---- fonts (T1 titles .. T4 small print) ----
    public static Font T1FONT = new Font("SansSerif", Font.PLAIN, 14);
    public static Font T2FONT = new Font("SansSerif", Font.PLAIN, 12);
    public static Font T2FONT_BOLD = new Font("SansSerif", Font.BOLD, 12);
    public static Font T3FONT = new Font("SansSerif", Font.PLAIN, 11);
    public static Font T3FONT_BOLD = new Font("SansSerif", Font.BOLD, 11);
    public static Font T4FONT = new Font("SansSerif", Font.PLAIN, 10);

    // ---- files (relative to the working directory) ----
    /** Properties file with key InstallationPath: the folder the help PDFs are copied from. */
    public static String MAC_HELP_FILE_PATH = "com/weldazo/config/HelpFiles.properties";
    /** Folder of the Windows help files (old program). */
    public static String WIN_HELP_PATH = "com/weldazo/help/";
    /** File naming the bundled JRE (old Windows installer); first line is the path. */
    public static String Install4J_JRE_PATH = ".install4j/inst_jre.cfg";
    /** Properties file with key isCaching (SMS caching on/off). */
    public static String SMSCACHING_FILEPATH = "com/weldazo/config/SMSCaching.properties";

    // ---- status zone icons shown while the mouse is over the "more" button ----
    public static String highlighted_MinIcon = "com/weldazo/startup/resource/images/More_info_min_roll.gif";
    public static String highlighted_MoreIcon = "com/weldazo/startup/resource/images/More_info_roll.gif";

    // ---- GPS status texts ----
    public static String GPS_Acquring = "Acquiring GPS";
    public static String GPS_Undetermined = "GPS undetermined";
    public static String GPS_Barred = "GPS barred";
    public static String GPS_Ready = "GPS ready";

    /** Battery type reported by AddValue terminals that have no battery (+CBC third field). */
    public static Integer CBC_NOBATTERYTYPE_AV = Integer.valueOf(2);

    // ---- shared state flags ----
    public static boolean STARTUP_PROCESS_END = false;
    public static boolean REG_CLICKED = false;
    public static boolean singleUser = true;
    public static boolean isNatSupported = false;
    public static String numberOfHops = "1";
    public static boolean bIsIHIPADDRSupported = false;
    public static boolean isCachingON = false;
    public static boolean IPChangeFlag = false;
    public static boolean PUBLIC_IP_ASSIGNED = false;
    public static boolean DATA_CONNECTION_CLOSED_WHILE_CHANGING_MODE = false;
    public static int CONNECTION_CLOSED_FOR_MODE_CHANGE = 0;
    public static String physicalInterface = "";
    public static String strlanguageCode = "en";

    /**
     * Sets the fonts from the "Fonts" screen map (keys T1FONT/T1Size .. T4FONT/T4Size). A missing
     * map or a bad size keeps the defaults.
     */
    public static void loadFonts() {
        try {
            Map fonts = ScreenResourceManager.getScreenElements("Fonts");
            T1FONT = font(fonts, "T1", Font.PLAIN, T1FONT);
            T2FONT = font(fonts, "T2", Font.PLAIN, T2FONT);
            T2FONT_BOLD = font(fonts, "T2", Font.BOLD, T2FONT_BOLD);
            T3FONT = font(fonts, "T3", Font.PLAIN, T3FONT);
            T3FONT_BOLD = font(fonts, "T3", Font.BOLD, T3FONT_BOLD);
            T4FONT = font(fonts, "T4", Font.PLAIN, T4FONT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Font font(Map fonts, String prefix, int style, Font fallback) {
        Object name = fonts.get(prefix + "FONT");
        Object size = fonts.get(prefix + "Size");
        if (name == null || size == null) {
            return fallback;
        }
        try {
            return new Font(name.toString().trim(), style, Integer.parseInt(size.toString().trim()));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
