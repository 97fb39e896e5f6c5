/*
 * Holds shared string keys for the maximum photo count and a file path.
 */
package com.lanvitor.takephoto.utils;

public class KeyUtils {

    public static final String KEY_TAKEPHOTO_MAX_NUM = "takephoto_max_num";

    public static final String KEY_FILE_PATH = "file_path";


}
