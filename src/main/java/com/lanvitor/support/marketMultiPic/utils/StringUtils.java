/*
 * Text, number and URL helpers for the picture library. The resize methods share one path:
 * checkUrl filters the input, replaceURL rewrites two storage host prefixes, and the result gets
 * an "@..." suffix when it starts with IMAGE_REPLY_URL or contains IMAGE_ALIYUN_URL, or an
 * "?imageView2..." suffix otherwise. The conversion and parse helpers return defaults or false on
 * bad input instead of throwing.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.text.Layout;
import android.text.TextPaint;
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

public class StringUtils {

    /**
     * Indexed by a nibble value from 0 to 15 to give one upper-case hex digit.
     */
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String appendUri(String baseUri, String appendQuery) {
        try {
            URI oldUri = new URI(baseUri);

            String newQuery = oldUri.getRawQuery();
            if (newQuery == null) {
                newQuery = appendQuery;
            } else {
                newQuery += "&" + appendQuery;
            }

            // The raw, already encoded components are joined as they are.
            StringBuilder newUri = new StringBuilder();
            if (oldUri.getScheme() != null) {
                newUri.append(oldUri.getScheme()).append(':');
            }
            if (oldUri.getRawAuthority() != null) {
                newUri.append("//").append(oldUri.getRawAuthority());
            }
            if (oldUri.getRawPath() != null) {
                newUri.append(oldUri.getRawPath());
            }
            newUri.append('?').append(newQuery);
            if (oldUri.getRawFragment() != null) {
                newUri.append('#').append(oldUri.getRawFragment());
            }
            return newUri.toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return baseUri;
    }

    public static int calPercent(int progress, int max) {
        // Integer division truncates, e.g. progress 1 of max 3 gives 33; max must not be zero, and
        // progress above 21474836 overflows when multiplied by 100.
        return progress * 100 / max;
    }

    public static String capitalize(String string) {
        // Null and empty both give an empty string; only the first character changes, e.g. "hello"
        // becomes "Hello".
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        char character = string.charAt(0);
        boolean isUpperCase = Character.isUpperCase(character);
        if (isUpperCase) {
            return string;
        }
        return Character.toUpperCase(character) + string.substring(1);
    }

    /**
     * A URL is processed only when it is non-empty, starts with "http" and has no "@",
     * "?x-oss-process" or "?imageView" part, so URLs that already carry size parameters pass
     * through the resize methods unchanged.
     */
    private static boolean checkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("@")) {
            return false;
        }
        if (url.contains("?x-oss-process")) {
            return false;
        }
        if (url.contains("?imageView")) {
            return false;
        }
        if (!url.startsWith("http")) {
            return false;
        }
        return true;
    }

    public static Boolean convertToBoolean(Object value, Boolean defaultNum) {
        try {
            // Null or blank input gives the default; any other text yields true only for "true" in
            // any letter case, so "yes" gives false.
            if (value == null || "".equals(value.toString().trim())) {
                return defaultNum;
            }
            value = Boolean.valueOf(value.toString());
        } catch (Exception e1) {
            return defaultNum;
        }
        return Boolean.valueOf(value.toString());
    }

    public static int convertToInt(Object value, int defaultNum) {
        try {
            if (value == null || "".equals(value.toString().trim())) {
                return defaultNum;
            }
            // Integer parsing is tried first; on failure the text is parsed as a double and
            // truncated toward zero, so "3.7" gives 3 and "-2.9" gives -2, and text neither
            // accepts returns defaultNum.
            value = Integer.valueOf(value.toString());
        } catch (Exception e1) {
            try {
                value = Double.valueOf(value.toString()).intValue();
            } catch (Exception e2) {
                return defaultNum;
            }
        }
        return (int) value;
    }

    public static String formatLength(String rawStr, int maxLength, boolean showDots) {
        // With showDots the result keeps maxLength - 1 characters plus three dots, so it is two
        // longer than maxLength: "abcdefg" with 5 gives "abcd...".
        if (rawStr.length() <= maxLength) {
            return rawStr;
        }

        if (showDots) {
            return rawStr.substring(0, maxLength - 1) + "...";
        }

        return rawStr.substring(0, maxLength);
    }

    public static int getSelfAdaptionTextSize(int maxWidth, TextPaint textPaint, int startSize, String text) {

        TextPaint textPaintClone = new TextPaint(textPaint);
        textPaintClone.set(textPaint);
        // Steps the size down one unit at a time from startSize and returns the first whose
        // measured width fits; 0 means no size down to 1 fits.
        for (int i = startSize; i > 0; i--) {

            textPaintClone.setTextSize(i);
            float tempTextWidth = Layout.getDesiredWidth(text, textPaintClone);

            if (tempTextWidth <= maxWidth) {
                return i;
            }
        }
        return 0;
    }

    public static int getSelfAdaptionTextSize(int maxWidth, TextPaint textPaint, int startSize, String text, String text1, float ratio) {

        TextPaint textPaintClone = new TextPaint(textPaint);
        textPaintClone.set(textPaint);
        // At each size, text is measured at i and text1 at i times ratio, and the first i whose
        // summed widths fit maxWidth wins, e.g. ratio 0.5 measures text1 at half size.
        for (int i = startSize; i > 0; i--) {

            textPaintClone.setTextSize(i);
            float tempTextWidth = Layout.getDesiredWidth(text, textPaintClone);

            textPaintClone.setTextSize(i*ratio);
            float tempTextWidth1 = Layout.getDesiredWidth(text1, textPaintClone);
            if (tempTextWidth1 + tempTextWidth <= maxWidth) {
                return i;
            }
        }
        return 0;
    }

    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        Throwable tempThrowable = throwable;
        boolean containHostException = false;
        // Walks the whole cause chain; an UnknownHostException at any level makes the method
        // return an empty string instead of a trace.
        while (tempThrowable != null) {
            if (tempThrowable instanceof UnknownHostException) {
                containHostException = true;
                break;
            } else {
                tempThrowable = tempThrowable.getCause();
            }
        }
        if (containHostException) {
            return "";
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);

        printWriter.flush();
        return stringWriter.toString();
    }

    public static String stringJoin(String sep, Iterable<? extends CharSequence> str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = null;
        // The separator goes before every item but the first; a null iterable or one with no items
        // gives "", and a null item is appended as "null".
        for (CharSequence item : str) {
            if (sb != null) {
                sb.append(sep);
            } else {
                sb = new StringBuilder();
            }
            sb.append(item);
        }
        if (sb == null) {
            return "";
        } else {
            return sb.toString();
        }
    }

    /**
     * Reads the file in 1024-byte blocks into an MD5 digest and returns 32 upper-case hex
     * characters; on any failure it returns the current time in milliseconds as text instead.
     */
    public static String md5sum(File string) {
        InputStream is;
        byte[] bytes = new byte[1024];
        String md5 = "";
        try {
            is = new FileInputStream(string);
            MessageDigest md = MessageDigest.getInstance("MD5");
            int numBytes;
            while ((numBytes = is.read(bytes)) > 0) {
                md.update(bytes, 0, numBytes);
            }
            is.close();
            bytes = md.digest();
            md5 = toHexString(bytes);
        } catch (Exception e) {
            md5 = "" + System.currentTimeMillis();
        }
        return md5;
    }

    public static String toHexString(byte[] bytes) {
        final StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (byte aByte : bytes) {
            // Each byte gives two digits, high nibble first; the masks drop sign extension, so
            // byte -1 becomes "FF" and 0x3C becomes "3C".
            builder.append(HEX_DIGITS[(aByte & 0xF0) >>> 4]).append(HEX_DIGITS[aByte & 0xF]);
        }
        return builder.toString();
    }

    public static String replaceCenterLineToBottom(String str) {
        if (!TextUtils.isEmpty(str)) {
            // replaceAll takes a regex, hence the escaped hyphen; null and empty both give "".
            return str.replaceAll("\\-", "_");
        }
        return "";
    }

    /**
     * Skips leading parts with equal text and compares the first differing part as integers; when
     * one list is a prefix of the other, the longer counts as greater. "1.2.3" against "1.10"
     * stops at index 1 and gives -1 since 2 < 10; "1.2" against "1.2.0" gives -1 from the part
     * counts. A differing part that is not a whole number throws NumberFormatException.
     */
    public static int versionCompare(String version1, String version2) {
        String[] thisParts = version1.split("\\.");
        String[] thatParts = version2.split("\\.");
        int length = Math.min(thisParts.length, thatParts.length);
        int i = 0;
        for (; i < length; i++) {
            if (i < thisParts.length && i < thatParts.length && !thisParts[i].equals(thatParts[i])) {
                break;
            }
        }
        if (i < thisParts.length && i < thatParts.length) {
            int diff = Integer.valueOf(thisParts[i]).compareTo(Integer.valueOf(thatParts[i]));
            return Integer.signum(diff);
        } else {
            return Integer.signum(thisParts.length - thatParts.length);
        }
    }

    public static String replaceURL(String resource) {
        // Swaps either of the two storage host prefixes for IMAGE_REPLY_URL wherever they occur in
        // the string.
        return resource
                .replace(PictureConst.ALIYUN_NO_CDN, PictureConst.IMAGE_REPLY_URL)
                .replace(PictureConst.ALIYUN_NO_CDN_F, PictureConst.IMAGE_REPLY_URL);
    }

    public static String imageAutoDirection(String url) {
        if (!checkUrl(url)) {
            return url;
        }
        String afterReplace = replaceURL(url);
        if (afterReplace.startsWith(PictureConst.IMAGE_REPLY_URL) || afterReplace.contains(PictureConst.IMAGE_ALIYUN_URL)) {
            // Only URLs on the reply host or containing IMAGE_ALIYUN_URL get the fixed suffix
            // built from 4096; others come back with just the host rewrite.
            afterReplace = afterReplace + "@" + 4096 + "w_" + 4096 + "h_0e_1l_2o.src";
        }
        return afterReplace;
    }

    public static String resizeImgURL(String resource, int newWidth, int newHeight) {
        if (!checkUrl(resource)) {
            return resource;
        }
        String replaceURL = replaceURL(resource);

        if (replaceURL.startsWith(PictureConst.IMAGE_REPLY_URL) || replaceURL.contains(PictureConst.IMAGE_ALIYUN_URL)) {
            // E.g. width 200 and height 100 give "@200w_100h_1e_1c_2o" on these hosts and
            // "?imageView2/1/w/200/h/100" on others.
            replaceURL = replaceURL + "@" + newWidth + "w_" + newHeight + "h_1e_1c_2o";
        } else {
            replaceURL = replaceURL + "?imageView2/1/w/" + newWidth + "/h/" + newHeight;
        }

        return replaceURL;
    }

    public static String resizeImgURL(String resource) {
        if (!checkUrl(resource)) {
            return resource;
        }
        String replaceURL = replaceURL(resource);

        if (replaceURL.startsWith(PictureConst.IMAGE_REPLY_URL) || replaceURL.contains(PictureConst.IMAGE_ALIYUN_URL)) {
            replaceURL = replaceURL + PictureConst.ALIYUN_RESOLUTION;
        } else {
            replaceURL = replaceURL + PictureConst.QINIU_RESOLUTION;
        }

        return replaceURL;
    }

    public static String resizeImgURLFixSide(String replaceUrl, int newWidth, int newHeight) {
        if (!checkUrl(replaceUrl)) {
            return replaceUrl;
        }

        replaceUrl = replaceURL(replaceUrl);
        if (replaceUrl.startsWith(PictureConst.IMAGE_REPLY_URL) || replaceUrl.contains(PictureConst.IMAGE_ALIYUN_URL)) {
            // Zero or negative sides are left out: width 300 with height 0 gives "@300w_2o.src"
            // here, or "?imageView2/0/w/300" on other hosts, while two positive sides use the
            // "/1/" form there.
            replaceUrl = replaceUrl + "@" + (newWidth > 0 ? newWidth + "w_" : "") + (newHeight > 0 ? newHeight + "h_" : "") + "2o.src";
        } else {
            if (newWidth > 0 && newHeight > 0) {
                replaceUrl = replaceUrl + "?imageView2/1/w/" + newWidth + "/h/" + newHeight;
            } else {
                replaceUrl = replaceUrl + "?imageView2/0" + (newWidth > 0 ? "/w/" + newWidth : "") + (newHeight > 0 ? "/h/" + newHeight : "");
            }
        }

        return replaceUrl;
    }

    public static String resizeImgShareURL(String resource) {
        if (!checkUrl(resource)) {
            return resource;
        }
        String replaceURL = replaceURL(resource);

        if (replaceURL.startsWith(PictureConst.IMAGE_REPLY_URL) || replaceURL.contains(PictureConst.IMAGE_ALIYUN_URL)) {
            replaceURL = replaceURL + PictureConst.ALIYUN_SHARE_RESOLUTION;
        } else {
            replaceURL = replaceURL + PictureConst.QINIU_SHARE_RESOLUTION;
        }
        return replaceURL;
    }

    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // isInteger covers whole numbers such as "42"; isDouble accepts only parseable text
            // containing a dot, so "1e5" and "Infinity" count as not numbers.
            return isInteger(str) || isDouble(str);
        }
    }

    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            return str.contains(".");
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isNumeric(final String str) {
        // Matches digits with an optional dot followed by digits: "12" and "1.5" pass, "-1", ".5"
        // and "1." do not; a null string throws.
        if (!str.matches("\\d+(\\.\\d+)?"))
            return false;
        return true;
    }

    public static String join(final Iterator<String> iterator,
                              final String separator) {

        if (iterator == null) {
            return null;
        }
        // A null iterator gives null and an empty one "", and a lone element is returned as it is,
        // even null. Null elements are skipped but their separators stay, so "a", null, "b" joined
        // with "," gives "a,,b".
        if (!iterator.hasNext()) {
            return "";
        }
        final String first = iterator.next();
        if (!iterator.hasNext()) {
            return first;
        }

        final StringBuffer buf = new StringBuffer(256);
        if (first != null) {
            buf.append(first);
        }

        while (iterator.hasNext()) {
            if (separator != null) {
                buf.append(separator);
            }
            final String obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }
}
