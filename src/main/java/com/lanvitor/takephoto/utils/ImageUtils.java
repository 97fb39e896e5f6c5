/*
 * Decodes, rotates, downloads and saves bitmaps for the photo flow. Camera byte arrays go through
 * decodeSampledBitmapFromByte, which sizes the decode to the screen using calculateInSampleSize
 * and computeInitialSampleSize. roatePic then rotates that decoded bitmap. saveStick draws sticker
 * bitmaps onto a copy of a source image after mapping their matrices back through the inverse crop
 * matrix, then passes the result to savePic, which writes a PNG under the public Pictures folder.
 * Every member is static, and savePic keeps its latest Uri in a shared static field.
 */
package com.lanvitor.takephoto.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.stick.Matrix3;
import com.lanvitor.takephoto.stick.stickinf.StickerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

@NBSInstrumented
public class ImageUtils {
    /**
     * Holds the last Uri produced by savePic; each call overwrites it, so concurrent saves share
     * one value.
     */
    private static Uri fileContentUri;

    /**
     * 计算图片的取样比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // Rounds the raw ratio up to a power of two up to 8 and to a multiple of 8 above that: 3
        // becomes 4, 5 becomes 8, and 11 becomes (11+7)/8*8 = 16.
        int initialSize = computeInitialSampleSize(options, reqWidth, reqHeight);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * The requested width arrives as minSideLength and the requested height as maxNumOfPixels. For
     * a 4000x3000 image and a 1080x1920 request, lowerBound = ceil(sqrt(12,000,000/2,073,600)) = 3
     * and upperBound = min(floor(3.70), floor(2.77)) = 2, so 3 is returned and
     * calculateInSampleSize turns it into 4.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength,
                                                int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        long maxNumOfPixelsLong = minSideLength * maxNumOfPixels;
        int minSide = Math.min(maxNumOfPixels, minSideLength);
        // A negative product falls back to 1 and a negative side falls back to 128, so neither
        // bound is computed from a negative divisor.
        int lowerBound = (maxNumOfPixelsLong < 0) ? 1 : (int) Math.ceil(Math.sqrt(w * h
                / maxNumOfPixelsLong));
        int upperBound = (minSide < 0) ? 128 : (int) Math.min(
                Math.floor(w / minSide),
                Math.floor(h / minSide));

        // When the side bound is below the pixel bound, the pixel bound wins; otherwise the side
        // bound is used unless only it is unusable.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if ((maxNumOfPixelsLong < 0) && (minSide < 0)) {
            return 1;
        } else if (minSide < 0) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 根据图片的字节数组进行取样压缩
     */
    public static Bitmap decodeSampledBitmapFromByte(Context context, byte[] image) {
        // The screen size in pixels serves as the requested width and height.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass with inJustDecodeBounds only fills outWidth and outHeight, which the
        // sample size and density values below need.
        opts.inJustDecodeBounds = true;
        opts.inMutable = true;
        Bitmap tmp = NBSBitmapFactoryInstrumentation.decodeByteArray(image, 0, image.length, opts);
        opts.inBitmap = tmp;
        // Calculate inSampleSize
        opts.inSampleSize = calculateInSampleSize(opts, width, height);
        opts.inScaled = true;
        // Density scaling stretches the sampled width to the screen width: a 4000-pixel-wide image
        // sampled by 4 is 1000 wide, and 1080*4/4000 = 1.08 scales it to 1080.
        opts.inDensity = opts.outWidth;
        opts.inTargetDensity = width * opts.inSampleSize;
        // Decode bitmap with inSampleSize set
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;// 同时设置才会有效
        opts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
        return NBSBitmapFactoryInstrumentation.decodeByteArray(image, 0, image.length, opts);
    }

    public static String getPath() {
        // Returns the external storage root, or an empty string when that storage is not mounted.
        String path = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        return path;
    }

    /**
     * 加载网络图片
     */
    public static Bitmap loadBitmap(String url, Context context, int width, int height) {
        Bitmap bitmap = null;
        // get() blocks until the load finishes, and Glide rejects it on the main thread; the catch
        // turns that or any load failure into a null result.
        try {
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit(width, height)
                    .get();
        } catch (Exception e) {
            // 加载失败时返回 null
        }
        return bitmap;
    }

    /**
     * 旋转照片
     *
     * @param bytes 字节流
     */
    public static Bitmap roatePic(int rotation, byte[] bytes, Context context) {
        // Rotation is applied to the screen-sized decode, not to the full-resolution image.
        Bitmap bmp = ImageUtils.decodeSampledBitmapFromByte(context, bytes);
        Matrix m = new Matrix();
        m.postRotate(rotation);
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);
        // createBitmap can hand back the source itself, for example at rotation 0, and recycling
        // it then would destroy the returned bitmap.
        if (bitmap != bmp) {
            bmp.recycle();
        }
        return bitmap;
    }

    public static Uri savePic(Context context, Bitmap bitmap, boolean insertToGallery) {
        File picDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_PICTURES), context.getString(R.string.app_name));

        // Returns null only when the folder is missing and cannot be created; a failed write below
        // still returns a Uri.
        if (!picDirectory.exists() && !picDirectory.mkdirs()) {
            return null;
        }

        // The formatted time plus the epoch milliseconds give distinct names to saves made in
        // different milliseconds.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        timeStamp += System.currentTimeMillis();
        String imageFileName = "IMG_" + timeStamp + ".png";
        String imagePath = picDirectory.getPath() + File.separator + imageFileName;

        File image = new File(imagePath);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (insertToGallery) {
            // The media scanner broadcast lets the gallery pick up the new file through a file
            // Uri.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            fileContentUri = Uri.fromFile(image);
            mediaScanIntent.setData(fileContentUri);
            context.sendBroadcast(mediaScanIntent);
        } else {
            // Without the scan, the Uri is parsed from the bare path, so getPath() on it gives
            // back the file path, which saveStick uses.
            fileContentUri = Uri.parse(imagePath);
        }

        return fileContentUri;
    }

    public static String saveStick(Context context, Matrix cropRegionMatrix, LinkedHashMap<Integer, StickerItem> stickerMap, Bitmap source) {
        // Drawing onto a mutable RGB_565 copy leaves the source bitmap unchanged; RGB_565 drops
        // any alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(source).copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(bitmap);

        float[] value = new float[9];
        cropRegionMatrix.getValues(value);

        // Inverting the crop matrix maps sticker positions from the cropped view back to image
        // pixel coordinates.
        Matrix3 newMatrix3 = new Matrix3(value);
        newMatrix3 = newMatrix3.inverseMatrix();
        Matrix trueMatrix = new Matrix();

        trueMatrix.setValues(newMatrix3.getValues());

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // LinkedHashMap iterates in insertion order, so stickers added later are painted on top.
        for (Integer localId : stickerMap.keySet()) {
            StickerItem item = stickerMap.get(localId);
            // postConcat changes each item's own matrix in place, so a second call with the same
            // map would apply the inverse again.
            item.matrix.postConcat(trueMatrix);
            canvas.drawBitmap(item.bitmap, item.matrix, paint);
        }

        Uri httpUrl = savePic(context, bitmap, false);

        // An empty string means the save folder could not be created.
        return (httpUrl == null) ? "" : httpUrl.getPath();
    }

}
