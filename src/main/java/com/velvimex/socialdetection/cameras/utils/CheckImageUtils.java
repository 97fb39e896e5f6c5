package com.velvimex.socialdetection.cameras.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Checks that a photo or video path can be used before it is shown or uploaded: a server path
 * (http...) is taken as it is; a local file must exist, and a photo must decode as an image.
 */
public class CheckImageUtils {

    public static boolean checkImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Any string starting with "http" passes, https included, without a network check.
        if (path.startsWith("http")) {
            return true;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header. outWidth stays -1 when the file is not an image, so the test
        // below fails.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static boolean checkVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A video is checked only for existing with a size above zero; its content is not read.
        return file.isFile() && file.length() > 0;
    }
}
