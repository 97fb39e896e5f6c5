/*
 * Saves captured images as JPEG files in the Captures folder of the app cache and returns their
 * absolute paths. A Bitmap is compressed in memory, the folder is emptied, and then SaveImageTask
 * writes the bytes while the caller waits for its result. The written file is announced to the
 * media scanner. All methods share only the Context given at construction, which supplies the
 * cache directory and sends the broadcast.
 */
package com.lanvitor.android.jarvis.webview.bridge.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BitmapUtils {

    private static final String FILE_DIR = "Captures";
    private static final String PICTURE_SUFFIX = ".jpg";
    private Context mContext;

    public BitmapUtils(Context context) {
        mContext = context;
    }

    public String savePicture(Bitmap bitmap) {
        // The name comes from generateFileName, so repeated calls use different files; for
        // example, a random 0.25 gives 025.jpg.
        return savePicture(generateFileName(), bitmap);
    }

    public String savePicture(String imageName, Bitmap bitmap) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps full JPEG quality. The bitmap is recycled right after, so callers must
        // not draw or reuse it once this returns.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        try {
            // Emptying the folder before each write keeps earlier captures from piling up; a
            // failure here is only logged, and the save still goes ahead.
            clearOldFile();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        String path = savePicture(imageName, baos.toByteArray());
        if (path != null) {
            // Marks the file for deletion when the Java VM exits normally.
            new File(path).deleteOnExit();
        }
        return path;
    }

    @Nullable public String savePicture(String priority, @NonNull byte[] data) {
        try {
            // get() blocks the calling thread until doInBackground finishes, so the path is
            // returned synchronously. The argument becomes the file name stem, and any failure,
            // including an interrupted wait, yields null.
            return new SaveImageTask(priority).execute(data).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void clearOldFile() {
        // Deletes every entry directly inside the Captures folder; if that folder is missing and
        // cannot be created, nothing happens.
        final File file = getOutputDir();
        if (file == null) {
            return;
        }

        File[] cacheFiles = file.listFiles();
        String cacheDes = "Cache file count " + cacheFiles.length;

        for (File cacheFile : cacheFiles) {
            String des = "Delete " + cacheFile.getName() + " " + cacheFile.delete();
        }
    }

    private String generateFileName() {
        // These are the digits of a random double with the dot removed, so 0.4213 becomes 04213.
        double aRandomNumber = Math.random();
        return String.valueOf(aRandomNumber).replace(".", "");
    }

    private File getOutputCacheFile(String priority) {
        final File file = getOutputDir();
        if (file == null) {
            return null;
        }

        // Builds cache/Captures/name.jpg; the FileOutputStream opened later overwrites any
        // existing file with that name.
        return new File(file.getPath() + File.separator + priority + BitmapUtils.PICTURE_SUFFIX);
    }

    /**
     * Returns the Captures subfolder of the app cache directory and creates both levels when they
     * are absent; it returns null if either mkdirs call fails.
     */
    private File getOutputDir() {
        File cacheRoot = mContext.getCacheDir();
        if (!cacheRoot.exists()) {
            if (!cacheRoot.mkdirs()) {
                return null;
            }
        }

        cacheRoot = new File(cacheRoot, BitmapUtils.FILE_DIR);

        if (!cacheRoot.exists()) {
            if (!cacheRoot.mkdirs()) {
                return null;
            }
        }

        return cacheRoot;
    }

    private File getOutputMediaFile(@Nullable String imageName) {
        if (isExternalStorageWritable()) {
            File mediaStorageDir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "carPictures");
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                return null;
            }

            if (TextUtils.isEmpty(imageName)) {
                imageName = UUID.randomUUID().toString();
            }

            return new File(
                    mediaStorageDir.getPath() + File.separator + "IMG_" + imageName + ".jpg");
        }
        return null;
    }

    /* Checks if external storage is available for read and write */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    private void scanFileAsync(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // Asks the system media scanner to index the newly written file.
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(new File(filePath)));
        mContext.sendBroadcast(scanFileIntent);
    }

    public class SaveImageTask extends AsyncTask<byte[], Void, String> {
        private String fileName;

        private SaveImageTask(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public String doInBackground(byte[]... params) {
            // Only params[0] is written. A null target file or an IOException makes the task
            // return null, and savePicture passes that null on.
            final File cacheFile = getOutputCacheFile(fileName);

            if (cacheFile == null) {
                return null;
            }

            try {
                final FileOutputStream fos = new FileOutputStream(cacheFile);
                fos.write(params[0]);
                fos.flush();
                fos.close();
                String path = cacheFile.getAbsolutePath();
                scanFileAsync(path);

                return path;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
