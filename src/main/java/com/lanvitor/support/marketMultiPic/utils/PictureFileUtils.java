/*
 * Moves picture files into the public DCIM Camera folder under fresh timestamped PNG names, then
 * asks the media scanner to index them. moveToDCIMAndScanFile drives the flow: each URI path goes
 * through movePicToDfcPath, which hands back the old file whenever the move cannot happen. The
 * scan list therefore holds new paths where moves succeeded and original paths elsewhere.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PictureFileUtils {


    /**
     * Computed once at class load from the external storage DCIM directory.
     */
    public static final String DFC_PHOTO_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Camera";

    public static String getPngFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmssSSS",
                Locale.CHINA);
        Random random = new Random();
        // The random part is the text of nextDouble with its dot removed, cut to five characters,
        // e.g. 0.73841 gives "073841" and then "07384".
        return dateFormat.format(date)
                + "_"
                + String.valueOf(random.nextDouble()).replace(".", "")
                .substring(0, 5) + ".png";
    }



    public static File movePicToDfcPath(File file){
        if(file.exists() && Environment.getExternalStorageDirectory().canWrite()) {
            File dir = new File(DFC_PHOTO_PATH);
            if(!dir.exists()){
                dir.mkdirs();
            }
            File destFile = new File(dir, getPngFileName());

            // renameTo reports failure with false; in that case, or when the file is missing or
            // external storage is not writable, the original file is returned.
            if(file.renameTo(destFile)){
                destFile.setLastModified(System.currentTimeMillis());
                return destFile;
            }
        }
        return file;
    }

    public static void moveToDCIMAndScanFile(Context context, List<Uri> fileUris) {
        int length = fileUris.size();
        String[] paths = new String[length];
        for(int i=0; i<fileUris.size(); i++) {
            String path = fileUris.get(i).getPath();
            // Entries with empty paths stay null here and are left out of the scan.
            if(!TextUtils.isEmpty(path)) {
                File newFile = movePicToDfcPath(new File(path));
                paths[i] = newFile.getAbsolutePath();
            }
        }
        List<String> scanPaths = new ArrayList<>();
        for (String p : paths) {
            if (p != null) {
                scanPaths.add(p);
            }
        }

        // The scan runs asynchronously and its callback does nothing, so the method returns
        // without waiting and the scan results are not used.
        MediaScannerConnection.scanFile(
                context,
                scanPaths.toArray(new String[0]),
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }
}
