package com.renvenix.technician.diagnose.sdk.network.tools;

public class StringUtils {

    /** null, "" and the text "null" count as empty. */
    public static boolean isEmpty(String str) {
        // Whitespace-only text also counts as empty, as does "null" surrounded by spaces.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
