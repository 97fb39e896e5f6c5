/*
 * Static string helpers: URI query appending, number parsing and checks, joining, fitting text by
 * shrinking a TextPaint size, stack-trace text, MD5 of a file as upper-case hex, version
 * comparison, and building resized image URLs. The image-URL methods share one path. checkUrl
 * rejects URLs that cannot take a suffix, and replaceURL moves two hosts onto the img host. Then
 * URLs on img.pics.example or aliyuncs.com get an "@…" processing suffix, while other hosts get an
 * "?imageView2" query.
 */
package com.lanvitor.fengche.lib.multipic.utils;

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

/**
 * string 工具
 *
 */
public class StringUtils {

    /**
     * 附加uri 参数
     * @param uri
     * @param appendQuery
     * @return
     */
    public static String appendUri(String uri, String appendQuery) {
        try {
            URI oldUri = new URI(uri);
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

        // A string that is not a valid URI is returned as given, without the added query.
        return uri;
    }

    /**
     * 计算百分比
     * @param a
     * @param b
     * @return
     */
    public static int calPercent(int a, int b) {

        // Integer arithmetic truncates, so calPercent(1, 3) is 33. A b of 0 throws
        // ArithmeticException, and an a above Integer.MAX_VALUE / 100 overflows before the
        // division.
        return (a * 100) / b;
    }


    /**
     * 首字母大写
     * @param s
     * @return
     */
    public static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        char c = s.charAt(0);
        // Only the first char changes, e.g. "photo" becomes "Photo"; an already upper-case first
        // character returns s itself.
        return (Character.isUpperCase(c)) ? s : (Character.toUpperCase(c) + s.substring(1));
    }

    /**
     * 全是这种 不能支持阿里云
     * @param url
     * @return
     */
    private static boolean checkUrl(String url) {

        // Accepts only non-empty URLs starting with "http" (so "https" too) that contain none of
        // the markers "@", "?x-oss-process" or "?imageView", which are the suffixes the resize
        // methods below add.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        //含有这种 不能支持阿里云
        if (url.contains("@")) {
            return false;
        }

        if (url.contains("?x-oss-process")) {
            return false;
        }

        if (url.contains("?imageView")) {
            return false;
        }

        //必须http 开头
        if (!url.startsWith("http")) {
            return false;
        }
        return true;
    }

    /**
     * object转Boolean
     * @param val
     * @param defaultValue
     * @return
     */
    public static Boolean convertToBoolean(Object val, Boolean defaultValue) {

        if (val == null || "".equals(val.toString().trim())) {
            return defaultValue;
        }

        try {
            // Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1"
            // gives false rather than defaultValue.
            return Boolean.valueOf(val.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }
    /**
     * object转int
     * @param val
     * @param defaultValue
     * @return
     */
    public static int convertToInt(Object val, int defaultValue) {

        if (val == null || "".equals(val.toString().trim())) {
            return defaultValue;
        }

        try {
            return Integer.valueOf(val.toString());
        }
        catch (Exception e) {
        }

        try {
            // Fallback for decimal text: "3.9" gives 3 and "-2.5" gives -2. Out-of-range values
            // such as "3000000000" saturate to Integer.MAX_VALUE under Java's double-to-int rule.
            return Double.valueOf(val.toString()).intValue();
        }
        catch (Exception e) {

        }
        // Reached when neither parse works, e.g. "abc".
        return defaultValue;
    }

    /**
     * 格式化长度
     * @param inString
     * @param length
     * @param isAddMoreText
     * @return
     */
    public static String formatLength(String inString, int length, boolean isAddMoreText) {
        if (inString.length() > length) {
            if (isAddMoreText) {
                // Keeps length - 1 characters plus "...", so the result is length + 2 long:
                // ("abcdef", 4, true) gives "abc...", while ("abcdef", 4, false) gives "abcd".
                inString = inString.substring(0, length - 1) + "...";
            } else {
                inString = inString.substring(0, length);
            }
        }
        return inString;
    }

    /**
     * 自适应字体大小
     * @param maxWidth
     * @param sourcePaint   原始paint
     * @param textSize  字体大小
     * @param text   文字
     * @return
     */
    public static int getSelfAdaptionTextSize(int maxWidth, TextPaint sourcePaint, int textSize, String text) {

        //自适应paint
        TextPaint textPaint = new TextPaint(sourcePaint);
        //复制原始paint属性
        textPaint.set(sourcePaint);

        // Works on a copy, so the size of sourcePaint is untouched. Tries textSize, textSize - 1
        // and so on down to 1, and returns the first size whose single-line width fits maxWidth;
        // starting at 40 when only 36 fits takes five measurements.
        while (textSize > 0) {

            textPaint.setTextSize(textSize);

            if (Layout.getDesiredWidth(text, textPaint) <= maxWidth) {
                return textSize;
            }

            textSize--;
        }

        // 0 means nothing fits even at size 1, or textSize started at 0 or below.
        return 0;
    }

    /**
     * 获取 堆栈信息串
     * @param throwable
     * @return
     */
    public static String getStackTraceString(Throwable throwable) {

        if (throwable == null) {
            return "";
        }

        UnknownHostException unknownHostException = null;
        // Walks the whole cause chain; an UnknownHostException at any depth makes the method
        // return an empty string instead of a trace.
        for (Throwable current = throwable; current != null; current = current.getCause()) {
            if (current instanceof UnknownHostException) {
                unknownHostException = (UnknownHostException) current;
                break;
            }
        }

        if (unknownHostException != null) {
            return "";
        }
        //堆栈信息
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 自动 4k适配
     * @param originUrl
     * @return
     */
    public static String imageAutoDirection(String originUrl) {

        if (!checkUrl(originUrl)) {
            return originUrl;
        }
        //地址替换   新的看图规则
        originUrl = replaceURL(originUrl);

        //符合杭州地址规则 且不含压缩的图
        if (originUrl.startsWith("http://img.pics.example/") ||
                originUrl.contains("aliyuncs.com")) {
            // The fixed suffix is added only for img host and aliyuncs.com URLs; other URLs come
            // back with just the host rewrite from replaceURL.
            originUrl += "@4096w_4096h_0e_1l_2o" + ".src";


        }
        return originUrl;
    }

    /**
     * 判断是否是double
     * @param str
     * @return
     */
    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            // A parseable string counts only if it contains a dot: "1.5" is true, while "2", "1e3"
            // and "NaN" are false.
            return str.contains(".") ? true : false;
        } catch (NumberFormatException e) {
        }
        return false;
    }

    /**
     * 判断是否是整数
     * @param str
     * @return
     */
    public static boolean isInteger(String str) {
        try {
            // Outside int range, e.g. "2147483648", parseInt throws and the result is false.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 是否数字
     * @param str
     * @return
     */
    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else if (isInteger(str) || isDouble(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断字符串是否是数字
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Unsigned digits with an optional fraction: "12" and "1.5" match, while "-1", ".5", "1."
        // and "" do not.
        return str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * 字符串 join操作
     * @param iterator    拼接 的参数
     * @param separator    分隔字符
     * @return
     */
    public static String join(Iterator<String> iterator, String separator) {

        // A null iterator gives null and an empty one gives "". A single element is returned as it
        // is, even when it is null.
        if (iterator == null) {
            return null;
        }

        if (!iterator.hasNext()) {
            return "";
        }

        String first = iterator.next();
        if (!iterator.hasNext()) {
            return first;
        }

        // create the StringBuffer
        StringBuffer buf = new StringBuffer(256);
        if (first != null) {
            buf.append(first);
        }
        //开始拼接
        while (iterator.hasNext()) {
            //如果分隔符非空 则放入
            if (separator != null) {
                // The separator goes before each later element even when that element is null, so
                // ["a", null, "b"] with "," gives "a,,b". A null separator joins with nothing.
                buf.append(separator);
            }

            Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);

            }
        }
        return buf.toString();
    }

    public static String md5sum(File f) {
        // buffer for copying the stuff
        byte[] b = new byte[1024];

        // Any failure, such as a missing file, yields the current time in milliseconds as text
        // instead of a hash.
        try {
            // get a handle to the file
            InputStream ios = new FileInputStream(f);

            // get a handle to the MD5 algorithm
            MessageDigest md = MessageDigest.getInstance("MD5");

            // read returns -1 at end of file, which ends the loop after the last full or partial
            // 1024-byte block has been fed to the digest.
            int len = 0; // number of bytes read from file
            // call update for every 1024 bytes read
            while ((len = ios.read(b)) > 0) {
                md.update(b, 0, len);
            }
            ios.close();
            // The MD5 digest is 16 bytes, so the result is 32 upper-case hex characters.
            return toHexString(md.digest());
        } catch (Exception e) {
            // return current time in case of any error.
            return "" + System.currentTimeMillis();
        }
    }

    /**
     * 把中杠转成下杠
     * @param str
     * @return
     */
    public static String replaceCenterLineToBottom(String str) {

        String result = "";
        if (!TextUtils.isEmpty(str)) {
            // Every hyphen becomes an underscore, so "a-b-c" becomes "a_b_c"; null or empty input
            // gives "".
            result = str.replaceAll("\\-", "_");
        }
        return result;
    }

    public static String replaceURL(String originUrl) {
        //作为图片地址
        //第一步进行域名统一
        originUrl = originUrl.replace("http://oss.pics.example/", "http://img.pics.example/");
        //统一返回图片域名
        originUrl = originUrl.replace("http://f.pics.example/", "http://img.pics.example/");

        return originUrl;
    }

    /**
     * 分享 resize
     * @param originUrl
     * @return
     */
    public static String resizeImgShareURL(String originUrl) {

        //全是这种 不能支持阿里云的
        if (!checkUrl(originUrl)) {
            return originUrl;
        }
        //地址替换   新的看图规则
        originUrl = replaceURL(originUrl);

        //符合杭州地址规则 且不含压缩的图
        if (originUrl.startsWith("http://img.pics.example/") ||
                originUrl.contains("aliyuncs.com")) {
            originUrl += "@" + 150 + "w_" + 150 + "h_1e_1c_2o";
        } else {
            //非杭州图片用七牛的裁减规则
            originUrl += "?imageView2/1/w/" + 150 + "/h/" + 150;
        }
        return originUrl;
    }

    /**
     * 默认尺寸 resize
     * @param originUrl
     * @return
     */
    public static String resizeImgURL(String originUrl) {

        //全是这种 不能支持阿里云的
        if (!checkUrl(originUrl)) {
            return originUrl;
        }
        //地址替换   新的看图规则
        originUrl = replaceURL(originUrl);

        //符合杭州地址规则 且不含压缩的图
        if (originUrl.startsWith("http://img.pics.example/") ||
                originUrl.contains("aliyuncs.com")) {
            // Same shape as the share variant, with a fixed 225 by 170 box.
            originUrl += "@" + 225 + "w_" + 170 + "h_1e_1c_2o";
        } else {
            //非杭州图片用七牛的裁减规则
            originUrl += "?imageView2/1/w/" + 225 + "/h/" + 170;
        }
        return originUrl;
    }

    /**
     * 自适应size
     * @param originUrl
     * @param width
     * @param height
     * @return
     */
    public static String resizeImgURLFixSide(String originUrl, int width, int height) {
        //全是这种 不能支持阿里云的
        if (!checkUrl(originUrl)) {
            return originUrl;
        }
        //地址替换   新的看图规则
        originUrl = replaceURL(originUrl);

        //符合杭州地址规则 且不含压缩的图
        if (originUrl.startsWith("http://img.pics.example/") ||
                originUrl.contains("aliyuncs.com")) {
            // Non-positive sides are left out: width 300 and height 0 give "@300w_2o.src", and
            // both 0 give "@2o.src".
            originUrl = originUrl + "@" + (width > 0 ? width + "w_" : "")
                    + (height > 0 ? height + "h_" : "")
                    + 2 + "o"
                    + ".src";
        } else {
            // With both sides set, imageView2 mode 1 is used. Otherwise mode 0 is used with only
            // the positive sides: width 300 gives "?imageView2/0/w/300", and neither side gives
            // "?imageView2/0".
            if (width > 0 && height > 0) {
                originUrl += "?imageView2/1/w/" + width + "/h/" + height;
            } else {
                String w = width > 0 ? "/w/" + width : "";
                String h = height > 0 ? "/h/" + height : "";
                originUrl += "?imageView2/0" + w + h;
            }

        }

        return originUrl;
    }

    /**
     * string join 实现
     * @param separator
     * @param parts
     * @return
     */
    public static String stringJoin(String separator, Iterable<? extends CharSequence> parts) {
        // Null or empty parts give "". Unlike join, a null part or a null separator is appended by
        // StringBuilder as the text "null".
        if (null == parts) {
            return "";
        }

        StringBuilder builder = null;
        for (CharSequence part : parts) {
            if (null != builder) {
                builder.append(separator);
            } else {
                // The builder is created at the first part, so the separator only goes between
                // parts, never in front.
                builder = new StringBuilder();
            }

            builder.append(part);
        }

        if (null == builder) {
            return "";
        }

        return builder.toString();
    }


    /**
     * 自适应 字体大小
     * @param maxWidth
     * @param sourcePaint
     * @param textSize
     * @param text1
     * @param text2
     * @param rate
     * @return
     */
    public static int getSelfAdaptionTextSize(int maxWidth, TextPaint sourcePaint, int textSize, String text1, String text2, float rate) {
        TextPaint textPaint = new TextPaint(sourcePaint);
        textPaint.set(sourcePaint);

        while (textSize > 0) {
            textPaint.setTextSize(textSize);
            float len1 = Layout.getDesiredWidth(text1, textPaint);

            // text2 is measured at textSize * rate, e.g. at 15 for rate 0.5 and size 30; the two
            // widths together must fit maxWidth.
            textPaint.setTextSize(textSize * rate);
            float len2 = Layout.getDesiredWidth(text2, textPaint);

            if ((len1 + len2) <= maxWidth) {
                return textSize;
            }

            textSize--;
        }

        // 0 when no size down to 1 fits.
        return 0;
    }

    /**
     * 指定宽高 resize
     * @param originUrl
     * @param width
     * @param height
     * @return
     */
    public static String resizeImgURL(String originUrl, int width, int height) {
        //全是这种 不能支持阿里云的
        if (!checkUrl(originUrl)) {
            return originUrl;
        }
        //地址替换   新的看图规则
        originUrl = replaceURL(originUrl);

        //符合杭州地址规则 且不含压缩的图
        if (originUrl.startsWith("http://img.pics.example/") ||
                originUrl.contains("aliyuncs.com")) {
            // Unlike resizeImgURLFixSide, width and height are inserted as given, including zero
            // or negative values.
            originUrl = originUrl + "@" + width + "w_"
                    + height + "h_1e_1c_2o";
        } else {
            //非杭州图片用七牛的裁减规则
            originUrl = originUrl + "?imageView2/1/w/" + width + "/h/" + height;
        }
        return originUrl;
    }

    /**
     * 转换成 hex string
     * @param bytes
     * @return
     */
    public static String toHexString(byte bytes[]) {
        StringBuilder r = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The masks keep each index in 0..15 even for negative bytes, so byte -1 (0xFF) gives
            // "F" then "F".
            r.append(HEX_DIGITS[(b & 0xF0) >>> 4]);
            r.append(HEX_DIGITS[b & 0x0F]);
        }
        return r.toString();
    }

    /**
     * 版本比较
     * @param s1
     * @param s2
     * @return
     */
    public static int versionCompare(final String s1, final String s2) {
        String[] partsThis = s1.split("\\.");
        String[] partsThat = s2.split("\\.");
        int lengthThis = partsThis.length;
        int lengthThat = partsThat.length;
        int length = lengthThis < lengthThat ? lengthThis : lengthThat;
        // Skips the leading parts that are equal as strings; the first differing part is then
        // compared as integers, and the result is -1, 0 or 1.
        int i = 0;
        while (i < length && partsThis[i].equals(partsThat[i])) i++;
        if (i < lengthThis && i < lengthThat) {
            // Numeric, not textual: "1.10" against "1.9" compares 10 with 9 and gives 1. A
            // non-numeric differing part throws NumberFormatException.
            int diff = Integer.valueOf(partsThis[i]).compareTo(Integer.valueOf(partsThat[i]));
            return Integer.signum(diff);
        }
        // When one list of parts is a prefix of the other, the longer version is greater, so
        // ("1.2", "1.2.0") gives -1; equal strings give 0.
        return Integer.signum(lengthThis - lengthThat);
    }


    //16进制字符串
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
