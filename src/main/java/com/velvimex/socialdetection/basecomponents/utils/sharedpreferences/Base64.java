/*
 * Thin wrapper over java.util.Base64's standard alphabet with padding; decode throws
 * IllegalArgumentException on malformed text.
 */
package com.velvimex.socialdetection.basecomponents.utils.sharedpreferences;

/** Base64 (RFC 4648) of the stored objects. */
public class Base64 {
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
