/*
 * Fixed storage paths under the external storage directory, each evaluated once when the class
 * loads, so a change to that directory later is not picked up. Most end with a slash so file names
 * can be appended directly, and the dot-prefixed folder names are hidden on Unix-style file
 * systems.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.os.Environment;

public class PathManagerBase {
    public static final String SDCARD_FJ_PATH = (Environment.getExternalStorageDirectory() + "/.attachment/");

    public static final String SDCARD_BATCH_IMAGE_PATH = (Environment.getExternalStorageDirectory() + "/.batch/");

    public static final String SDCARD_PHOTO_PATH = (Environment.getExternalStorageDirectory() + "/.CypPhoto/");

    public static final String SDCARD_ADDITIONAL_PHOTO_PATH = (Environment.getExternalStorageDirectory() + "/.CloudCheck/");
    //展示信息签署图片生成文件目录
    public static final String SDCARD_SIGN_PHOTO_PATH = (Environment.getExternalStorageDirectory() + "/.Sign/");
    //用户大头像地址
    public static final String SDCARD_BIG_PHOTO_PATH = (Environment.getExternalStorageDirectory() + "/.BigPhoto/");
    //用户小头像地址
    public static final String SDCARD_SMALL_PHOTO_PATH = (Environment.getExternalStorageDirectory() + "/.SmallPhoto/");

    /**
     * Unlike the other paths this has no trailing slash; SDCARD_NOT_SEEN_PATH adds its own
     * separator on top of it.
     */
    public static final String SDCARD_ROOT_DIRECTORY = Environment.getExternalStorageDirectory() + "";

    //No seen image storage address
    public static final String SDCARD_NOT_SEEN_PATH = (SDCARD_ROOT_DIRECTORY + "/NotSeen/");
}
