/*
 * Identifies an image file's format by reading its first bytes, turning them into an uppercase hex
 * string and comparing that string with the signature constants. Each check first needs a
 * non-empty path to an existing file. Each single-format check then reads exactly its signature's
 * byte count, while isWebp and isImage read 12 bytes.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageType {
    public static final String FIH_GIF = "47494638"; // GIF
    public static final String FIH_BMP = "424D"; // BMP
    public static final String FIH_TIF = "49492A"; // TIF
    public static final String FIH_JPG = "FFD8FF"; // JPG
    public static final String FIH_PNG = "89504E47"; // PNG
    public static final String FIH_WEBP_START = "52494646"; // WEBP_START
    public static final String FIH_WEBP_END = "57454250"; // WEBP_END

    /*
     * byte[]转16进制字符串
     *
     */
    private static String bytesToHexString(byte[] b) {
        // Each byte becomes two uppercase hex digits, with a leading zero for values under 16, so
        // 0x0A gives "0A". Null or empty input returns null.
        StringBuilder sb = new StringBuilder();
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    private static String getFileHeader(String path, int lenght) {
        // The result stays empty for a non-positive length, for a file shorter than the requested
        // length, or when opening or reading throws, because fileHeader is only replaced after a
        // full read.
        String fileHeader = "";
        if (lenght <= 0) {
            return fileHeader;
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            byte[] b = new byte[lenght];
            int count = is.read(b, 0, lenght);
            if (count < lenght) {
                //文件内容不足，无法判断。
                return fileHeader;
            }
            fileHeader = bytesToHexString(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileHeader;
    }

    private static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isGif(String path) {
        // Four bytes give eight hex characters, the whole length of FIH_GIF, so equals compares
        // the full header.
        return isFileExist(path) && getFileHeader(path, 4).equals(FIH_GIF);
    }

    public static boolean isBmp(String path) {
        return isFileExist(path) && getFileHeader(path, 2).equals(FIH_BMP);
    }

    public static boolean isTif(String path) {
        return isFileExist(path) && getFileHeader(path, 3).equals(FIH_TIF);
    }

    public static boolean isJpg(String path) {
        return isFileExist(path) && getFileHeader(path, 3).equals(FIH_JPG);
    }

    public static boolean isPng(String path) {
        return isFileExist(path) && getFileHeader(path, 4).equals(FIH_PNG);
    }

    public static boolean isWebp(String path) {
        if (isFileExist(path)) {
            String fileHeader = getFileHeader(path, 12);

            // Of the 24 hex characters, only the first eight and the last eight are checked; the
            // four bytes between them can hold anything.
            if (fileHeader.startsWith(FIH_WEBP_START) && fileHeader.endsWith(FIH_WEBP_END)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isImage(String path) {
        if (isFileExist(path)) {
            // Twelve bytes are read for every format, so a file under 12 bytes gets an empty
            // header and returns false here, even if a shorter check such as isBmp would accept
            // it.
            String fileHeader = getFileHeader(path, 12);
            return (fileHeader.startsWith(FIH_JPG) || fileHeader.startsWith(FIH_PNG)
                    || fileHeader.startsWith(FIH_GIF) || fileHeader.startsWith(FIH_TIF) || fileHeader.startsWith(FIH_BMP) || (fileHeader.startsWith(FIH_WEBP_START) && fileHeader.endsWith(FIH_WEBP_END)));
        } else {
            return false;
        }
    }

}
