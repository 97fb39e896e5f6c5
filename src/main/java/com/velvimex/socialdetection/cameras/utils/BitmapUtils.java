package com.velvimex.socialdetection.cameras.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The sign (remark) pictures: the photo with a sign mark drawn at each point the user set, and
 * saving a picture as a JPEG file.
 */
public class BitmapUtils {

    /**
     * Draws the sign mark at each point on a copy of the photo. The points were set on a view of
     * viewWidth x viewHeight showing the photo, so they are scaled to the photo's size. Null when
     * there is no photo.
     */
    public static Bitmap createSignBitmap(Context context, Bitmap photo, List<CameraBean.PointBean> points, int viewWidth, int viewHeight) {
        if (photo == null) {
            return null;
        }
        // The marks go on a new ARGB_8888 copy, so the photo passed in is never drawn on and may
        // be immutable.
        Bitmap bitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(photo, 0, 0, null);
        if (points == null || points.isEmpty()) {
            return bitmap;
        }
        // Example: a 3000-pixel-wide photo shown 1000 wide gives scaleX 3, so a point at x 200
        // lands at 600. A width or height of 0 takes the points as photo pixels.
        float scaleX = viewWidth > 0 ? (float) photo.getWidth() / viewWidth : 1f;
        float scaleY = viewHeight > 0 ? (float) photo.getHeight() / viewHeight : 1f;
        // Decoded once for all points; if it fails, the copy comes back with no marks.
        Bitmap mark = BitmapFactory.decodeResource(context.getResources(), R.mipmap.check_sup_photo_sign_img);
        for (CameraBean.PointBean point : points) {
            int left = Math.round(point.getxPoint() * scaleX);
            int top = Math.round(point.getyPoint() * scaleY);
            if (mark != null) {
                // The mark keeps its own size and is not scaled; its top-left corner sits on the
                // point.
                canvas.drawBitmap(mark, null, new Rect(left, top, left + mark.getWidth(), top + mark.getHeight()), null);
            }
        }
        return bitmap;
    }

    /**
     * Writes the picture to path as a JPEG (quality 100), making its folder if needed.
     */
    public static void saveBitmapToSDCard(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // FileOutputStream does not create folders, so the parent is made first.
            parent.mkdirs();
        }
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            // An IOException is only printed; callers get no result either way.
            e.printStackTrace();
        }
    }
}
