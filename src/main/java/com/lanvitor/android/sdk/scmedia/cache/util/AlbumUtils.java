package com.lanvitor.android.sdk.scmedia.cache.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Where downloaded media are kept, and how they reach the system album.
 */
public class AlbumUtils {

    private static final String MEDIA_DIR = "scmedia/download";

    /**
     * The media download directory (created when missing).
     */
    public static String getMediaDirCreate(Context context) {
        // When getExternalCacheDir returns null (no shared storage), this becomes a path relative
        // to the process's working directory.
        File dir = new File(context.getExternalCacheDir(), MEDIA_DIR);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; the path is returned whether or not it could be
            // created.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Has the media scanner add the file to the system album.
     */
    public static void addToAlbum(Context context, String filePath) {
        // The application context keeps the scan from holding an activity. No callback is passed,
        // so callers are not told when the scan ends.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }
}
