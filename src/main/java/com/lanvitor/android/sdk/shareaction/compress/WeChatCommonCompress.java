/*
 * Shrinks share images to fit size limits. getCommonCompressResult decodes a file with a computed
 * sample size, re-encodes it at quality 80 and writes it to a temporary file.
 * getMiniProgramImageByteArray lowers JPEG quality until the bytes fit a limit. The
 * getZoomImageByteArray overloads all end in the three-argument one, which re-decodes at growing
 * sample sizes until the encoded bytes fit maxSize and recycles every bitmap it is given or
 * decodes. One lazily created instance is shared through getInstance.
 */
package com.lanvitor.android.sdk.shareaction.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ImageType;
import com.lanvitor.android.sdk.shareaction.util.ShareBitmapUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description 通用压缩方式
 */
@NBSInstrumented
public class WeChatCommonCompress {

    private static WeChatCommonCompress sInstance;

    private WeChatCommonCompress() {
    }

    public static WeChatCommonCompress getInstance() {
        if (sInstance == null) {
            sInstance = new WeChatCommonCompress();
        }
        return sInstance;
    }

    public static final int THUMB_SIZE_KB = 64 * 1024;
    public static final int THUMB_MINI_PROGRAM_SIZE_B = 128 * 1024;


    /**
     * 获取微信分享大图的通用压缩结果
     * @return 压缩后的本地图片路径
     */
    public String getCommonCompressResult(String shareImagePath) throws IOException, NullPointerException {
        // 强制对采样率inSampleSize进行压缩
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size is set before decoding, so the file is downscaled while it is read
        // rather than after a full-size bitmap exists.
        options.inSampleSize = ShareBitmapUtil.computeSampleSizeForWeChatLargeImage(shareImagePath);
        // If decoding fails this is null and the compress call below throws NullPointerException,
        // which the method declares.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(shareImagePath, options);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 按压缩80%的比例，压缩图片
        if (ImageType.isPng(shareImagePath)) {
            // png 压缩
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        } else if (ImageType.isWebp(shareImagePath)) {
            //webp 压缩
            bitmap.compress(Bitmap.CompressFormat.WEBP, 80, baos);
        } else {
            //其他直接默认为 jpg 压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }

        bitmap.recycle();

        String filePath = ShareFileUtil.getImageTmpPath(ShareEngine.getContext(), ShareFileUtil.getImgMd5Name(shareImagePath));

        FileOutputStream fos = new FileOutputStream(filePath); // 创建一个输出流对象
        fos.write(baos.toByteArray()); // write
        fos.flush();
        fos.close();
        baos.close();

        return filePath;
    }

    /**
     * 按压缩质量压缩图片大小，返回大小不超过输入的大小
     * 注：（小程序图片仅支持128KB大小JPG格式）
     * @param bitmap 需要压缩的图片源
     * @param limitSize 期望大小（单位：B）
     */
    public byte[] getMiniProgramImageByteArray(Bitmap bitmap, int limitSize, boolean needRecycled) {
        // A null or already recycled bitmap yields an empty array and is not recycled again.
        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[0];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality falls by one per try, so at most 100 encodings run, from quality 100 down to 1.
        int quality = 100;
        for (;;) {
            // The output is always JPEG. compress appends to baos, so the reset at the end of each
            // failed pass keeps each length check to a single encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] bytes = baos.toByteArray();
            //如果不大于limitSize就返回，否则循环压缩
            if (bytes.length <= limitSize){
                // With needRecycled the bitmap is recycled on both the success and the failure
                // exit; otherwise the caller can still use it.
                if (needRecycled) {
                    bitmap.recycle();
                }
                return bytes;
            }

            // Example: if quality 1 is still over limitSize, quality becomes 0 here, the loop
            // breaks and an empty array is returned.
            quality --;
            if (quality <= 0 || quality > 100) {
                //如果已经压缩到最低值还是超出，就不再压缩返回空
                break;
            }
            //在压缩前将baos清空
            baos.reset();
        }

        if (needRecycled) {
            bitmap.recycle();
        }
        return new byte[0];
    }

    //用于获取 本地图片文件 的 byte[]
    public byte[] getZoomImageByteArray(String filePath, double maxSize) {
        long startTime = System.currentTimeMillis();

        BitmapFactory.Options options = new BitmapFactory.Options();

        //计算需要压缩的倍数
        options.inSampleSize = ShareBitmapUtil.computeSampleSizeForIcon(filePath);

        Bitmap bitmap = null;

        //读取本地文件
        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);

        long endTime = System.currentTimeMillis();
        long usedTime = (endTime - startTime); // millisecond
        Log.w("shareaction", "读取耗时：" + usedTime + "ms");

        // An exact image/png type gives PNG and any type containing image/webp gives WEBP.
        // Anything else gives JPEG, including the null type left by a failed decode.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if ("image/png".equals(options.outMimeType)) {
            format = Bitmap.CompressFormat.PNG;
        } else if (options.outMimeType != null && options.outMimeType.contains("image/webp")) {
            format = Bitmap.CompressFormat.WEBP;
        }

        return getZoomImageByteArray(bitmap, maxSize, format);
    }

    //用于获取 位图 的 byte[]
    public byte[] getZoomImageByteArray(Bitmap bitmap, double maxSize) {
        // A null format lets the three-argument overload pick PNG for bitmaps with alpha and JPEG
        // otherwise.
        return getZoomImageByteArray(bitmap, maxSize, null);
    }




    //用于获取 位图 的 byte[]，format 为空时按是否有透明通道选择 PNG 或 JPEG
    public byte[] getZoomImageByteArray(Bitmap bitmap, double maxSize, Bitmap.CompressFormat format) {
        long startTime = System.currentTimeMillis();

        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[0];
        }

        if (format == null) {
            format = Bitmap.CompressFormat.JPEG;
            if (bitmap.hasAlpha()) {
                format = Bitmap.CompressFormat.PNG;
            }
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // This full-quality encoding only supplies bytes for the sample-size helper. The caller's
        // bitmap is recycled right after and must not be reused.
        bitmap.compress(format, 100, outputStream);
        bitmap.recycle();

        byte[] bitmapBytes = outputStream.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();

        //计算需要压缩的倍数
        options.inSampleSize = ShareBitmapUtil.computeSampleSizeForIcon(bitmapBytes);

        // Decoding with that sample size gives the first downscaled candidate. Its full-quality
        // encoding becomes bitmapBytes, the source for every retry below.
        bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, options);

        outputStream.reset();
        bitmap.compress(format, 100, outputStream);
        bitmap.recycle();
        
        bitmapBytes = outputStream.toByteArray();
        double bitmapLength = bitmapBytes.length;
        byte[] resultBytes = bitmapBytes;

        //循环判断如果压缩后图片是否大于maxSize 大于则以更大的采样率重新压缩
        int scale = 1;
        // maxSize is compared with the byte count. Scale runs 2, 4, 6, 8 and so on, and each pass
        // decodes bitmapBytes afresh rather than the previous result. For example, a 200000-byte
        // candidate against maxSize 65536 tries scale 2, then 4 if it is still too big; a
        // candidate that already fits is returned as is.
        while (bitmapLength > maxSize) {
            if (scale == 1) {
                scale = 2;
            } else {
                scale += 2;
            }

            BitmapFactory.Options retOptions = new BitmapFactory.Options();

            retOptions.inSampleSize = scale;

            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, retOptions);

            outputStream.reset();
            bitmap.compress(format, 100, outputStream);
            bitmap.recycle();

            resultBytes = outputStream.toByteArray();
            bitmapLength = resultBytes.length;

        }

        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        long usedTime = (endTime - startTime); // millisecond
        Log.w("shareaction", "压缩耗时：" + usedTime + "ms");

        return resultBytes;
    }
}
