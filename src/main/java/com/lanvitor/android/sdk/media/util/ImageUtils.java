/*
 * Decodes, rotates, composites and saves bitmaps for the camera and media flow. Decoding uses
 * calculateInSampleSize, which rounds the estimate from computeInitialSampleSize to a power of two
 * up to 8 and to a multiple of 8 above that. saveMark draws mark bitmaps onto a copy of the photo,
 * mapping each mark's matrix back through the inverse of the view matrix, then passes the copy to
 * savePicture. Below Android Q, savePicture writes a PNG file under DCIM/Camera; otherwise it
 * calls saveToDcim, which inserts a MediaStore row and streams a JPEG into it.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.media.widget.camera.mark.MarkModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

@NBSInstrumented
public class ImageUtils {

    /**
     * URI produced by the most recent pre-Q save in savePicture; it is static, so all callers
     * share it and each such save overwrites it.
     */
    private static Uri fileContentUri;

    /**
     * The options must already hold outWidth and outHeight from a bounds-only decode. An estimate
     * of 8 or less becomes the next power of two (0 gives 1, 3 gives 4, 8 stays 8); a larger one
     * becomes the next multiple of 8, so 11 gives (11 + 7) / 8 * 8 = 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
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
     * lowerBound is the smallest factor that keeps the pixel count within reqWidth * reqHeight,
     * and upperBound is the largest factor that keeps both sides at least as long as the shorter
     * requested side. Example: a 4000x3000 image with a 1080x1920 request gives lowerBound
     * ceil(sqrt(12000000 / 2073600)) = 3 and upperBound min(3, 2) = 2. Because 2 < 3, 3 is
     * returned, and calculateInSampleSize then rounds it to 4.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int reqWidth, int reqHeight) {
        double w = options.outWidth;
        double h = options.outHeight;
        long maxNumOfPixels = reqWidth * reqHeight;
        int minSideLength = Math.min(reqHeight, reqWidth);

        // A negative pixel budget forces lowerBound to 1 and a negative side forces upperBound to
        // 128, so a negative request disables that bound.
        int lowerBound = (maxNumOfPixels < 0) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength < 0) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {

            return lowerBound;
        }

        // If both bounds are disabled the factor is 1; if only the side bound is disabled, the
        // pixel bound decides.
        if ((maxNumOfPixels < 0) && (minSideLength < 0)) {
            return 1;
        } else if (minSideLength < 0) {
            return lowerBound;
        } else {

            return upperBound;
        }
    }

    /**
     * 把从相机拍摄的图片存储在相册中
     */
    public static Uri addPictureToAlbum(Context context, Bitmap bitmap, String name) {
        // The row is inserted first and the JPEG is written into it at quality 100. Any exception
        // while writing is printed and null is returned, so a non-null result means the bytes were
        // written.
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DESCRIPTION, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri url = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            OutputStream imageOut = context.getContentResolver()
                    .openOutputStream(url);
            bitmap
                    .compress(Bitmap.CompressFormat.JPEG, 100, imageOut);

            imageOut.close();
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Samples the decode to the default display size. A bounds-only pass fills outWidth and
     * outHeight, then calculateInSampleSize picks the factor from the screen width and height.
     */
    public static Bitmap decodeSampledBitmapFromByte(Context context,
                                                     byte[] bytes) {
        /*
         * 屏幕的宽
         */
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int inWidth = point.x;
        int inHeight = point.y;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inMutable = true;
        // With inJustDecodeBounds set, the decode only fills the size fields and returns null, so
        // inBitmap receives null here.
        options.inBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options);
        int inSampleSize = calculateInSampleSize(options, inWidth, inHeight);
        options.inSampleSize = inSampleSize;
        options.inScaled = true;
        options.inDensity = options.outWidth;
        // Setting inDensity to outWidth and inTargetDensity to screenWidth * sampleSize scales the
        // sampled width to the screen width. Example: outWidth 4000, screen 1080 and sample 4 give
        // 1000 px after sampling, times 4320 / 4000, which is 1080 px.
        options.inTargetDensity = inWidth * inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        return NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options);
    }


    /**
     * From API 23 this returns a FileProvider content URI under the authority built from the
     * package name plus ".media.provider". The manifest must declare that authority or
     * getUriForFile throws. Older versions get a plain file URI.
     */
    public static Uri fromFile(Context context, File file) {
        String authorityName = context.getPackageName() + ".media.provider";
        String authorityInfo = "authority: " + authorityName;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(context, authorityName, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 返回SDCard路径
     */
    public static String getPath() {
        // Returns an empty string, not null, when external storage is not mounted, so callers
        // should test for emptiness.
        boolean sdExist = android.os.Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
        if (!sdExist) {
            return "";
        } else {
            return Environment.getExternalStorageDirectory().toString();
        }

    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public static Bitmap loadBitmap(String imagePath, Context context,
                                    int reqWidth, int reqHeight) {
        Bitmap oddBitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size, so the sample size is computed from the
        // real image size and the request.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inSampleSize = inSampleSize;
        // This second decode returns a bitmap reduced by inSampleSize, or null if the file can't
        // be decoded.
        oddBitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        return oddBitmap;
    }

    /**
     * 对图片进行旋转
     */
    public static Bitmap roatePicture(int roatationDegree, Bitmap photo) {
        Bitmap return_bm;
        Matrix m = new Matrix();
        m.postRotate(roatationDegree);
        // createBitmap can hand back the same instance when the matrix changes nothing, for
        // example a rotation of 0, which is why the check below compares references.
        return_bm = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo
                .getHeight(), m, false);
        // The input bitmap is recycled unless it is itself returned, so callers must not use it
        // after this call.
        if (return_bm != photo) {
            photo.recycle();
        }
        return return_bm;
    }

    public static Bitmap roatePicture(int roatationDegree, byte[] data,
                                      Context context) {
        Bitmap return_bm;
        // The bytes are first decoded at display-sized sampling through
        // decodeSampledBitmapFromByte, and only that smaller bitmap is rotated.
        Bitmap photo = decodeSampledBitmapFromByte(context, data);
        Matrix m = new Matrix();
        m.postRotate(roatationDegree);
        return_bm = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo
                .getHeight(), m, false);
        photo.recycle();
        return return_bm;
    }

    /**
     * Returns the real path of the saved image, or an empty string when savePicture returns null.
     * The matrix of each mark in picMarks is changed in place by postConcat, so the same map
     * should not be passed in twice.
     */
    public static String saveMark(Context context, Matrix viewMatrix, LinkedHashMap<Integer, MarkModel> picMarks, Bitmap oriBitmap) {
        // copy with mutable true is needed because a Canvas can only draw onto a mutable bitmap;
        // RGB_565 stores no alpha.
        Bitmap copyBitmap = Bitmap.createBitmap(oriBitmap).copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(copyBitmap);
        float[] values = new float[9];
        viewMatrix.getValues(values);
        // Matrix3.inverseMatrix inverts only scale and translation, so viewMatrix is expected to
        // carry no rotation or skew.
        Matrix3 matrix3 = new Matrix3(values);
        Matrix inverseMatrix = new Matrix();
        inverseMatrix.setValues(matrix3.inverseMatrix().getValues());// 得出变换矩阵的逆矩阵
        // 开始真正的绘制
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        for (Integer key : picMarks.keySet()) {
            MarkModel markModel = picMarks.get(key);
            markModel.matrix.postConcat(inverseMatrix);
            canvas.drawBitmap(markModel.bitmap, markModel.matrix, paint);
        }
        // Passing false means that on pre-Q devices no media scan is requested and the returned
        // URI is the parsed absolute path.
        Uri uri = ImageUtils.savePicture(context, copyBitmap, false);
        return uri == null ? "" : UriUtils.getRealPathFromUri_AboveApi19(context, uri);
    }


    /*
     * 保存图片到媒体库
     *
     * @return Uri
     */

    public static Uri savePicture(Context context, Bitmap bmp, boolean saveInDcim) {
        // Below Q the name is IMG_, then the yyyyMMdd_HHmmss time, then the millisecond clock,
        // then .png. null is returned if the Camera folder can't be created or the write fails.
        // From Q the bitmap is saved as a JPEG through saveToDcim.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            //保存图片至指定路径
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File dcimPath = new File(path.getAbsolutePath() + "/Camera");
            if (!dcimPath.exists() && !dcimPath.mkdirs()) {
                return null;
            }

            // 以当前时间创建一个图片名称，保证图片名称唯一。
            String proName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String time = System.currentTimeMillis() + "";
            proName += time;
            String fileName = "IMG_" + proName + ".png";
            String path1 = dcimPath.getPath() + File.separator + fileName;  // 完整路径
            File file = new File(path1);
            FileOutputStream fOut;
            try {
                fOut = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            if (saveInDcim) {
                // 将图片信息写入媒体库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                fileContentUri = Uri.fromFile(file);
                intent.setData(fileContentUri);
                context.sendBroadcast(intent);
            } else {
                fileContentUri = Uri.parse(path1);
            }
            return fileContentUri;
        } else {
            return saveToDcim(bmp, "Picture_" + System.currentTimeMillis() + ".jpg", context);
        }
    }

    /**
     * From Q the row goes under Pictures/SC_Phoenix through RELATIVE_PATH. Below Q the DATA column
     * is built from the app's external files directory and filename. null is returned when opening
     * or writing the stream fails.
     */
    public static Uri saveToDcim(Bitmap bitmap, String filename, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.DESCRIPTION, filename);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/SC_Phoenix");
        } else {
            File file = context.getExternalFilesDir("");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath() + filename + ".JPEG");
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // 创建一个Uri地址，用来存储需要保存图片的地方
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);

        // 如果已经成功在上面那步创建了一个地址，则会返回该地址，否则会返回null
        try {
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // 告诉媒体数据库，别人已经添加了图片了
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return uri;
    }
}
