package com.velvimex.core.base.wintone.utils;

/**
 * The OCR engine's developer code, set by the host application at start.
 */
public class Devcode {
    /**
     * Empty until setDevcode runs; a null code is stored as given.
     */
    public static String devcode = "";

    public static void setDevcode(String code) {
        devcode = code;
    }
}
