package com.lanvitor.android.sdk.scmedia.cache.proxy;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Cache directory and file names of downloads.
 */
public class StorageUtils {

    private static final String INDIVIDUAL_DIR_NAME = "video-cache";

    /**
     * The app's own cache directory for videos, on external storage when there is one.
     */
    public static File getIndividualCacheDirectory(Context context) {
        // getExternalCacheDir gives null when external storage is unavailable; the internal cache
        // directory is used then.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, INDIVIDUAL_DIR_NAME);
    }

    /**
     * MD5 of the url plus its extension: the same url always gets the same name.
     */
    public static String generateFileNameWithUrl(String url) {
        // For example, a url ending in .mp4 gets 32 hex digits followed by ".mp4".
        return withExtension(ProxyCacheUtils.computeMD5(url), url);
    }

    /**
     * The current time in milliseconds plus the url's extension: a new name for each download.
     */
    public static String generateFileNameWithTime(String url) {
        return withExtension(String.valueOf(System.currentTimeMillis()), url);
    }

    private static String withExtension(String name, String url) {
        String extension = ProxyCacheUtils.getExtension(url);
        // No dot is added when the url has no extension.
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }
}
