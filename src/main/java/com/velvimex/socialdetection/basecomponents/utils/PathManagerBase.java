/*
 * Holds the app's storage directory paths as constants, each resolved once, when the class is
 * first loaded, from the app-specific external files directory of the context that CypAppUtils
 * returns. That context must therefore be available before any field here is first read. Each
 * directory comes from getExternalFilesDir, which creates it if it is missing.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import com.velvimex.core.base.utils.CypAppUtils;

public class PathManagerBase {

    /**
     * 附件储存路径
     */
    public static final String SDCARD_FJ_PATH = CypAppUtils.getContext().getExternalFilesDir("attachment").getAbsolutePath();
    /**
     * 照片储存路径
     */
    public static final String SDCARD_PHOTO_PATH = CypAppUtils.getContext().getExternalFilesDir("CypPhoto").getAbsolutePath();
    //裁剪图片储存路径
    public static final String CROP_PHOTO_PATH = CypAppUtils.getContext().getExternalFilesDir("velvimex/images/").getAbsolutePath();

    /**
     * 附加业务照片储存路径
     */
    public static final String SDCARD_ADDITIONAL_PHOTO_PATH = CypAppUtils.getContext().getExternalFilesDir("CloudCheck/").getAbsolutePath();
    /**
     * 电子签名照片储存路径
     */
    public static final String SDCARD_SIGN_PHOTO_PATH = CypAppUtils.getContext().getExternalFilesDir("Sign/").getAbsolutePath();

    /**
     * 视频图片 本地储存路径
     */
    public static final String VIDEO_PATH = CypAppUtils.getContext().getExternalFilesDir("socialdetection_").getAbsolutePath();

    /**
     * 照片根目录 (ends with a separator); the screens read it under these names.
     */
    public static final String rootPath = SDCARD_PHOTO_PATH + "/";
    /**
     * Alias of rootPath: the photo directory path with a trailing slash, so a file name can be
     * appended directly, as in .../CypPhoto/a.jpg.
     */
    public static final String basePath = rootPath;
    public static final String ROOT_PATH = rootPath;
    public static final String d = rootPath;
    public static final String albumPath = rootPath;
}
