/*
 * Shrinks local image files by resolution and, when a byte target is given, by JPEG quality,
 * writing each result to a new file beside the source and returning its file URI. compressPictures
 * copies the input list, fires onStart on the caller's thread, runs compressPictureWithLimits for
 * every URI on one shared worker thread, and posts the outcome to the main looper.
 * compressPictureNew does nothing for a negative width and uses compressPicture's fixed 1280-pixel
 * rule for width 0. Otherwise it scales to the target width, then lowers JPEG quality pass by pass
 * until the file fits. The source file is only read.
 */
package com.lanvitor.fengche.lib.sharepic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.fengche.lib.sharepic.listener.PictureCompressedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@NBSInstrumented
public class PictureCompression {
    
    /**
     * One thread shared by all calls, so batches queue and run one at a time in submission order.
     */
    private static final ExecutorService THREAD_POOL = Executors.newSingleThreadExecutor();
    
    // 压缩质量值（0-100），0 为最小体积，100 为最大体积
    private static final int DEFAULT_QULITY_VALUE = 85;
    // 默认压缩规则的边长界限值
    private static final int LIMIT_SIZE = 1280;
    private static final String TAG = "PictureCompression";
    
    /**
     * Only forwards to compressPictureNew, so limitWidth keeps its meaning there: a negative value
     * skips, zero selects the 1280 rule, and a positive value is a pixel width.
     */
    public static Uri compressPictureWithLimits(Uri uri, int limitWidth, int limitSize) {
        return compressPictureNew(uri, limitWidth, limitSize);
    }
    
    /**
     * 压缩照片
     * <p/>
     * 压缩规则：
     * 宽高都不超过 1280px 时不压缩
     * 长宽比 <= 2 则将长边缩放到 1280px
     * 长宽比 > 2 且宽高都不小于 1280px 则将短边缩放到 1280px，否则不压缩
     *
     * @param uri 图片地址
     * @return Uri
     */
    private static Uri compressPicture(Uri uri) {
        
        // Starts as the input, so every early return and every caught error hands back the
        // original URI.
        Uri pictureUri = uri;
        try {
            
            // new File(URI) accepts only absolute file: URIs; any other scheme throws and is
            // caught, leaving the input unchanged.
            File file = new File(new URI(pictureUri.toString()));
            
            Bitmap oldPic;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass only fills options.outWidth and outHeight; no
            // pixels are loaded.
            oldPic = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);
            
            String logOptions = "compressPicture: options.outWidth = " + options.outWidth + ", options.outHeight = "
                    + options.outHeight;
            
            // 当图片宽高都不超过1280，则直接返回
            if (options.outWidth <= LIMIT_SIZE && options.outHeight <= LIMIT_SIZE) {
                return pictureUri;
            }
            
            // 计算压缩比例
            int longSide;
            int shortSide;
            if (options.outWidth > options.outHeight) {
                longSide = options.outWidth;
                shortSide = options.outHeight;
            } else {
                longSide = options.outHeight;
                shortSide = options.outWidth;
            }
            
            int proportionSize = 0;
            // Example: 3000x2000 has ratio 1.5, so the long side 3000 is the base and the scale is
            // 1280/3000, about 0.427, giving roughly 1280x853.
            if (longSide * 1.0f / shortSide <= 2.0f) {
                proportionSize = Math.max(options.outWidth, options.outHeight);
            } else {
                // 长宽比大于2时，只有宽高都不小于1280才按短边压缩，否则直接返回
                if (options.outWidth >= LIMIT_SIZE && options.outHeight >= LIMIT_SIZE) {
                    // Example: 4000x1500 has ratio about 2.67 and both sides at least 1280, so the
                    // short side 1500 is the base and the result is about 3413x1280; 3000x1000 is
                    // returned unchanged instead.
                    proportionSize = Math.min(options.outWidth, options.outHeight);
                } else {
                    return pictureUri;
                }
            }
            
            // The scale is at most 1, because in the first branch the long side exceeds 1280 and
            // in the second the short side is at least 1280. A side of exactly 1280 gives 1, which
            // skips writing.
            float proportion = (float) LIMIT_SIZE / (float) proportionSize;
            if (proportion != 1) {
                
                Bitmap newPic;
                // The new name appends a timestamp and _compression to the source path, so the
                // source is kept.
                File pictureNew = new File(file.getAbsolutePath() + "_" + System.currentTimeMillis() + "_compression");
                options.inMutable = true;
                options.inJustDecodeBounds = false;
                Matrix matrix = new Matrix();
                matrix.setScale(proportion, proportion);
                // Same options with inJustDecodeBounds cleared, so this second decode loads the
                // full pixels.
                oldPic = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);
                // 创建缩小后的图片
                newPic = Bitmap.createBitmap(oldPic, 0, 0, oldPic.getWidth(), oldPic.getHeight(), matrix, true);
    
                String logNewPic = "compressPicture: newPic.Width = " + newPic.getWidth() + ", newPic.Height = "
                        + newPic.getHeight();
    
                // 将图片保持到文件中
                FileOutputStream outputFileStream = new FileOutputStream(pictureNew);
                // Quality 100, so on this path only the scale shrinks the image; the output is
                // JPEG whatever the source format.
                newPic.compress(Bitmap.CompressFormat.JPEG, 100, outputFileStream);
                outputFileStream.close();
                pictureUri = Uri.fromFile(pictureNew);
                
                // 释放资源
                if (!oldPic.isRecycled()) {
                    oldPic.recycle();
                }
                
                if (!newPic.isRecycled()) {
                    newPic.recycle();
                }
            }
            
        } catch (Throwable t) {
            // Throwable also covers OutOfMemoryError from the full decode. Once pictureUri points
            // at the new file, a later error still returns that new URI.
            t.printStackTrace();
        }
        
        return pictureUri;
    }
    
    /**
     * 压缩图片尺寸和体积
     * <p/>
     * 压缩流程：
     * 1、如果图片宽度和文件大小都不超过目标值，则返回
     * 2、判断文件宽度，如果文件宽度不大于目标宽度，则不压缩分辨率
     * 3、通过设置宽度缩放比例压缩尺寸
     * 4、通过压缩图片质量的方式压缩文件大小
     *
     * @param uri 图片地址
     * @param width 目标宽度（0 按默认规则压缩，负数不压缩）
     * @param size 目标大小(单位 KB)
     * @return Uri
     */
    private static Uri compressPictureNew(Uri uri, int width, int size) {
        
        // A negative width returns the input at once, even when size is positive.
        if (width < 0) {
            return uri;
        }
        
        // Zero width hands off to the 1280 rule, which ignores size.
        if (width == 0) {
            return compressPicture(uri);
        }
    
        Uri pictureUri = uri;
        try {
            File file = new File(new URI(pictureUri.toString()));
                
            Bitmap oldPic;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            oldPic = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);
                
            String logOptions = "compressPicture: options.outWidth = " + options.outWidth + ", options.outHeight = "
                    + options.outHeight;
        
            int finalWidth = options.outWidth;
            // Example: size 200 gives 204800 bytes. When size <= 0 there is no size target, so only
            // the width check gates compression.
            int finalSize = size * 1024;
                
            // 当图片宽度大于目标宽度，或文件大小大于指定文件大小的时候才进行压缩
            if (finalWidth > width || (size > 0 && file.length() > finalSize)) {
        
                // 获取压缩文件
                File outputFile = file;
                // path names the file the next step decodes: the source first, then each newly
                // written output.
                String path = file.getAbsolutePath();
                options.inMutable = true;
                options.inJustDecodeBounds = false;
        
                // 压缩分辨率
                if (width < finalWidth) {
            
                    // Example: width 1080 on a 4000x3000 photo gives 1080/4000 = 0.27, so the new
                    // file is 1080x810.
                    float proportion = width * 1.0f/finalWidth;
                    outputFile = new File(file.getAbsolutePath() + "_" + System.currentTimeMillis() + 
                            "_compression");
                    Matrix matrix = new Matrix();
                    matrix.setScale(proportion, proportion);
                    oldPic = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
                    // 创建缩小后的图片
                    Bitmap newPic = Bitmap.createBitmap(oldPic, 0, 0, oldPic.getWidth(), oldPic.getHeight(), 
                            matrix, true);
                    // 将图片保持到文件中
                    FileOutputStream outputFileStream = new FileOutputStream(outputFile);
                    newPic.compress(Bitmap.CompressFormat.JPEG, 100, outputFileStream);
                    outputFileStream.close();
                    // 释放资源
                    if (!oldPic.isRecycled()) {
                        oldPic.recycle();
                    }
                    if (!newPic.isRecycled()) {
                        newPic.recycle();
                    }
            
                    path = outputFile.getPath();
                    // 如果目标大小不大于0，或缩放后的文件已不超过目标大小，则直接返回
                    if (finalSize >= outputFile.length() || size <= 0) {
                        return Uri.fromFile(outputFile);
                    }
                }
        
                // 压缩文件大小
                int qualityValue = DEFAULT_QULITY_VALUE;
                // Reached only with size > 0, because without a size target the scaling branch has
                // already returned. Each pass re-decodes the last output and encodes it one
                // quality step lower (85, 84, 83 and so on), so JPEG losses add up. The loop ends
                // only by returning or by an exception reaching the catch.
                while (true) {
            
                    outputFile = new File(file.getAbsolutePath() + "_" + System.currentTimeMillis() +
                            "_compression");
                    Bitmap oldPicCompress = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
                    // The previous pass's file is no longer needed once decoded. It is deleted before
                    // outputFile is written, as both get the same name within one millisecond.
                    if (!path.equals(file.getAbsolutePath())) {
                        new File(path).delete();
                    }
                    // No matrix here, so the dimensions stay the same and only the JPEG quality
                    // changes the byte count.
                    Bitmap newPic = Bitmap.createBitmap(oldPicCompress, 0, 0, oldPicCompress.getWidth(), oldPicCompress
                            .getHeight());
                    // 将图片保持到文件中
                    FileOutputStream outputFileStream = new FileOutputStream(outputFile);
                    newPic.compress(Bitmap.CompressFormat.JPEG, qualityValue, outputFileStream);
            
                    qualityValue -= 1;
                    outputFileStream.close();
        
                    String logNewPic = "compressPicture: newPic.Width = " + newPic.getWidth() + ", newPic.Height = "
                            + newPic.getHeight() + ", newPic.count = " + newPic.getByteCount() +
                            ", " + " oldPic.count = " + oldPicCompress.getByteCount() 
                            + ", file.count = " + outputFile.length()
                            + ", qualityValue = " + qualityValue;
                    // 释放资源
                    if (!oldPicCompress.isRecycled()) {
                        oldPicCompress.recycle();
                    }
            
                    if (!newPic.isRecycled()) {
                        newPic.recycle();
                    }
            
                    // 如果压缩图片小于目标大小，则返回压缩图片
                    if (finalSize > outputFile.length()) {
                        return Uri.fromFile(outputFile);
                    }
            
                    path = outputFile.getPath();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return pictureUri;
    }

    /**
     * Calls onStart synchronously on the caller's thread with a copy of the list. The batch works
     * from that copy, so later changes to the caller's list do not affect it.
     */
    public static void compressPictures(final ArrayList<Uri> uris, final int width, final int size, 
                                        final PictureCompressedListener listener) {

        final ArrayList<Uri> copy = new ArrayList<>();
        copy.addAll(uris);
        listener.onStart(copy);

        // Bound to the main looper, so onSuccess and onFailure run on the main thread whichever
        // thread called this.
        final Handler handler = new Handler(Looper.getMainLooper());
        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {

                final ArrayList<Uri> newUris = new ArrayList<>();
                for (Uri uri : copy) {
                    // null comes back only for a null entry, so such entries are dropped; results
                    // keep the input order.
                    Uri newUri = compressPictureWithLimits(uri, width, size);
                    if (newUri != null) {
                        newUris.add(newUri);
                    }
                }

                // An empty result, from an empty or all-null input, is reported as onFailure with
                // an empty path string and a NullPointerException, never as onSuccess.
                if (!newUris.isEmpty()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(newUris);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure("", new NullPointerException("Uris is NULL!"));
                        }
                    });
                }
            }
        });
    }
}
