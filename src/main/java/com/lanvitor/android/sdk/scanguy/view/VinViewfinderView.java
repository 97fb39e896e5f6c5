/*
 * Defines a scan-frame view whose two-argument constructor, the one used when the view is inflated
 * from XML, reads the innerrect styled attributes. The frame margin, width and height are written
 * into CameraManager's static fields, while corner color, length, width, scan-line bitmap and
 * speed stay in this view's fields. Only the one-argument constructor sets the shadow, corner and
 * reminder colors, and onDraw only calls through to View.
 */
package com.lanvitor.android.sdk.scanguy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.ScanGuySDK;
import com.lanvitor.android.sdk.scanguy.camera.CameraManager;

@NBSInstrumented
public class VinViewfinderView extends View {
    /**
     * Starts at 20 and is replaced by the inner_scan_speed attribute, falling back to 15, when the
     * two-argument constructor runs.
     */
    private int SCAN_VELOCITY = 20;

    private int scanLineTop = 0;

    private int frameLeft;
    private int frameRight;

    private int frameTop;
    private int frameBottom;

    private int frameWidth;
    private int frameHeight;

    private int shadowColor;
    private int cornersColor;
    private int remindTextColor;

    private int innercornerlength;
    private int innercornerwidth;
    private int innercornercolor;

    private Bitmap scanLineBmp;

    private Rect scanFrame;

    public VinViewfinderView(Context context) {
        super(context);

        // The three colors are set only in this constructor; the attribute-reading constructor
        // leaves them at their default value.
        shadowColor = ContextCompat.getColor(context, R.color.lib_scanguy_viewfinder_mask);
        cornersColor = ContextCompat.getColor(context, R.color.base_fc_c1);
        remindTextColor = ContextCompat.getColor(context, R.color.base_fc_c6);
    }

    public VinViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScanFrame(context, attrs);
    }

    public VinViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 初始化扫描区域
     */
    private void initScanFrame(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.innerrect);
        // getDimension returns pixels; the margin falls back to 0 px when the attribute is absent.
        CameraManager.FRAME_MARGINTOP = (int) array.getDimension(R.styleable.innerrect_inner_margintop, 0);
        // Example: a screen width of 1080 px gives a default frame of 720 px wide and 216 px high.
        CameraManager.FRAME_WIDTH = (int) array.getDimension(R.styleable.innerrect_inner_width, ScanGuySDK.sScreenWidthPx * 2 / 3);
        CameraManager.FRAME_HEIGHT = (int) array.getDimension(R.styleable.innerrect_inner_height, ScanGuySDK.sScreenWidthPx * 1 / 5);
        innercornercolor = array.getColor(R.styleable.innerrect_inner_corner_color, cornersColor);
        // Fallbacks 65 and 10 are used as raw pixels, not scaled for screen density.
        innercornerlength = (int) array.getDimension(R.styleable.innerrect_inner_corner_length, 65);
        innercornerwidth = (int) array.getDimension(R.styleable.innerrect_inner_corner_width, 10);
        // Decodes the bitmap named by inner_scan_bitmap, or lib_scanguy_scan_light when the
        // attribute is missing.
        scanLineBmp = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), array.getResourceId(R.styleable.innerrect_inner_scan_bitmap, R.drawable.lib_scanguy_scan_light));
        SCAN_VELOCITY = array.getInt(R.styleable.innerrect_inner_scan_speed, 15);
    }

    private void drawCorners(Canvas canvas) {
    }

    private void drawShadow(Canvas canvas) {
    }

    private void drawRemindText(Canvas canvas) {
    }

}
