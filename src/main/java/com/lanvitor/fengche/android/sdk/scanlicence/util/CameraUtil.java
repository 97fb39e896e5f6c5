package com.lanvitor.fengche.android.sdk.scanlicence.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ExifInterface;

import com.lanvitor.android.sdk.camera.Camera1;
import com.lanvitor.android.sdk.camera.plugin.utils.CameraFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Camera helpers of the licence scan.
 */
public class CameraUtil {

    /**
     * Crops the JPEG file in place to the part between the given fractions of its width and height
     * (as the picture is seen, after its EXIF rotation).
     */
    public static void clipPhoto(File file, float left, float right, float top, float bottom) throws IOException {
        Bitmap photo = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (photo == null) {
            throw new IOException("not a picture: " + file);
        }
        int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        }
        int x = clamp(Math.round(left * photo.getWidth()), 0, photo.getWidth() - 1);
        int y = clamp(Math.round(top * photo.getHeight()), 0, photo.getHeight() - 1);
        int width = clamp(Math.round(right * photo.getWidth()), x + 1, photo.getWidth()) - x;
        int height = clamp(Math.round(bottom * photo.getHeight()), y + 1, photo.getHeight()) - y;
        Bitmap clipped = Bitmap.createBitmap(photo, x, y, width, height);
        try (FileOutputStream out = new FileOutputStream(file)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The camera's focus area (-1000..1000) around a touch on the preview.
     */
    public static Rect calculateCameraTapArea(float x, float y, float coefficient, int width, int height) {
        return Camera1.calculateCameraTapArea(x, y, coefficient, width, height);
    }

    /**
     * Takes pictures at the camera's largest supported size.
     */
    public static void setPictureSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        Camera.Size largest = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
        }
        parameters.setPictureSize(largest.width, largest.height);
    }

    /**
     * A new JPEG file for a shot in the app's picture folder; null when the folder can't be made.
     */
    public static File getOutputPicFile(Context context) {
        return CameraFileUtils.getOutputPicFile(context, "licence_" + System.currentTimeMillis());
    }
}
