package com.lanvitor.android.sdk.cuckoo.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the screenshot scaled into the view and, while editing is on, lets the finger draw red
 * marks on it. getBitMap gives the screenshot at full size with the marks and the track id
 * written in a band below it.
 */
public class EditPictureView extends View {

    private static final int MARK_COLOR = 0xFFF03F19;

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Marks in the screenshot's own coordinates. */
    private final List<Path> paths = new ArrayList<>();
    private Bitmap bitmap;
    private final Matrix toView = new Matrix();
    private final Matrix toBitmap = new Matrix();
    private int outWidth;
    private int outHeight;
    private boolean enableEdit;
    private boolean changedSinceExport;
    private Path current;

    public EditPictureView(Context context) {
        this(context, null);
    }

    public EditPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(MARK_COLOR);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setStrokeJoin(Paint.Join.ROUND);
        // The width is in screenshot pixels because marks are drawn under a scale, so on screen
        // and in the export it appears scaled too.
        markPaint.setStrokeWidth(8f);
        textPaint.setColor(Color.BLACK);
    }

    /**
     * @param widthRatio  the view's width as a share of the screen's
     * @param heightRatio the view's height as a share of the screen's
     * @param width       the exported picture's width
     * @param height      the exported picture's height, the band for the track id included
     */
    public void init(Bitmap bitmap, float widthRatio, float heightRatio, int width, int height) {
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;
        this.outWidth = width;
        this.outHeight = height;
        // Fits the screenshot into the view's share of the screen. For example, a 1080x1920 bitmap
        // with width 1080, height 2020 and ratios 0.8 and 0.7 gives min(0.8, 0.736) = 0.736.
        float scale = Math.min(widthRatio * width / bitmap.getWidth(), heightRatio * height / bitmap.getHeight());
        toView.setScale(scale, scale);
        // Touches are mapped back through toBitmap, so marks are kept in screenshot coordinates
        // and export correctly at any scale.
        toView.invert(toBitmap);
        paths.clear();
        // A new picture counts as changed until it is exported.
        changedSinceExport = true;
        invalidate();
    }

    public void setEnableEdit(boolean enableEdit) {
        this.enableEdit = enableEdit;
    }

    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            changedSinceExport = true;
            invalidate();
        }
    }

    /** Whether the marks changed since the last getBitMap. */
    public boolean isPictureChanged() {
        return changedSinceExport;
    }

    /**
     * After this, onDraw draws nothing, touches are ignored and getBitMap gives null until init is
     * called again.
     */
    public void resetBitmap() {
        paths.clear();
        bitmap = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableEdit || bitmap == null) {
            // Returning false lets the touch go on to other views while editing is off.
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke is its own path, so undo removes a whole stroke.
                current = new Path();
                current.moveTo(point[0], point[1]);
                paths.add(current);
                changedSinceExport = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(point[0], point[1]);
                }
                break;
            // UP, CANCEL and a second finger's POINTER_DOWN all end the stroke, and later moves
            // are ignored until the next DOWN.
            default:
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        // The same scale as the touch mapping, so marks land where they were drawn.
        canvas.concat(toView);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Path path : paths) {
            canvas.drawPath(path, markPaint);
        }
        canvas.restore();
    }

    /** The screenshot with its marks and "ID: trackId" below, or null before init. */
    public Bitmap getBitMap(String trackId) {
        if (bitmap == null) {
            return null;
        }
        // An outWidth of 0 or less means the export keeps the screenshot's own width.
        int width = outWidth > 0 ? outWidth : bitmap.getWidth();
        float scale = width * 1f / bitmap.getWidth();
        // For example, a 1080x1920 bitmap with outWidth 720 gives scale 0.667 and imageHeight
        // 1280. With outHeight 1400 the band is 120 px, the text size 48 and the baseline at 1358.
        int imageHeight = Math.round(bitmap.getHeight() * scale);
        // Never shorter than the scaled image. When outHeight is not larger there is no band and
        // no text.
        int height = Math.max(outHeight, imageHeight);
        // No alpha and 2 bytes a pixel, half of ARGB_8888. The white fill covers whatever the
        // image does not.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Path path : paths) {
            canvas.drawPath(path, markPaint);
        }
        canvas.restore();
        if (height > imageHeight) {
            textPaint.setTextSize((height - imageHeight) * 0.4f);
            canvas.drawText("ID: " + trackId, width * 0.05f, imageHeight + (height - imageHeight) * 0.65f, textPaint);
        }
        changedSinceExport = false;
        return out;
    }
}
