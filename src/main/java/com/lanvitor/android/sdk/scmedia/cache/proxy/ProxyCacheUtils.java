/*
 * Stateless helpers of the proxy: argument checks for cache reads, MIME type and extension guesses
 * from a url, url-encoding of a whole url into one path segment and back, and a hex MD5 digest
 * used for cache file names.
 */
package com.lanvitor.android.sdk.scmedia.cache.proxy;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the caching proxy.
 */
public class ProxyCacheUtils {

    /**
     * The offset is only checked for being negative. The length may be anything from 0 up to
     * buffer.length.
     */
    public static void assertBuffer(byte[] buffer, long offset, int length) {
        if (buffer == null) {
            throw new NullPointerException("Buffer must be not null!");
        }
        if (offset < 0) {
            throw new IllegalArgumentException("Data offset must be positive!");
        }
        if (length < 0 || length > buffer.length) {
            throw new IllegalArgumentException("Length must be in range [0..buffer.length]");
        }
    }

    /**
     * The MIME type that the url's file extension suggests, or null.
     */
    public static String getSupposablyMime(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * The extension of the url's last path segment (at most 4 characters), or "".
     */
    public static String getExtension(String url) {
        String path = url;
        // Cutting at the first '?' or '#' keeps a query or fragment from being read as the
        // extension.
        int cut = indexOfAny(path, '?', '#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // Accepts at most four characters after a dot in the last segment. For "/v/clip.mp4" the
        // dot is at 7 and the length is 11; 7 + 6 = 13 > 11, so "mp4" is returned. A trailing dot
        // yields "".
        if (dot > slash && dot + 2 + 4 > path.length()) {
            return path.substring(dot + 1);
        }
        return "";
    }

    private static int indexOfAny(String s, char a, char b) {
        int i = s.indexOf(a);
        int j = s.indexOf(b);
        // indexOf gives -1 for an absent character, so the other index wins; when both are present
        // the earlier one is the cut.
        if (i < 0) return j;
        if (j < 0) return i;
        return Math.min(i, j);
    }

    public static String encode(String url) {
        try {
            // Escapes '/' and ':' too, so the url becomes one path segment; spaces become '+',
            // which decode turns back into spaces.
            return URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only satisfies the checked
            // exception.
            throw new RuntimeException("Error encoding url", e);
        }
    }

    public static String decode(String url) {
        try {
            return URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Error decoding url", e);
        }
    }

    public static String computeMD5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // %02x prints a negative byte as its unsigned value, so -1 becomes "ff". Each byte
                // gives two digits, and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
