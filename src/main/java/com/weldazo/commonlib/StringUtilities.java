package com.weldazo.commonlib;

/**
 * Small string helpers for parsing terminal replies.
 */
public class StringUtilities {
    private StringUtilities() {
    }

    /** Removes every whitespace character; null stays null. */
    public static String removeSpaces(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
