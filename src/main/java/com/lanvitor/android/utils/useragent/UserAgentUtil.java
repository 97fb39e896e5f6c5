/*
 * Builds and caches the app's User-Agent strings. UA_PAIRS holds "key/value" segments; its
 * platform defaults are filled at class load, and init adds the app name and version.
 * getLanvitorHttpApiUserAgent checks two fixed package names and adds version keys for any that
 * are installed. It then joins the non-null pairs once under a class lock.
 * getLanvitorWebViewUserAgent puts the system WebView UA, with unsafe characters replaced, in
 * front of that string. invalidCurrentUserAgent clears both caches so the next call rebuilds them.
 * convertToSecureCheckUA appends a random _tt token and an MD5 _tn checksum over the sorted query
 * parameters.
 */
package com.lanvitor.android.utils.useragent;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
 * UA 工具类
 */
public final class UserAgentUtil {
    /**
     * 公共 UA 键值对列表
     */
    @NonNull
    public static final Map<String, String> UA_PAIRS = new HashMap<String, String>();

    /**
     * 已获取的 HTTPApi 的 UA，为 null 时表示需要重新获取
     */
    @Nullable
    private static String sHttpApiUserAgent;
    /**
     * 已获取的 WebView 的 UA，为 null 时表示需要重新获取
     */
    @Nullable
    private static String sWebViewUserAgent;
    /**
     * 应用的 Application context 的引用
     */
    private static Application sApplication;

    static
    {
        // Keys left null here are skipped when the string is built, so AppName and AppVersion
        // appear only after init supplies them.
        UA_PAIRS.put("Platform", "Android");
        UA_PAIRS.put("Jockey", Boolean.TRUE.toString());
        UA_PAIRS.put("OSVersion", Build.VERSION.RELEASE);
        UA_PAIRS.put("Device", Build.MODEL);
        UA_PAIRS.put("DalvikVersion", System.getProperty("java.vm.version"));
        UA_PAIRS.put("AppName", null);
        UA_PAIRS.put("AppVersion", null);
    }

    /**
     * 获取默认 UserAgent 信息
     *
     * @param pContext 应用上下文
     * @return 返回 UserAgent 信息，失败时返回空字符串
     */
    public static String getUserAgent(Context pContext) {
        // From API 17 the public static getter is used; older levels take the reflective path
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return NewApiWrapper.getDefaultUserAgent(pContext);
        } else {
            // 旧版本通过反射创建 WebSettings 获取 UA，失败时再创建 WebView 获取
            try {
                final Constructor<?>
                        constructor =
                        WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                // The hidden constructor is called with a null WebView; accessibility is reset in
                // finally whether or not construction succeeds.
                constructor.setAccessible(true);
                try {
                    return ((WebSettings) constructor.newInstance(pContext, null))
                            .getUserAgentString();
                } finally {
                    constructor.setAccessible(false);
                }
            } catch (Exception e) {
                System.err.println("API level: " + Build.VERSION.SDK_INT + ", error: " + e);
                // The fallback returns an empty string if no WebView can be created, and any UA
                // already read is kept if a later step such as destroy fails.
                String userAgent = "";
                try {
                    WebView webview = new WebView(pContext);
                    userAgent = webview.getSettings().getUserAgentString();
                    webview.destroy();
                } catch (Exception ex) {
                    System.err.println(
                            userAgent.isEmpty() ? "Can't create WebView instance to get UA"
                                    : "Got UA, but something was wrong: " + ex);
                }
                return userAgent;
            }
        }
    }

    /**
     * Must run before the getters: it provides the context for the WebView UA and the
     * PackageManager for package lookups. Cached strings built earlier keep the old names until
     * invalidCurrentUserAgent is called.
     */
    public static void init(Application pApplication, String pAppName, String pAppVersion) {
        sApplication = pApplication;

        AppPackageInfo.init(pApplication.getPackageManager());

        UA_PAIRS.put("AppName", pAppName);
        UA_PAIRS.put("AppVersion", pAppVersion);
    }

    /**
     * 无效当前 UserAgent，调用后 getLanvitorHttpApiUserAgent()、getLanvitorWebViewUserAgent() 将返回最新的 UA
     */
    public static void invalidCurrentUserAgent() {
        // Clearing both caches means the next WebView call rebuilds the HTTP string too, and
        // repeats the package lookups.
        if (sHttpApiUserAgent != null || sWebViewUserAgent != null) {
            synchronized (UserAgentUtil.class) {
                sHttpApiUserAgent = null;
                sWebViewUserAgent = null;
            }
        }
    }

    /**
     * 将 UA 转换为“安全检核的 UA”，queryString 中需要包含所有的自定义参数，但不包含 _tt、_tn 字段
     */
    public static String convertToSecureCheckUA(@NonNull String uaString,
                                                @NonNull String queryString) {
        // Example: for query "b=2&a=1" the hashed text is "_tt=<token>&a=1&b=2". The TreeMap sorts
        // keys, and '_' sorts before lowercase letters. Values are URL-decoded but not re-encoded,
        // so "a=%20" is hashed as "a= ". Any _tt already present is replaced.
        String tTT = randomTT();
        final Map<String, List<String>> kvParis = parseQueryString(queryString, true);
        kvParis.put("_tt", Collections.singletonList(tTT));
        // The checksum is "1" followed by 32 uppercase hex digits of MD5 over the UTF-8 bytes.
        String tTN = "1" + CipherUtil.md5(
                buildQueryString(kvParis, false).getBytes(Charset.forName("UTF-8")));
        return uaString + " _tt/" + tTT + " _tn/" + tTN;
    }

    /**
     * 拼写参数为 UA 字符串
     *
     * @param kvPairs key-value 键值对
     * @return 返回 UA 段信息
     */
    private static String generateUserAgentString(Map<String, String> kvPairs) {
        // Pairs come out in the map's own iteration order, so segment order follows the HashMap,
        // not insertion.
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : kvPairs.entrySet()) {
            String value = entry.getValue();
            // Example: {Platform=Android, AppName=null, OSVersion=4.4} becomes "Platform/Android
            // OSVersion/4.4", and the trailing space is trimmed below.
            if (value != null) {
                stringBuilder.append(entry.getKey()).append("/").append(valueEncode(value))
                        .append(' ');
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * 获取公用的 HTTP API 用 UA 字符串，由 UA_PAIRS 中值不为 null 的键值对拼接而成
     *
     * @return HTTP API 用的 UA 字符串
     */
    @NonNull
    public static String getLanvitorHttpApiUserAgent() {
        // The value is read once before the lock and again inside it, so only one thread builds it
        // when the cache is empty.
        String tUserAgent = sHttpApiUserAgent;
        if (tUserAgent == null) {
            synchronized (UserAgentUtil.class) {
                tUserAgent = sHttpApiUserAgent;
                if (tUserAgent == null) {
                    // A package is added only when found; a key added in an earlier build stays in
                    // UA_PAIRS even if a later rebuild no longer finds that package.
                    AppPackageInfo tWeChatInfo = AppPackageInfo.find("com.tencent.mm");
                    if (tWeChatInfo != null) {
                        UA_PAIRS.put("WeChatVersion",
                                tWeChatInfo.getAppVersionName() + "." + tWeChatInfo
                                        .getAppVersionCode());
                    }

                    AppPackageInfo tAlipayInfo = AppPackageInfo.find("com.eg.android.AlipayGphone");
                    if (tAlipayInfo != null) {
                        UA_PAIRS.put("AlipayVersion", tAlipayInfo.getAppVersionName());
                    }

                    tUserAgent = generateUserAgentString(UA_PAIRS);
                    sHttpApiUserAgent = tUserAgent;
                }
            }
        }
        return tUserAgent;
    }

    /**
     * 获取公用的用于 WebKit 的 WebView 的 UA 字符串，供使用内建 WebKit 的页面对 UA 进行解析处理。
     *
     * @return 用于内建 WebKit 的 WebView 的 UA 字符串
     */
    @NonNull
    public static String getLanvitorWebViewUserAgent() {
        String tUserAgent = sWebViewUserAgent;
        if (tUserAgent == null) {
            synchronized (UserAgentUtil.class) {
                tUserAgent = sWebViewUserAgent;
                if (tUserAgent == null) {
                    // Calling the HTTP getter while holding this lock works because Java monitors
                    // are reentrant.
                    tUserAgent =
                            replaceNonAsciiChar(getUserAgent(sApplication), '?') + " " +
                                    getLanvitorHttpApiUserAgent();
                    sWebViewUserAgent = tUserAgent;
                }
            }
        }
        return tUserAgent;
    }

    private static String buildQueryString(final Map<String, List<String>> pParams,
                                           boolean encodeValue) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<String>> pair : pParams.entrySet()) {
            List<String> values = pair.getValue();
            // A null value list is skipped, while a null value inside a list emits the bare key.
            if (values == null) continue;
            for (String value : values) {
                try {
                    builder.append(pair.getKey());
                    if (value != null) {
                        // Example: {a=[1, null], b=[2]} becomes "a=1&a&b=2".
                        builder.append('=').append(encodeValue ? URLEncoder.encode(value, "UTF-8")
                                : value);
                    }
                    builder.append('&');
                } catch (UnsupportedEncodingException e) {
                    // impossible
                    throw new RuntimeException("should never happen", e);
                }
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    /**
     * 解析给出的 queryString 为参数map。
     *
     * @param queryString  待解析的 queryString，格式为 key=value&amp;key=value
     * @param autoGenerate 是否对 value 进行 URL 解码
     * @return 参数map；当参数中没有 '=' 时，map 中该 key 对应列表的相应位置为 null。
     */
    @NonNull
    private static TreeMap<String, List<String>> parseQueryString(@Nullable String queryString,
                                                                  boolean autoGenerate) {
        if (queryString == null || queryString.length() == 0) {
            return new TreeMap<String, List<String>>();
        }

        // Only the first '=' splits a pair, so "a=b=c" gives key "a" and value "b=c"; repeated
        // keys collect their values in order, and empty segments from "&&" are ignored.
        String[] arr = queryString.split("&");
        final TreeMap<String, List<String>> params = new TreeMap<String, List<String>>();
        for (String couple : arr) {
            if (couple.length() != 0) {
                // 空白的参数不进行处理
                String key;
                String value;
                int index = couple.indexOf("=");
                if (index < 0) {
                    key = couple;
                    value = null;
                } else {
                    key = couple.substring(0, index);
                    value = couple.substring(index + 1);
                }

                List<String> values = params.get(key);
                if (values == null) {
                    values = new ArrayList<String>();
                    params.put(key, values);
                }

                try {
                    // autoGenerate controls URL-decoding of values, and a pair without '=' stores
                    // null.
                    values.add(value == null ? null
                            : (autoGenerate ? URLDecoder.decode(value, "UTF-8") : value));
                } catch (UnsupportedEncodingException e) {
                    // 不可能发生
                    throw new RuntimeException("should never happen", e);
                }
            }
        }

        return params;
    }

    /**
     * 随机生成 _tt 字段
     */
    public static String randomTT() {
        // Built anew on each call, so the in-place swap below never affects a later call.
        final int[][] MAPPING =
                new int[][] { { 0, 6 }, { 1, 5 }, { 2, 4 }, { 3, 3 },
                        { 0, 7 }, { 1, 6 }, { 2, 5 }, { 3, 4 },
                        { 0, 8 }, { 1, 7 }, { 2, 6 }, { 3, 5 }, { 4, 4 },
                        { 0, 9 }, { 1, 8 }, { 2, 7 }, { 3, 6 }, { 4, 5 },
                        { 7, 9 }, { 8, 8 }, { 8, 9 }, { 9, 9 } };
        // Results below 22 use a pair as listed, and 22 to 43 use the same pair with its digits
        // swapped.
        final int random = new Random().nextInt(44);
        int[] values;
        if (random < 22) {
            values = MAPPING[random];
        } else {
            // 对调随机的数字，生成另外 22 个随机数
            int begin = random - 22;
            values = MAPPING[begin];
            int temp = values[0];
            values[0] = values[1];
            values[1] = temp;
        }
        // The token is epoch seconds plus three digits: the pair's sum mod 10, then the two
        // digits. Example: random 18 picks {7, 9}, giving "679"; random 23 picks {1, 5} and swaps
        // it to give "651".
        String result = String.valueOf(System.currentTimeMillis() / 1000) + //
                String.valueOf((values[0] + values[1]) % 10) + //
                String.valueOf(values[0]) + String.valueOf(values[1]);
        return result;
    }

    /**
     * 将 UA 字符串中的控制字符和非 ASCII 字符替换为替代字符，'\0' 直接去除
     *
     * @param pString      原字符串
     * @param pReplacement 替代字符
     * @return 返回修改后的值；当满足替换条件时，返回新的字符串，否则返回原始字符串
     */
    private static String replaceNonAsciiChar(@NonNull String pString, final char pReplacement) {
        int len = pString.length();
        StringBuilder sb = null;
        for (int i = 0; i < len; ++i) {
            char ch = pString.charAt(i);
            if (ch <= 0x1F && ch != 0x09 || ch >= 0x7F) {
                // The builder is created only at the first character that needs replacing, so a
                // string with none is returned unchanged.
                if (sb == null) {
                    sb = new StringBuilder(pString.length());
                    sb.append(pString.substring(0, i));
                }
                // For a char this only matches '\0', which is dropped instead of replaced.
                if (ch <= 0) continue;
                sb.append(pReplacement);
            } else if (sb != null) {
                sb.append(ch);
            }
        }

        return sb == null ? pString : sb.toString();
    }

    /**
     * 对 UA 字符串中的 / 、空格符替换为 +，再进行 URL 编码
     */
    private static String valueEncode(@NonNull String value) {
        // Slashes and spaces become '+' first, since both separate segments in the UA.
        value = value.replaceAll("[/ ]", "+");
        try {
            value = URLEncoder.encode(value, "UTF-8");
            // The encoder turns every '+' into %2B, so this step restores them; "Nexus 5/X" ends
            // as "Nexus+5+X", while "é" becomes "%C3%A9".
            value = value.replaceAll("%2[Bb]", "+");
        } catch (UnsupportedEncodingException e) {
            // Keep original
        }
        return value;
    }

    public static class NewApiWrapper {
        private NewApiWrapper() {
        }

        public static String getDefaultUserAgent(Context pContext) {
            // Forwards to the platform's public default-UA getter, which needs API 17.
            return WebSettings.getDefaultUserAgent(pContext);
        }
    }

    public static final class CipherUtil {
        private static final char[] HEX_DIGITS =
                new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
                        'E', 'F' };

        /**
         * 使用指定的哈希算法计算摘要。
         *
         * @param algorithm 哈希算法名称，如 md5, sha-1。
         * @param bytes     需要计算的字节数组。
         * @return 返回摘要字节数组。
         */
        public static byte[] hash(String algorithm, byte[] bytes) {
            try {
                // Any failure, including an unknown algorithm name, is rethrown as an unchecked
                // exception.
                return MessageDigest.getInstance(algorithm).digest(bytes);
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }

        public static String md5(byte[] bytes) {
            // Gives 32 uppercase hex characters.
            return toHexString(hash("MD5", bytes));
        }

        public static String toHexString(byte[] bytes) {
            if (bytes == null) return null;
            // Null input gives null and an empty array gives an empty string.
            if (bytes.length == 0) return "";

            char[] result = new char[bytes.length << 1];
            for (int i = 0; i < bytes.length; ++i) {
                int j = i << 1;
                // The mask removes the sign bits: byte 0xA5 (-91) shifted right by 4 is -6, and -6
                // & 0x0f is 10, giving 'A'; the low nibble gives '5', so the pair is "A5".
                result[j] = HEX_DIGITS[((bytes[i] >> 4) & 0x0f)];
                result[j + 1] = HEX_DIGITS[((bytes[i]) & 0x0f)];
            }
            return String.valueOf(result);
        }
    }
}
