/*
 * A Glide bitmap transformation that first center-crops the image to the requested size and then
 * repaints it through a BitmapShader. Depending on the mode, the repaint is clipped to a rounded
 * rectangle or drawn as a plain rectangle starting 100 pixels down. The corner radius is fixed in
 * the constructor from dp and the system density. updateDiskCacheKey folds radius and mode into
 * the key so that instances with different settings do not share cached results.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 *
 * 圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Each instance keeps its own radius and mode.
     */
    private float radius = 0f;
    /**
     * Drawing mode: 0 paints rounded corners and 1 paints an unrounded rectangle; any other value
     * paints nothing onto the result.
     */
    private int type = 0;

    public GlideRoundTransform() {
        this(4);
    }

    /**
     * 圆角大小
     * @param dp
     */
    public GlideRoundTransform(int dp) {
        super();
        // Converts dp to pixels with the system display density, e.g. 4 dp at density 3.0 gives a
        // 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
        type = 0;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled ARGB_8888 bitmap of the cropped size when one is available, and
        // allocates a new one only when the pool has none.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }


        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // The shader bitmap and the canvas are the same size, so the shape only samples inside the
        // source and CLAMP never stretches edge pixels.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode
                .CLAMP));
        paint.setAntiAlias(true);
        if (type == 0) {
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

            canvas.drawRoundRect(rectF, radius, radius, paint);

        }

        if (type == 1) {
            // In this mode only the area from y = 100 down to the bottom is painted.
            RectF rectF1 = new RectF(0f, 100f, source.getWidth(), source.getHeight());

            canvas.drawRect(rectF1, paint);
        }

        return result;
    }


    public GlideRoundTransform(int dp, int type1) {
        super();
        type = type1;
        //type 0 或者 1
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    /**
     * The cache key includes the radius and mode, so Glide can tell apart results made with
     * different radii or modes.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("GlideRoundTransform" + radius + ":" + type).getBytes(CHARSET));
    }

}
