/*
 * Static string helpers used across the app: exception text, file MD5 as hex, capitalizing,
 * joining, number parsing and checks, dotted-version comparison, lenient int and boolean
 * conversion, and query appending. The image helpers share one path: checkUrl decides whether a
 * URL may be changed, replaceURL rewrites known hosts to one image host, and a resize suffix is
 * appended in one of two styles chosen by host. Each method is stateless.
 */
package com.lanvitor.fengche.lib.base.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String 工具类
 *
 */
public class StringUtils {
    /**
     * Upper-case table, so toHexString produces digits like "AF" rather than "af".
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 对异常进行详细截取
     */
    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }
        // 如果有UnknownHostException异常，则无需记录详细的堆栈信息
        for (Throwable tmp = t; tmp != null; tmp = tmp.getCause()) {
            // Checks t itself and every cause down the chain.
            if (tmp instanceof UnknownHostException) {
                return "";
            }
        }

        String sStackTrace;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        // Flushed so all printed text is in the StringWriter before it is read.
        pw.flush();
        sStackTrace = sw.toString();
        return sStackTrace;
    }

    /**
     * Reads the file in 1 KB chunks and returns the MD5 digest as 32 upper-case hex characters. On
     * any exception it returns the current time in milliseconds as a string instead of a digest.
     */
    public static String md5sum(File file) {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead;
        String hexDigest;
        try {
            fis = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // read returns -1 at end of file, which ends the loop.
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            fis.close();
            byte[] digestBytes = md5.digest();
            hexDigest = toHexString(digestBytes);
        } catch (Exception e) {
            hexDigest = "" + System.currentTimeMillis();
        }

        return hexDigest;
    }

    /**
     * Only the first character changes, e.g. "abc" becomes "Abc"; null or empty gives "".
     */
    public static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte aB : b) {
            // Masking before the shift keeps negative bytes in range: byte 0xAF (-81) gives (0xA0
            // >>> 4) = 10 for 'A' and 0x0F = 15 for 'F'.
            sb.append(HEX_DIGITS[(aB & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[aB & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 字符串分割，用法 : String str = StringUtils.join(tags.iterator(), "-");
     */
    public static String join(Iterator<String> iterator, String separator) {
        // handle null, zero and one elements before building a buffer
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }
        // A single element is returned as-is, even when it is null.
        String first = iterator.next();
        if (!iterator.hasNext()) {
            return first;
        }

        // two or more elements
        StringBuffer buf = new StringBuffer(256); // Java default is 16,
                                                  // probably too small
        if (first != null) {
            buf.append(first);
        }

        // Null elements are skipped but their separator is kept, so "a", null, "b" with "-" gives
        // "a--b"; a null separator joins the elements directly.
        while (iterator.hasNext()) {
            if (separator != null) {
                buf.append(separator);
            }
            String obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }

    /**
     * 字符串分割，用法 :
     * List <String> tags = Arrays.asList("a", "b", "c");
     * String str = StringUtils.stringJoin("-", tags);
     */
    public static String stringJoin(String delim, Iterable<? extends CharSequence> strings) {

        // Null or empty input gives "". StringBuilder writes null elements as "null", and "a",
        // "b", "c" with "-" gives "a-b-c".
        if (strings == null) {
            return "";
        }

        StringBuilder sb = null;

        for (CharSequence s : strings) {
            if (sb != null) {
                sb.append(delim);
            } else {
                sb = new StringBuilder();
            }

            sb.append(s);
        }

        if (sb == null) {
            return "";
        }

        return sb.toString();
    }

    public static int calPercent(int num, int allNum) {
        // Integer math truncates: 1 of 3 gives 33. An allNum of 0 throws ArithmeticException, and
        // num * 100 overflows int once num exceeds 21,474,836.
        return num * 100 / allNum;
    }

    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True only for parseable text containing a point: "5.0" is true, while "5" and "1e5" are
     * false.
     */
    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            if (str.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isNumber(String str) {
        // The empty check also keeps null away from Double.parseDouble, which throws
        // NullPointerException on null.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return isInteger(str) || isDouble(str) ? true : false;
    }

    /**
     * Compares dot-separated parts as integers, so "1.2.10" against "1.2.9" gives 1. When one is a
     * prefix of the other, the longer wins, so "1.2" against "1.2.0" gives -1. A non-numeric part
     * at the first difference throws NumberFormatException.
     */
    public static int versionCompare(String version1, String version2) {
        String[] vals1 = version1.split("\\.");
        String[] vals2 = version2.split("\\.");
        int i = 0;
        // set index to first non-equal ordinal or length of shortest version
        // string
        while (i < vals1.length && i < vals2.length
                && vals1[i].equals(vals2[i])) {
            i++;
        }
        // compare first non-equal ordinal number
        if (i < vals1.length && i < vals2.length) {
            int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(
                    vals2[i]));
            return Integer.signum(diff);
        } else {
            // the strings are equal or one string is a substring of the other
            // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
            return Integer.signum(vals1.length - vals2.length);
        }
    }

    /**
     * Tries an integer parse first, then a double truncated toward zero: "12.7" gives 12, " 12"
     * also gives 12 through the double parse, and "abc" gives defValue.
     */
    public static int convertToInt(Object object, int defValue) {
        if (object == null || "".equals(object.toString().trim())) {
            return defValue;
        }
        try {
            String s = object.toString();
            return Integer.valueOf(s);
        } catch (Exception e) {
            try {
                return Double.valueOf(object.toString()).intValue();
            } catch (Exception e2) {
            }
            return defValue;
        }
    }

    /**
     * defValue comes back only for null or blank input; any other text that is not "true" in any
     * letter case gives false.
     */
    public static Boolean convertToBoolean(Object object, Boolean defValue) {
        if (object == null || "".equals(object.toString().trim())) {
            return defValue;
        }
        try {
            return Boolean.valueOf(object.toString());
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * Digits with an optional fractional part; "-1", ".5" and "1." do not match.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    public static String resizeImgShareURL(String url) {
        if (!checkUrl(url)) {
            return url;
        }
        url = replaceURL(url);
        if (url.startsWith("http://img.vendor.example/") || url.contains("aliyuncs.com")) {
            return url + "@150w_150h_1e_1c_2o";
        } else {
            return url + "?imageView2/1/w/150/h/150";
        }
    }

    public static String resizeImgURL(String url, int width, int height) {
        if (!checkUrl(url)) {
            return url;
        }
        url = replaceURL(url);
        if (url.startsWith("http://img.vendor.example/") || url.contains("aliyuncs.com")) {
            return url + "@" + width + "w_" + height + "h_1e_1c_2o";
        } else {
            return url + "?imageView2/1/w/" + width + "/h/" + height;
        }
    }

    public static String resizeImgURL(String url) {
        if (!checkUrl(url)) {
            return url;
        }
        url = replaceURL(url);
        if (url.startsWith("http://img.vendor.example/") || url.contains("aliyuncs.com")) {
            return url + "@225w_170h_1e_1c_2o";
        } else {
            return url + "?imageView2/1/w/225/h/170";
        }
    }

    /**
     * Rewrites the listed hosts to the image host, so the prefix checks in the resize methods also
     * match them.
     */
    public static String replaceURL(String url) {
        url = url.replace("http://oss.bucket.example/", "http://img.vendor.example/");
        url = url.replace("http://f.vendor.example/", "http://img.vendor.example/");
        return url;
    }

    //当width或height小于等于0时，在URL对应位置将省略该参数
    public static String resizeImgURLFixSide(String url, int width, int height) {
        // Width 300 with height 0 gives "@300w_2o.src" on the listed hosts and
        // "?imageView2/0/w/300" elsewhere.
        if (!checkUrl(url)) {
            return url;
        }

        url = replaceURL(url);


        if (url.startsWith("http://img.vendor.example/") || url.contains("aliyuncs.com")) {
            return url + "@" + (width > 0 ? (width + "w_") : "")
                    + (height > 0 ? (height + "h_") : "")
                    + "2o.src";
        } else {
            if (width > 0 && height > 0) {
                return url + "?imageView2/1/w/" + width + "/h/" + height;
            } else {
                return url + "?imageView2/0"
                        + (width > 0 ? ("/w/" + width) : "")
                        + (height > 0 ? ("/h/" + height) : "");
            }
        }
    }

    /**
     * 自适应图片比例  -- 最长边不超过4096
     */
    public static String imageAutoDirection(String url) {
        // URLs on other hosts come back unchanged, apart from the host rewrite.
        if (!checkUrl(url)) {
            return url;
        }

        url = replaceURL(url);

        if (url.startsWith("http://img.vendor.example/") || url.contains("aliyuncs.com")) {
            return url + "@4096w_4096h_0e_1l_2o.src";
        }
        return url;
    }

    /**
     * 判断URL是否可以做处理
     *
     * @return true 可以处理
     */
    private static boolean checkUrl(String url) {
        // Refuses URLs that already carry processing parameters or do not start with "http";
        // "https" passes the last check too.
        if (TextUtils.isEmpty(url)) {
            return false;//为空，不处理
        }
        if (url.contains("@")) {
            return false;
        }
        if (url.contains("?x-oss-process")) {
            return false;
        }
        if (url.contains("?imageView")) {
            return false;//已带处理参数，不处理
        }
        if (url.startsWith("http")) {
            return true;
        }

        return false;
    }

    public static String appendUri(String uriString, String appendQuery) {
        try {
            URI uri = new URI(uriString);
            String appendRaw = new URI(null, null, null, appendQuery, null).getRawQuery();
            String newQuery = uri.getRawQuery();
            if (newQuery == null) {
                newQuery = appendRaw;
            } else {
                newQuery += "&" + appendRaw;
            }

            // The multi-argument URI constructor quotes illegal characters in the appended query;
            // the existing query is kept in its encoded form.
            // Any existing query keeps its place ahead of the appended one.
            StringBuilder sb = new StringBuilder();
            if (uri.getScheme() != null) {
                sb.append(uri.getScheme()).append(':');
            }
            if (uri.getRawAuthority() != null) {
                sb.append("//").append(uri.getRawAuthority());
            }
            if (uri.getRawPath() != null) {
                sb.append(uri.getRawPath());
            }
            if (newQuery != null) {
                sb.append('?').append(newQuery);
            }
            if (uri.getRawFragment() != null) {
                sb.append('#').append(uri.getRawFragment());
            }
            URI newUri = new URI(sb.toString());

            return newUri.toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // On a URISyntaxException the input is returned unchanged.
        return uriString;
    }

    /**
     * - 替换成 _
     */
    public static String replaceCenterLineToBottom(String str) {
        // Replaces both the ASCII hyphen and the full-width hyphen, so "a-b" becomes "a_b"; null
        // or empty gives "".
        if (!TextUtils.isEmpty(str)) {
            return str.replaceAll("\\-", "_").replaceAll("－", "_");
        }
        return "";
    }

}
