/*
 * Builds paths for PNG images saved under a tangram folder in the public DCIM directory, creating
 * the folder when it is missing.
 */
package com.lanvitor.basic.platform.markting.common.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapUtils {

    public static final String PATH_TANGRAM_PHOTO = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/tangram";

    public static File generatePngFile() {
        File folder = new File(PATH_TANGRAM_PHOTO);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, generatePngFileName());
    }

    public static String generatePngFileName() {
        Date time = new Date(System.currentTimeMillis());
        // The name is IMG_ plus the date and time to the millisecond, so two calls within one
        // millisecond yield the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS", Locale.CHINA);
        return sdf.format(time) + ".png";
    }
}
