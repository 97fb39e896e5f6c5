/*
 * File helpers for staging share images: they pick a cache directory, build .jpg paths in it,
 * write image data there from a stream or a Bitmap, measure folders and derive file names from
 * URLs. Both saveImage overloads write to the path from getImageTmpPath, replacing any file
 * already there.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ShareFileUtil {

    public static boolean checkFileExist(String filePath) {

        File file = new File(filePath);
        // An empty file counts as missing.
        return file.exists() && file.length() > 0;
    }


    public static long getFolderSize(File file) {

        long size = 0;
        try {
            // Recurses into subdirectories. Any exception stops the walk and returns the size
            // summed so far, so a path that is not a directory gives 0.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {

                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getTmpPath(Context context) {
        String path="" ;

        // Uses the external cache dir, then the internal cache dir, then the fixed
        // /data/local/tmp, taking the first that is non-null and exists.
        File file = context.getExternalCacheDir();
        if (file!=null&&file.exists()) {
            path=file.getAbsolutePath();
        } else {

            file=context.getCacheDir();
            if (file!=null&&file.exists()) {
                path=file.getAbsolutePath();
            }else {
                path="/data/local/tmp";
            }
        }


        return path;
    }

    public static String getImageTmpPath(Context context, String name) {
        // The .jpg extension is added whatever the content's format.
        return getTmpPath(context) + File.separator +  name + ".jpg";
    }

    public static String saveImage(Context context,InputStream inputStream,String tmpName) {

        String path = getImageTmpPath(context,tmpName);

        FileOutputStream fos = null;
        // Copies in 4096-byte chunks until the end of the stream. The method closes inputStream as
        // well as its own output, so callers must not reuse it. It returns the path on success and
        // null after an IOException.
        try {
            File f = new File(path);
            fos = new FileOutputStream(f);
            byte[] buffer = new byte[4096];
            int r;
            while ((r = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, r);
            }
            fos.flush();

            return path;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return null;
    }

    public static String saveImage(Context context,Bitmap bitmap,String tmpName) {

        // Returns an empty string, not null, for a null or recycled bitmap and after an
        // IOException. Otherwise the bitmap is written as JPEG at quality 100.
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }

        String path = getImageTmpPath(context,tmpName);

        FileOutputStream fos = null;
        try {
            File f = new File(path);
            fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();

            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return path;
    }
    //转换将网络地址转为16进制字符串
    private static String toMd5(String data){
        String sign="";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data.getBytes(Charset.forName("US-ASCII")),0,data.length());
            byte[] signs = md5.digest();
            BigInteger bigInteger=new BigInteger(1,signs);
            // Lowercase hex zero-padded to twice the digest's byte count, so the 16-byte MD5 gives
            // 32 characters.
            sign = String.format("%0" + (signs.length << 1) + "x", bigInteger);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sign;
    }

    public static String getImgMd5Name(String url){

        String prefix = "http_img_";

        String fileName = toMd5(url);

        // The hash is empty only when MD5 is unavailable; the name then becomes http_img_ plus at
        // most the last 12 characters of the URL. A successful hash is returned without that
        // prefix.
        if(TextUtils.isEmpty(fileName)){
            fileName = url;

            if(url.length()>12){
                fileName = fileName.substring(fileName.length()-12);
            }
            fileName = prefix+fileName;
        }

        return fileName;
    }
}
