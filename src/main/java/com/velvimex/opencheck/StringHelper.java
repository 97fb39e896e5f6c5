/*
 * Converts between byte arrays and hex text for device commands, and installs input filters on
 * EditText fields.
 */
package com.velvimex.opencheck;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {

    /**
     * byte -> hexString
     */
    public static String bytesToHexString(byte[] bytes, int length) {
        // Only the first length bytes are converted, so length must not exceed bytes.length. Each
        // byte becomes two uppercase digits, so {0x0A, 0xFF} gives "0AFF".
        StringBuffer retBuf = new StringBuffer(bytes.length);
        for (int i = 0; i < length; ++i) {
            String hexStr = Integer.toHexString(bytes[i] & 0xFF);
            if (hexStr.length() < 2) {
                retBuf.append(0);
            }
            retBuf.append(hexStr.toUpperCase());
        }
        return retBuf.toString();
    }

    public static String getStringFromRes(Context context, int id) {
        Resources res = context.getResources();
        return res.getString(id);
    }

    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public static byte[] hexStr2Bytes(String hexString) {
        // Spaces are removed and the text is uppercased first, so "aa 05" becomes bytes 0xAA 0x05.
        // Because len is length / 2, a trailing odd digit is ignored, and a non-hex pair makes
        // Integer.decode throw NumberFormatException.
        hexString = hexString.trim().replace(" ", "");
        hexString = hexString.toUpperCase(Locale.US);
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; ++i) {
            int start = i * 2;
            bytes[i] = (byte) (Integer.decode("0x" + hexString.substring(start, start + 1) + hexString.substring(start + 1, start + 2)) & 0xff);
        }
        return bytes;
    }

    /**
     * 禁止EditText输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Spaces are removed from the inserted text; the rest of it is kept.
                String text = source.subSequence(start, end).toString();
                // Returning null tells Android to keep the inserted text unchanged.
                if (text.contains(" "))
                    return text.replace(" ", "");
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 禁止EditText输入特殊字符
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"); //要过滤掉的字符

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source.toString());
                // A single forbidden character anywhere in the inserted text rejects the whole
                // insertion.
                if (matcher.find())
                    return "";
                return null;
            }
        };
        // setFilters replaces every filter already on the field, such as a length limit.
        editText.setFilters(new InputFilter[]{filter});
    }
}
