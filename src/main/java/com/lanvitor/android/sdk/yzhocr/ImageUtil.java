/*
 * Decodes image files into size-limited bitmaps and encodes bitmaps as JPEG bytes or files. The
 * two path-only entry points, getCompressedBitmap and the one-argument loadBitmap, first read only
 * the image bounds, pick a target size from them, then decode again with an inSampleSize from
 * calculateInSampleSize. getCompressedBitmap also redraws the decode to the exact target size,
 * applies the EXIF rotation and re-encodes it. An unreadable file gives an empty array or null.
 * getCompressedBitmap and the three-argument loadBitmap catch OutOfMemoryError during decoding
 * instead of letting it escape.
 */
package com.lanvitor.android.sdk.yzhocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@NBSInstrumented
public class ImageUtil {
    private static final String TAG = "Scan_" + ImageUtil.class.getSimpleName();

    public ImageUtil() {
    }


    /**
     * Takes the smaller of the rounded height and width ratios, so the side that needs less
     * shrinking decides the factor, and returns 1 when the bounds already fit. Example: 3000x4000
     * bounds with a 1080x1440 request give round(2.78) = 3 for both ratios, so the factor is 3. It
     * needs options.outWidth and outHeight already filled by a bounds-only decode.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        int heightRatio;
        int widthRatio;
        if (height <= reqHeight && width <= reqWidth) {
            return inSampleSize;
        } else {
            heightRatio = Math.round((float) height / (float) reqHeight);
            widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            return inSampleSize;
        }
    }


    /**
     * Encodes the whole bitmap as JPEG at quality 100 into memory. The bitmap is neither changed
     * nor recycled.
     */
    public static byte[] getBitmapByteArray(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 获取质量压缩的字节流, 返回字节流
     * @param path 路径
     * @return 字节流
     */
    public static byte[] getCompressedBitmap(String path) {
        // In this first pass the decoder fills only outWidth and outHeight and allocates no
        // pixels. A zero or negative size means the path could not be decoded, and the method then
        // returns an empty array.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap source = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        if (height <= 0 || width <= 0) {
            return new byte[0];
        }

        float widthF = (float) width;
        float heightF = (float) height;
        float ratio = widthF / heightF;
        int targetHeight;
        int targetWidth;
        // Images larger than 1080x1920 on either side are fitted into that box with their aspect
        // ratio kept; 0.5625 is 1080/1920. Narrower images are bound by height, wider ones by
        // width. Example: 3000x4000 has a ratio of 0.75, so it becomes 1080 wide and
        // 1080/3000*4000 = 1440 high.
        if (height > 1920 || width > 1080) {
            if (ratio < 0.5625F) {
                targetWidth = (int) (1920.0F / heightF * widthF);
                targetHeight = (int) 1920.0F;
            } else if (ratio > 0.5625F) {
                targetWidth = (int) 1080.0F;
                targetHeight = (int) (1080.0F / widthF * heightF);
            } else {
                targetWidth = (int) 1080.0F;
                targetHeight = (int) 1920.0F;
            }

            // The sample factor only shrinks the decode cheaply. The exact target size comes later
            // from the scale matrix, and clearing inJustDecodeBounds makes the next decode load
            // pixels.
            options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inTempStorage = new byte[16384];

            Bitmap result = null;

            try {
                // If this throws OutOfMemoryError, source keeps the bounds-only result. The
                // caller then gets an empty array.
                source = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return new byte[0];
            }

            // The output is allocated at exactly the target size. ARGB_8888 takes four bytes per
            // pixel, so a 1080x1440 target needs about 6.2 MB, which is why this allocation can
            // fail separately from the decode.
            try {
                result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return new byte[0];
            }

            // After the real decode, options.outWidth and outHeight hold the sampled size, so
            // these factors stretch whatever the decoder produced to exactly the target. Example:
            // a 1000x1334 decode for a 1080x1440 target gives scaleX 1.08 and scaleY about 1.079.
            float targetWidthF = (float) targetWidth;
            float scaleX = targetWidthF / (float) options.outWidth;
            float targetHeightF = (float) targetHeight;
            float scaleY = targetHeightF / (float) options.outHeight;
            float centerX = targetWidthF / 2.0F;
            float centerY = targetHeightF / 2.0F;
            Matrix scaleMatrix = new Matrix();
            // The source is drawn centred on the target centre and scaled about that same point,
            // so its edges land on the target edges. FILTER_BITMAP_FLAG smooths the resampling.
            scaleMatrix.setScale(scaleX, scaleY, centerX, centerY);
            Canvas canvas = new Canvas(result);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(source, centerX - (float) (source.getWidth() / 2), centerY - (float) (source.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));

            try {
                // Rotation is applied after scaling, so 90 and 270 degrees swap the output's width
                // and height. Other orientation values, flips included, leave the matrix as the
                // identity. If the EXIF data cannot be read, the unrotated bitmap is encoded.
                ExifInterface exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
                Matrix rotateMatrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotateMatrix.postRotate(90.0F);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotateMatrix.postRotate(180.0F);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotateMatrix.postRotate(270.0F);
                }

                result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), rotateMatrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The final encoding uses JPEG quality 85, lower than the 100 used by
            // getBitmapByteArray and saveBitmapToJPEGFile.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            return stream.toByteArray();
        } else {
            // Images already within 1080x1920 keep their size. calculateInSampleSize returns 1
            // here and both scale factors come out as 1, so only the EXIF rotation and the
            // quality-85 re-encode change the image.
            targetWidth = width;
            targetHeight = height;
            options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inTempStorage = new byte[16384];

            Bitmap result = null;

            try {
                source = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return new byte[0];
            }

            try {
                result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return new byte[0];
            }

            float targetWidthF = (float) targetWidth;
            float scaleX = targetWidthF / (float) options.outWidth;
            float targetHeightF = (float) targetHeight;
            float scaleY = targetHeightF / (float) options.outHeight;
            float centerX = targetWidthF / 2.0F;
            float centerY = targetHeightF / 2.0F;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(scaleX, scaleY, centerX, centerY);
            Canvas canvas = new Canvas(result);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(source, centerX - (float) (source.getWidth() / 2), centerY - (float) (source.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));

            try {
                ExifInterface exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
                Matrix rotateMatrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotateMatrix.postRotate(90.0F);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotateMatrix.postRotate(180.0F);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotateMatrix.postRotate(270.0F);
                }

                result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), rotateMatrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            return stream.toByteArray();
        }
    }

    /**
     * Decodes fileName with the caller's options, or fresh ones when null, and rotates the result
     * by the negated rotate angle when rotate is nonzero. The options object is changed in place:
     * inSampleSize is raised to at least 1 and doubled after each OutOfMemoryError. Any other
     * exception, including a null decode when rotation is requested, ends in a null result.
     */
    @Nullable
    public static Bitmap loadBitmap(String fileName, BitmapFactory.Options options, int rotate) {
        Bitmap bitmap2;
        if (options == null) {
            options = new BitmapFactory.Options();
        }

        if (options.inSampleSize < 1) {
            options.inSampleSize = 1;
        }

        // There are at most three decode attempts. Starting from inSampleSize 1 they use 1, 2 and
        // 4; after the third OutOfMemoryError tryCount is 0 and the loop exits with null.
        int tryCount = 3;
        boolean needRetry;
        do {
            tryCount--;
            needRetry = false;
            Bitmap bitmap1 = null;

            try {
                bitmap1 = NBSBitmapFactoryInstrumentation.decodeFile(fileName, options);
                if (rotate != 0) {
                    Matrix matrix = new Matrix();
                    // The angle is negated here, unlike rotate() below, which uses it as given.
                    // Filtering is off for this copy.
                    matrix.setRotate((float) (-rotate));
                    bitmap2 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, false);
                } else {
                    bitmap2 = bitmap1;
                }
            } catch (Exception e) {
                bitmap2 = null;
                e.getMessage();
                break;
            } catch (OutOfMemoryError e) {
                bitmap2 = null;
                e.getMessage();
                if (tryCount <= 0) {
                    break;
                }

                // 内存不足时加大采样率重试
                options.inSampleSize <<= 1;
                needRetry = true;
            }
        } while (needRetry);

        return bitmap2;
    }

    /**
     * Returns a filtered rotated copy and recycles the input unless createBitmap handed back the
     * same object, so callers must not use the passed bitmap afterwards. A 90 or 270 degree turn
     * swaps width and height.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degree);
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (bitmap2 != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return bitmap2;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to fileName and replaces any existing file. It
     * returns false for a null bitmap, an empty name or a path that cannot be opened; otherwise it
     * returns what compress reports. A failure while closing the stream is ignored and does not
     * change the result.
     */
    public static boolean saveBitmapToJPEGFile(String fileName, Bitmap bitmap) {
        if (bitmap != null && !TextUtils.isEmpty(fileName)) {
            FileOutputStream fileOutputStream = null;
            boolean result = false;

            try {
                fileOutputStream = new FileOutputStream(fileName);
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            } catch (FileNotFoundException e) {
                e.getMessage();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }

            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * Decodes sourcePath with only subsampling toward a target whose longer side is 1280, and
     * returns null if the bounds cannot be read. Unlike getCompressedBitmap it does not redraw to
     * the exact target, so the result is the source reduced by the sample factor alone.
     */
    public static Bitmap loadBitmap(String sourcePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(sourcePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        if (height <= 0 || width <= 0) {
            return null;
        }

        float ratio = (float) width / (float) height;
        int targetWidth = width;
        int targetHeight = height;
        // Example: 4000x3000 has a ratio of 1.33, so the target is 1280 wide and 1280/4000*3000 =
        // 960 high. Both ratios round(3.125) to 3, which becomes the sample factor.
        if (height > 1280 || width > 1280) {
            if (ratio < 1.0F) {
                targetWidth = (int) (1280.0F / (float) height * (float) width);
                targetHeight = (int) 1280.0F;
            } else if (ratio > 1.0F) {
                targetWidth = (int) 1280.0F;
                targetHeight = (int) (1280.0F / (float) width * (float) height);
            } else {
                targetHeight = (int) 1280.0F;
                targetWidth = (int) 1280.0F;
            }
        }

        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inTempStorage = new byte[16384];
        Bitmap statusBarBitmap = NBSBitmapFactoryInstrumentation.decodeFile(sourcePath, options);
        return statusBarBitmap;
    }
}
