package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

public class ByteHexHelper {

    /** Drops spaces, tabs and line breaks. */
    public static String replaceBlank(String str) {
        // A null input gives an empty string, never a NullPointerException.
        return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
    }
}
