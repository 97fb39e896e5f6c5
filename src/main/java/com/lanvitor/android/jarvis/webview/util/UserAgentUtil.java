/*
 * Builds two cached user-agent strings and a signed variant. init stores the Application and adds
 * the app name and version to the shared UA_PAIRS map. getLanvitorHttpApiUserAgent turns UA_PAIRS,
 * plus version data from two other installed packages, into "key/value" tokens.
 * getLanvitorWebViewUserAgent prefixes those tokens with the WebView's default UA, cleaned to
 * printable ASCII. Both results stay cached in static fields until invalidCurrentUserAgent clears
 * them, so init must run before the first getter. convertToSecureCheckUA appends a timestamp token
 * and an MD5 over the sorted query parameters plus that token.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * User Agent utility for WebView & HTTP request, both are unified
 *
 */
public final class UserAgentUtil {

    /**
     * Generate WebView's default UA
     *
     * @param context context
     * @return WebView's default UA
     */
    public static String getDefaultUserAgent(final Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // API 17 has a public static WebSettings.getDefaultUserAgent; the wrapper keeps that call
        // in a class marked for that level.
        if (sdkInt >= 17) {
            return NewApiWrapper.getDefaultUserAgent(context);
        }
        try {
            // Older releases offer only a hidden (Context, WebView) constructor. It is reached by
            // reflection with a null WebView, and its accessibility is reset in the finally block.
            Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
            constructor.setAccessible(true);
            try {
                WebSettings settings = constructor.newInstance(context, null);
                return settings.getUserAgentString();
            } finally {
                constructor.setAccessible(false);
            }
        } catch (Exception e) {
            System.err.println("API level: " + sdkInt + ", error: " + e);
            String ua = "";
            try {
                // The last fallback builds a real WebView just to read its UA, then destroys it.
                // If this also fails, the result is whatever was read, possibly "".
                WebView webView = new WebView(context);
                ua = webView.getSettings().getUserAgentString();
                webView.destroy();
            } catch (Exception e2) {
                System.err.println(ua.isEmpty() ? "Can't create WebView instance to get UA" : "Got UA, but something was wrong: " + e2);
            }
            return ua;
        }
    }

    /**
     * Hack the UserAgent for enhancing security of our API
     *
     * @param userAgent the default userAgent of WebView from OS
     * @param requestUrl query string of the WebView request, signed together with the timestamp
     */
    public static String convertToSecureCheckUA(final String userAgent, final String requestUrl) {
        String tt = randomTT();
        // requestUrl is parsed as a bare query string with URL-decoded values. The TreeMap sorts
        // keys, so the signature does not depend on parameter order.
        TreeMap<String, List<String>> parameters = parseQueryString(requestUrl, true);
        // Replaces any _tt values already present in the query.
        parameters.put("_tt", Collections.singletonList(tt));
        // Hashes the rebuilt, unencoded string: query "b=2&a=1" with token T hashes
        // "_tt=T&a=1&b=2". tn is "1" followed by 32 uppercase hex digits.
        String tn = "1" + CipherUtil.md5(buildQueryString(parameters, false).getBytes(Charset.forName("UTF-8")));
        return userAgent + " _tt/" + tt + " _tn/" + tn;
    }

    private static String buildQueryString(final Map<String, List<String>> parameters, final boolean urlEncoding) {
        final StringBuilder buffer = new StringBuilder();
        for (final Map.Entry<String, List<String>> entry : parameters.entrySet()) {
            List<String> values = entry.getValue();
            // Keys with a null list are skipped, and a null value writes only the key, so
            // {a:[1,2], b:[null]} becomes "a=1&a=2&b".
            if (values == null) {
                continue;
            }
            for (String value : values) {
                try {
                    buffer.append(entry.getKey());
                    if (value != null) {
                        buffer.append('=').append(urlEncoding ? URLEncoder.encode(value, "UTF-8") : value);
                    }
                    buffer.append('&');
                } catch (final UnsupportedEncodingException ex) {
                    throw new RuntimeException("should never happen", ex);
                }
            }
        }
        // Drops the trailing '&' left by the last value.
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }

        return buffer.toString();
    }

    private static String generateUserAgentString(final Map<String, String> userAgentPairs) {
        StringBuilder agent = new StringBuilder();
        // Token order follows the HashMap's iteration order, not insertion order. Null values,
        // such as the app name before init, are left out.
        for (Map.Entry<String, String> entry : userAgentPairs.entrySet()) {
            String value = entry.getValue();
            if (value == null) {
                continue;
            }
            // For example, su_Device "AB 12" gives the token "su_Device/AB+12".
            agent.append(entry.getKey()).append("/").append(valueEncode(value)).append(' ');
        }

        if (agent.length() > 0) {
            agent.deleteCharAt(agent.length() - 1);
        }
        return agent.toString();
    }

    private static String sHttpApiUserAgent;

    public static String getLanvitorHttpApiUserAgent() {
        String userAgent = sHttpApiUserAgent;
        // Double-checked: once the string is built, the unlocked read skips the lock, and the
        // second read inside the lock stops two threads from both building it.
        if (userAgent == null) {
            synchronized (UserAgentUtil.class) {
                userAgent = sHttpApiUserAgent;
                if (userAgent == null) {
                    // Adds version data of two other installed packages only when the lookup
                    // returns one. These pairs stay in UA_PAIRS after invalidCurrentUserAgent.
                    AppPackageInfo appPackage = AppPackageInfo.find("com.tencent.mm");
                    if (appPackage != null) {
                        // Joins versionName and versionCode with a dot, so "1.2" and 30 give
                        // "1.2.30".
                        UA_PAIRS.put("su_vw", appPackage.getAppVersionName() + "." + appPackage.getAppVersionCode());
                    }
                    appPackage = AppPackageInfo.find("com.eg.android.AlipayGphone");
                    if (appPackage != null) {
                        UA_PAIRS.put("su_va", appPackage.getAppVersionName());
                    }
                    userAgent = generateUserAgentString(UA_PAIRS);
                    sHttpApiUserAgent = userAgent;
                }
            }
        }
        return userAgent;
    }

    private static String sWebViewUserAgent;

    public static String getLanvitorWebViewUserAgent() {
        String userAgent = sWebViewUserAgent;
        if (userAgent == null) {
            synchronized (UserAgentUtil.class) {
                userAgent = sWebViewUserAgent;
                if (userAgent == null) {
                    // Uses the Application saved by init, so init must have run first.
                    userAgent = getDefaultUserAgent(sApplication);
                    // Control and non-ASCII characters become '?', so the final string is
                    // printable ASCII plus tabs.
                    userAgent = replaceNonAsciiChar(userAgent, '?');
                    // This nested call takes the same class lock again; Java monitors are
                    // reentrant, so it does not block.
                    userAgent = userAgent + ' ' + getLanvitorHttpApiUserAgent();
                    sWebViewUserAgent = userAgent;
                }
            }
        }
        return userAgent;
    }
    /**
     * Call before any getter: a string cached earlier lacks the app name and version until
     * invalidCurrentUserAgent runs.
     */
    public static void init(Application context,String applicationName, String versionName) {
        sApplication=context;
        AppPackageInfo.init(context.getPackageManager());
        UA_PAIRS.put("su_AppName",applicationName);
        UA_PAIRS.put("su_AppVersion",versionName);
    }
    public static void invalidCurrentUserAgent() {
        // Clears both caches so the next getter rebuilds them from the current UA_PAIRS; the
        // WebView string embeds the HTTP one, so both must go.
        if (sHttpApiUserAgent != null || sWebViewUserAgent != null) {
            synchronized (UserAgentUtil.class) {
                sHttpApiUserAgent = null;
                sWebViewUserAgent = null;
            }
        }
    }


    private static TreeMap<String, List<String>> parseQueryString(String queryString, final boolean urlDecoding) {
        // A null or empty input gives an empty map, never null.
        if (queryString == null || queryString.length() == 0) {
            return new TreeMap<String, List<String>>();
        }
        String[] parameters = queryString.split("&");
        TreeMap<String, List<String>> queries = new TreeMap<String, List<String>>();
        for (String parameter : parameters) {
            if (parameter.length() == 0) {
                continue;
            }
            String key;
            String value;
            int index = parameter.indexOf("=");
            // A part with no '=' keeps its key with a null value, and repeated keys gather their
            // values in order: "b=2&a&b=x%20y" gives {a:[null], b:["2","x y"]}.
            if (index < 0) {
                key = parameter;
                value = null;
            } else {
                key = parameter.substring(0, index);
                value = parameter.substring(index + 1);
            }
            List<String> values = queries.get(key);
            if (values == null) {
                values = new ArrayList<String>();
                queries.put(key, values);
            }
            try {
                // URLDecoder also turns '+' into a space.
                values.add(value == null ? null : urlDecoding ? URLDecoder.decode(value, "UTF-8") : value);
            } catch (final UnsupportedEncodingException ex) {
                throw new RuntimeException("should never happen", ex);
            }
        }

        return queries;
    }

    public static String randomTT() {
        int[][] n = {
                {0, 6},
                {1, 5},
                {2, 4},
                {3, 3},
                {0, 7},
                {1, 6},
                {2, 5},
                {3, 4},
                {0, 8},
                {1, 7},
                {2, 6},
                {3, 5},
                {4, 4},
                {0, 9},
                {1, 8},
                {2, 7},
                {3, 6},
                {4, 5},
                {7, 9},
                {8, 8},
                {8, 9},
                {9, 9},
        };

        // 44 is twice the table's 22 rows: indexes 0–21 use a pair as listed, and 22–43 use the
        // same pair swapped.
        int i = new Random().nextInt(44);
        int[] pair;
        if (i < n.length) {
            pair = n[i];
        } else {
            // upper half of the range uses the pair in swapped order
            pair = n[i - n.length];
            // The array literal is built anew on each call, so swapping in place does not carry
            // over to later calls.
            int first = pair[0];
            pair[0] = pair[1];
            pair[1] = first;
        }
        // Appends (a+b)%10, then a, then b to the Unix time in seconds. Pair {1,5} adds "615", the
        // swapped pair adds "651", and {7,9} adds "679".
        return String.valueOf(System.currentTimeMillis() / 1000L) + (pair[0] + pair[1]) % 10 + pair[0] + pair[1];
    }

    private static String replaceNonAsciiChar(final String value, final char replacement) {
        final int length = value.length();
        StringBuilder buffer = null;
        for (int i = 0; i < length; ++i) {
            char ch = value.charAt(i);
            // Tab (9) is kept; every other code from 0 to 31, and 127 upward, is replaced.
            if ((ch <= 31 && ch != 9) || ch >= 127) {
                // The buffer is created only at the first bad character, copying the good prefix
                // before it; input with nothing to replace comes back as the same string.
                if (buffer == null) {
                    buffer = new StringBuilder(value.length());
                    buffer.append(value, 0, i);
                }
                if (ch > 0) {
                    buffer.append(replacement);
                }
            } else if (buffer != null) {
                buffer.append(ch);
            }
        }
        return buffer != null ? buffer.toString() : value;
    }

    private static Application sApplication;

    /**
     * Public and mutable, so entries added before the first build appear in both user agents.
     */
    public static final Map<String, String> UA_PAIRS = new HashMap<String, String>();

    static {
        UA_PAIRS.put("su_Platform", "Android");
        UA_PAIRS.put("Jockey", "true");
        UA_PAIRS.put("su_OSVersion", Build.VERSION.RELEASE);
        UA_PAIRS.put("su_Device", Build.MODEL);
        UA_PAIRS.put("su_DalvikVersion", System.getProperty("java.vm.version"));

        // Null placeholders are skipped when building, until init fills them.
        UA_PAIRS.put("su_AppName", null);
        UA_PAIRS.put("su_AppVersion", null);
    }

    public static final class CipherUtil {
        public static byte[] hash(String algorithm, byte[] data) {
            try {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                return md.digest(data);
            } catch (final Throwable ex) {
                // Any failure, such as an unknown algorithm name, becomes an unchecked
                // RuntimeException.
                throw new RuntimeException(ex);
            }
        }

        public static String md5(byte[] data) {
            // The 16-byte digest gives 32 uppercase hex characters.
            return toHexString(hash("MD5", data));
        }

        private static final char[] HEX_DIGITS = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'
        };

        public static String toHexString(final byte[] bytes) {
            if (bytes == null) {
                return null;
            } else if (bytes.length == 0) {
                return "";
            }
            final char[] digestChars = new char[bytes.length << 1];
            for (int i = 0; i < bytes.length; ++i) {
                // Writes the high nibble first. Masking after the shift handles negative bytes, so
                // byte -1 gives "FF" and 0x3F gives "3F".
                digestChars[i << 1] = HEX_DIGITS[(bytes[i] >> 4) & 0xf];
                digestChars[(i << 1) + 1] = HEX_DIGITS[bytes[i] & 0xf];
            }
            return String.valueOf(digestChars);
        }
    }

    private static String valueEncode(String value) {
        // "/" and space become '+' first, and after encoding each "%2B" turns back into '+'. So
        // "AB 12" ends as "AB+12", and "a/b" as "a+b".
        String encodedValue = value.replaceAll("[/ ]", "+");
        try {
            encodedValue = URLEncoder.encode(encodedValue, "UTF-8").replaceAll("%2[Bb]", "+");
        } catch (UnsupportedEncodingException ex) {
        }
        return encodedValue;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static class NewApiWrapper {
        private NewApiWrapper() {
        }

        public static String getDefaultUserAgent(final Context context) {
            return WebSettings.getDefaultUserAgent(context);
        }
    }

}
