package br.com.obnelia.ps.library.util;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * False for null, empty or whitespace-only text.
     */
    public static boolean isNotBlank(final String text) {
        return text != null && text.trim().length() > 0;
    }
}
