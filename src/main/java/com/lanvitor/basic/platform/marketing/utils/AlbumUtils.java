/*
 * Saves a file, or a list of pictures, into the device gallery. On Android Q and later, a
 * MediaStore entry is inserted under DCIM/Camera or DCIM/DSC, chosen by the MIME type guessed from
 * the file extension, and the file bytes are streamed into it. On older versions, the file is
 * copied into the same folder on external storage and handed to the media scanner.
 * addMultiPicToAlbum decodes each picture, re-encodes it as a PNG in the cache folder, saves that
 * copy through the same path and then deletes it.
 */
package com.lanvitor.basic.platform.marketing.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class AlbumUtils {
    /**
     * 将文件保存到相册,兼容Android Q
     */
    public static void addToAlbum(final Context context, final String filePath) {
        // The two-argument form always files into DCIM/DSC; only the three-argument form with
        // isCamera true targets DCIM/Camera.
        addToAlbum( context, filePath,false);
    }

    /**
     * Copies in 1 KB chunks and returns false on any exception, in which case moveVideoToDCIM
     * requests no scan.
     */
    private static boolean copyFile(String oldPath, String newPath) {
        try {
            int byteRead;
            FileInputStream inStream = new FileInputStream(oldPath);
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            while ((byteRead = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteRead);
            }

            inStream.close();
            fs.flush();
            fs.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The MIME type comes only from the path's extension, for example "/x/a.mp4" gives "mp4" and
     * then "video/mp4"; the file content is never inspected, and an empty extension returns null.
     */
    private static String getSupposablyMime(String url) {
        String type = null;
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if(TextUtils.isEmpty(extension)){
            return null;
        }
        type = mime.getMimeTypeFromExtension(extension);
        return type;
    }

    /**
     * Used below Android Q; it copies any file type, images as well as videos, and leaves the
     * original in place.
     */
    private static void moveVideoToDCIM(Context context,String filePath,boolean isCamera){
        File mFileTemp = new File(filePath);
        File file;
        String folderName=isCamera?"Camera":"DSC";
        // The path is <external storage>/DCIM/Camera/ or <external storage>/DCIM/DSC/, and it is
        // created if missing; a file with the same name there is overwritten by FileOutputStream.
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + folderName + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, mFileTemp.getName());

        // The media scanner is only asked to index the copy after copyFile reports success.
        if(copyFile(mFileTemp.getAbsolutePath(),file.getAbsolutePath())){
            //通知相册更新
            MediaScannerConnection.scanFile(context, new String[]{
                    file.getAbsolutePath()}, null, // mimeTypes
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) { }
                    });
        }
    }

    /**
     * Re-encodes the bitmap as a PNG named IMG_<yyyyMMdd_HHmmssSSS>.png, for example
     * IMG_20240101_120000123.png, in the app's cache folder, and returns null on failure.
     */
    private static String saveBitmap(Context context,Bitmap bitmap,String filePath){
        try {
            File mFileTemp = new File(filePath);

            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);
            String time = format.format(date);
            File file=new File(context.getCacheDir(),"IMG_" + time +".png");
            FileOutputStream fos = new FileOutputStream(file);
            //写入数据
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            //关闭流
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each Uri's path is decoded as a local file; if decoding or saving fails, saveBitmap returns
     * null and addToAlbum returns at once for that entry.
     */
    public static void addMultiPicToAlbum(Context context,List<Uri> picUris){
        for (int i = 0; i < picUris.size(); i++) {
            final String filePath = picUris.get(i).getPath();
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
            String savedFile=saveBitmap(context,bitmap,filePath);
            // Pictures go to DCIM/Camera; the temporary PNG is deleted only after addToAlbum has
            // returned, which on Q and later is after its bytes were streamed into MediaStore and
            // on older versions after the copy.
            addToAlbum(context, savedFile,true);
            if (savedFile != null) {
                new File(savedFile).delete();
            }
        }
    }

    public static void addToAlbum(final Context context, final String filePath,boolean isCamera) {
        if (filePath == null) {
            return;
        }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String displayName;
            File file = new File(filePath);
            String fileName = file.getName();
            // DISPLAY_NAME drops only the last extension, so "IMG_1.png" becomes "IMG_1", while
            // TITLE keeps the full name.
            if (fileName.lastIndexOf(".") != -1) {
                displayName = fileName.substring(0, fileName.lastIndexOf("."));
            } else {
                displayName = fileName;
            }

            ContentValues values = new ContentValues();
            Uri contentUri = null;
            String mimeType;
            mimeType=getSupposablyMime(filePath);
            // With a null MIME type nothing is inserted, and a type that is neither image nor
            // video returns before the insert.
            if (mimeType != null) {
                if (mimeType.startsWith("image/")) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                    values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                    values.put(MediaStore.Images.Media.TITLE, fileName);
                    if(isCamera){
                        // RELATIVE_PATH decides the gallery folder of the new entry: DCIM/Camera/
                        // or DCIM/DSC/.
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera/");
                    }else{
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/DSC/");
                    }

                } else if (mimeType.startsWith("video/")) {
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
                    values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                    values.put(MediaStore.Video.Media.TITLE, fileName);
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    if(isCamera){
                        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera/");
                    }else{
                        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/DSC/");
                    }
                } else {
                    return;
                }

                ContentResolver resolver = context.getContentResolver();
                // insert can return null; then no output stream is opened, and the input stream is
                // only opened and closed.
                Uri uri = resolver.insert(contentUri, values);

                BufferedInputStream bis = null;
                OutputStream os = null;
                try {
                    bis = new BufferedInputStream(new FileInputStream(filePath));
                    if (uri != null) {
                        os = resolver.openOutputStream(uri);
                    }
                    if (os != null) {
                        // Streams in 4 KB chunks from the source file into the MediaStore entry.
                        byte[] buffer = new byte[4 * 1024];
                        int read;
                        while ((read = bis.read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                        }
                        os.flush();
                    }
                } catch (IOException e) {
                    // 写入失败时只关闭流
                } finally {
                    // Both streams are closed in finally, output first, whether or not the copy
                    // failed.
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (bis != null) {
                            bis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }
            } else {
                // Below Android Q, the file is copied directly into the DCIM folder instead of
                // going through MediaStore.
                moveVideoToDCIM(context,filePath,isCamera);
        }
    }
}
