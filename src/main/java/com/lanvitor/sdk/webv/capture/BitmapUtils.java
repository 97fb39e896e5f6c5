/*
 * Turns a bitmap into a JPEG file in a "Captures" folder under the app cache directory and returns
 * the file's absolute path. savePicture(Bitmap) picks a random numeric name, compresses the bitmap
 * into memory and recycles it, then deletes the earlier files in the folder. It hands the bytes to
 * a SaveImageTask and blocks on get() until the background write finishes. The task finds its
 * target through getOutputDir, writes the bytes and broadcasts a media-scanner request for the
 * path. The saved file is also marked for deletion when the VM exits.
 */
package com.lanvitor.sdk.webv.capture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 文件操作工具类
 *
 */
public class BitmapUtils {
    private static final String PICTURE_SUFFIX = ".jpg";

    private static final String FILE_DIR = "Captures";

    /**
     * Supplies the cache directory and sends the scan broadcast, so it must stay valid for as long
     * as saves run.
     */
    private Context mContext;

    /**
     * Gives the inner task the cache file for a name; the result is null when the Captures folder
     * cannot be created.
     */
    public static File getCacheFileFor(BitmapUtils bitmapUtils, String name) {
        return bitmapUtils.getOutputCacheFile(name);
    }

    public static void scanSavedFile(BitmapUtils bitmapUtils, String filePath) {
        bitmapUtils.scanFileAsync(filePath);
    }

    /**
     * Runs before each save and removes every entry listed in Captures; a failed delete is not
     * retried.
     */
    private void clearOldFile() {
        File pictureDir = getOutputDir();
        if (pictureDir == null) {
            return;
        }
        File[] files = pictureDir.listFiles();
        String count = "Cache file count " + files.length;
        for (File file : files) {
            String log = "Delete " + file.getName() + " " + file.delete();
        }
    }

    /**
     * Math.random() lies in [0,1), so 0.4271 becomes "04271"; dropping the dot leaves ".jpg" as
     * the only extension.
     */
    private String generateFileName() {
        return String.valueOf(Math.random()).replace(".", "");
    }

    /**
     * For name "04271" this gives <cache>/Captures/04271.jpg.
     */
    private File getOutputCacheFile(String name) {
        File pictureDir = getOutputDir();
        if (pictureDir == null) {
            return null;
        }
        return new File(pictureDir.getPath() + File.separator + name + PICTURE_SUFFIX);
    }

    /**
     * Creates the cache directory and then Captures when either is missing, and returns null if
     * either mkdirs call fails.
     */
    private File getOutputDir() {
        File file = mContext.getCacheDir();
        if (!file.exists()) {
            boolean success = file.mkdirs();
            if (!success) {
                return null;
            }
        }
        File pictureDir = new File(file, FILE_DIR);
        if (!pictureDir.exists()) {
            boolean success = pictureDir.mkdirs();
            if (!success) {
                return null;
            }
        }
        return pictureDir;
    }

    /**
     * create file
     *
     * @param bmp 文件的标题
     * @return 文件
     */
    private File getOutputMediaFile(String bmp) {
        File picFile = null;
        // 创建保存图片的文件夹
        if (isExternalStorageWritable()) {
            // Only reached when storage is mounted; otherwise picFile stays null and null is
            // returned.
            File picStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "carPictures");
            if (!picStorageDir.exists()) {
                boolean suc = picStorageDir.mkdirs();
                if (!suc) {
                    return null;
                }
            }
            // 创建图片文件
            if (TextUtils.isEmpty(bmp)) {
                // An empty title is replaced by a random UUID, giving IMG_<uuid>.jpg.
                bmp = UUID.randomUUID().toString();
            }
            picFile = new File(picStorageDir.getPath() + File.separator + "IMG_" + bmp + PICTURE_SUFFIX);
        }
        return picFile;
    }

    /**
     * Checks if external storage is available for read and write
     * 检查存储卡是否有读写权限
     */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable, so a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /***
     * 扫描文件到媒体库
     */
    private void scanFileAsync(String filePath) {
        // An empty path sends no broadcast; otherwise the media scanner is asked to index that one
        // file.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        scanIntent.setData(uri);
        mContext.sendBroadcast(scanIntent);
    }

    /**
     * get() blocks the caller until doInBackground finishes, so the call is synchronous; an
     * interrupt or any task failure yields null.
     */
    public String savePicture(String name, byte[] bytes) {
        try {
            SaveImageTask t = new SaveImageTask(name);
            t.execute(bytes);
            String path = t.get();
            return path;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public String savePicture(Bitmap bitmap) {
        return savePicture(generateFileName(), bitmap);
    }

    public String savePicture(String name, Bitmap bitmap) {
        ByteArrayOutputStream fos = new ByteArrayOutputStream();
        // Quality 100; the bitmap is recycled right after, so callers must not draw or read it
        // once this returns.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // A failure while clearing old files is printed and does not stop the save.
        try {
            clearOldFile();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        String path = savePicture(name, fos.toByteArray());
        if (path != null) {
            File file = new File(path);
            file.deleteOnExit();
        }
        return path;
    }

    public BitmapUtils(Context context) {
        mContext = context;
    }

    /**
     * Takes one byte array and produces the absolute path of the written file, or null when the
     * folder is missing or writing fails.
     */
    public class SaveImageTask extends AsyncTask<byte[], Void, String> {

        private String fileName;

        private SaveImageTask(String name) {
            this.fileName = name;
        }

        @Override
        public String doInBackground(byte[]... data) {
            FileOutputStream outStream;
            File file = null;
            try {
                file = getCacheFileFor(BitmapUtils.this, fileName);
                if (file == null) {
                    return null;
                }

                outStream = new FileOutputStream(file);
                // Only the first array passed to execute is written; any further arrays are
                // ignored.
                outStream.write(data[0]);
                outStream.flush();
                outStream.close();
                String path = file.getAbsolutePath();
                // The scan is requested only after the bytes are flushed and the stream is closed.
                scanSavedFile(BitmapUtils.this, path);
                return path;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
