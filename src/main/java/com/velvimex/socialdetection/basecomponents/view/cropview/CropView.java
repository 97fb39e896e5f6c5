package com.velvimex.socialdetection.basecomponents.view.cropview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture for cropping: it can be turned by quarter turns, and its output is the largest
 * centred part of the (turned) picture in the given aspect.
 */
public class CropView extends AppCompatImageView {
    private Bitmap source;
    /**
     * Zero or negative in either gives no aspect: the output is the whole picture.
     */
    private int aspectX = 0;
    private int aspectY = 0;

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Used as of(uri).withAspect(x, y).initialize(...).
     */
    public Extensions of(Uri uri) {
        return new Extensions(uri);
    }

    /** Turns the picture a quarter turn clockwise. */
    public void setRotateBitmap() {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Replaces source with the turned copy, whose width and height are swapped, so getOutput
        // crops the turned picture.
        source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        setImageBitmap(source);
    }

    /** The crop: the centred part of the picture in the aspect, or the whole picture without one. */
    public Bitmap getOutput() {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (aspectX <= 0 || aspectY <= 0) {
            // The source bitmap itself, not a copy.
            return source;
        }
        int cropWidth = width;
        // Fits by width first, then by height if too tall. 4000×3000 at 16:9 gives 4000×2250 from
        // (0, 375); at 1:1 it gives 3000×3000 from (500, 0).
        int cropHeight = width * aspectY / aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectX / aspectY;
        }
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    public class Extensions {
        private final Uri uri;

        Extensions(Uri uri) {
            this.uri = uri;
        }

        public Extensions withAspect(int x, int y) {
            // Stored on the view, so the aspect holds for every later getOutput.
            aspectX = x;
            aspectY = y;
            return this;
        }

        /** Loads the picture; cameraPosition and the flag are the caller's, kept for its own use. */
        public void initialize(Activity activity, int cameraPosition, boolean flag) {
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                source = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                // An unreadable or forbidden uri leaves no picture, and getOutput then returns
                // null.
                source = null;
            }
            setImageBitmap(source);
        }
    }
}
