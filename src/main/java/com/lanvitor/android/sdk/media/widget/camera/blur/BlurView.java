/*
 * Shows one image fitted into the view and lets the user paint strokes over it that reveal a
 * blurred copy of that image. Touch points are mapped from view pixels to image pixels and added
 * to stroke paths. Each change rebuilds a stroke mask and uses it to cut the blurred cover into
 * the mosaic layer, which onDraw paints over the base image inside mImageRect. Undo moves strokes
 * to a redo list and redo moves them back. savePicture flattens the base and mosaic layers into
 * one bitmap.
 */
package com.lanvitor.android.sdk.media.widget.camera.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lanvitor.android.sdk.media.listener.LastOrNextStepListener;
import com.lanvitor.android.sdk.media.ui.camera.CameraFragment;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.lanvitor.android.sdk.media.util.FastBlurUtil;
import com.lanvitor.android.sdk.media.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 图片编辑View
 */

public class BlurView extends ViewGroup {

    //笔宽Pix
    private static final int PATH_WIDTH = 20;

    // manager basic data
    private int mImageWidth;
    /**
     * Pixel size of the loaded bitmap; stroke paths, the mask and the mosaic layer all use this
     * coordinate space, not view pixels.
     */
    private int mImageHeight;

    // manager touch path pixelation
    private Path mTouchPath;
    /**
     * Strokes in drawing order, in image coordinates; mTouchPath is the last one started and is
     * the one that receives move points.
     */
    private List<Path> mTouchPaths;

    // manager delete path
    private List<Path> mErasePaths;

    // 原始图片,涂抹图片,涂抹区域图片
    private Bitmap bmBaseLayer, bmMosaicLayer, bmTouchLayer;
    // 模糊化后的图片
    private Bitmap bmCoverLayer;
    // 实际上图片位置
    private Rect mImageRect;
    // 笔宽Size
    private int mPathWidth;
    // 间距
    private int mPadding;

    // 画笔和画板
    private Paint paint;
    /**
     * Reused by updatePathMosaic, which points it first at the touch layer and then at the mosaic
     * layer.
     */
    private Canvas canvas;

    // 编辑状态(按钮)点击监听
    private LastOrNextStepListener lastOrNextStepListener;

    // 是否为编辑状态
    private boolean isEditMode = false;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Creates the lists, rect and paint that every other method uses, so it has to run before
        // any image or touch handling.
        setupImage();
    }

    /**
     * @return 模糊马赛克,使用FastBlur
     */
    private Bitmap getBlurMosasic() {
        // A zero size means no image is loaded, so bmCoverLayer ends up null.
        if (mImageHeight <= 0 || mImageWidth <= 0) {
            return null;
        }

        if (bmBaseLayer == null)
            return null;
        // The result is stored as bmCoverLayer, the blurred image that strokes reveal.
        return FastBlurUtil.toBlur(bmBaseLayer, 8);
    }

    /**
     * @param motionEvent 滑动事件
     * @param x           x
     * @param y           y
     */
    private void onPathEvent(int motionEvent, int x, int y) {
        if (mImageRect == null) {
            return;
        }
        if (mImageHeight <= 0 || mImageWidth <= 0) {
            return;
        }
        // Edges count as inside, and touches outside the shown image are dropped.
        if (x < mImageRect.left || x > mImageRect.right || y < mImageRect.top || y > mImageRect.bottom) {
            return;
        }
        // 图片显示尺寸和真实尺寸的比例
        float ratio = (float) (mImageRect.right - mImageRect.left) / mImageWidth;
        // 换算成实际图片上的x坐标
        int ix = (int) ((x - mImageRect.left) / ratio);
        // 换算成实际图片上的y坐标
        int iy = (int) ((y - mImageRect.top) / ratio);

        // getAction is passed unmasked, so only plain DOWN, MOVE and UP values match here.
        if (motionEvent == MotionEvent.ACTION_DOWN) {
            // 进入编辑模式,下次下一步不可点击
            if (isEditMode) {
                // A new stroke clears the redo history, so its strokes can no longer be restored.
                mErasePaths.clear();
                lastOrNextStepListener.lastOrNext();
                isEditMode = false;
            }
            mTouchPath = new Path();
            mTouchPath.moveTo(ix, iy);
            mTouchPaths.add(mTouchPath);
            mErasePaths.clear();
        } else if (motionEvent == MotionEvent.ACTION_MOVE) {
            // Moves that arrive before any down are ignored.
            if (mTouchPath == null)
                return;
            mTouchPath.lineTo(ix, iy);
            // The whole layer set is rebuilt from every stroke on each move, not only from the new
            // segment.
            updatePathMosaic();
            invalidate();
        } else if (motionEvent == MotionEvent.ACTION_UP) {
            // Notifies the listener when a stroke ends; the listener needs to be set before any
            // touch reaches this code.
            lastOrNextStepListener.lastOrNext();
        }
    }

    private void setImageBitmap(Bitmap imageBitmap) {
        if (imageBitmap == null) {
            Log.w(CameraFragment.TAG, "图片不存在");
            return;
        }
        // reset recycles the previous base layer, so the bitmap passed here becomes owned by the
        // view and is recycled on the next reset.
        reset();
        mImageHeight = imageBitmap.getHeight();
        mImageWidth = imageBitmap.getWidth();
        bmBaseLayer = imageBitmap;
        // Must run after bmBaseLayer and the size are set, because getBlurMosasic checks both.
        bmCoverLayer = getBlurMosasic();
        bmMosaicLayer = null;
        // Makes onLayout recompute mImageRect for the new image size.
        requestLayout();
        invalidate();
    }

    private void setImageSrc(String imagePath) {
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            Log.w(CameraFragment.TAG, "图片文件不存在");
            return;
        }
        reset();
        // The bitmap is sampled against the current view size, and the image size follows the
        // sampled bitmap.
        BitmapUtils.Size size = BitmapUtils.getImageSize(imagePath);
        mImageWidth = size.width;
        mImageHeight = size.height;
        // The sample target is the current view size, so results depend on the view already having
        // been laid out.
        bmBaseLayer = BitmapUtils.getSampledBitmap(imagePath, getWidth(), getHeight());
        // If sampling gives null, the size stays at the file's size while the base and cover
        // layers are null.
        if (bmBaseLayer != null) {
            mImageWidth = bmBaseLayer.getWidth();
            mImageHeight = bmBaseLayer.getHeight();
        }
        bmCoverLayer = getBlurMosasic();
        bmMosaicLayer = null;
        requestLayout();
        invalidate();
    }

    /**
     * 涂抹后绘画
     */
    private void updatePathMosaic() {
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            return;
        }
        // Reuses a layer of the same size by clearing it to transparent; otherwise recycles it and
        // allocates a new one.
        if (bmMosaicLayer != null && bmMosaicLayer.getWidth() == mImageWidth && bmMosaicLayer.getHeight() == mImageHeight) {
            // 有图层且尺寸相符
            bmMosaicLayer.eraseColor(Color.TRANSPARENT);
        } else {
            // 否则释放,新建
            if (bmMosaicLayer != null) {
                bmMosaicLayer.recycle();
            }
            bmMosaicLayer = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        }
        if (bmTouchLayer != null && bmTouchLayer.getWidth() == mImageWidth && bmTouchLayer.getHeight() == mImageHeight) {
            // 有图层且尺寸相符
            bmTouchLayer.eraseColor(Color.TRANSPARENT);
        } else {
            // 否则释放,新建
            if (bmTouchLayer != null) {
                bmTouchLayer.recycle();
            }
            bmTouchLayer = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        }

        // Round joins, round caps and a corner effect smooth the polyline built from touch
        // samples.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(10));
        // 注意笔宽要做调整
        paint.setStrokeWidth(mPathWidth);
        // 颜色只影响透明度
        paint.setColor(Color.BLUE);

        // 绘制图层
        canvas = new Canvas(bmTouchLayer);
        // The touch layer works as a mask: only its alpha matters, and strokes are opaque where
        // drawn.
        for (Path path : mTouchPaths) {
            canvas.drawPath(path, paint);
        }
        canvas.setBitmap(bmMosaicLayer);
        canvas.drawARGB(0, 0, 0, 0);
        // Needs bmCoverLayer to be non-null; it fills the whole mosaic layer before masking.
        canvas.drawBitmap(bmCoverLayer, 0, 0, null);

        paint.reset();
        paint.setAntiAlias(true);
        // DST_IN keeps mosaic pixels only where the mask has alpha, so blurred pixels remain only
        // under strokes.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bmTouchLayer, 0, 0, paint);
        paint.setXfermode(null);
        canvas.save();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still get the event, and returning true keeps MOVE and UP for the same gesture
        // coming to this view.
        super.dispatchTouchEvent(ev);
        onPathEvent(ev.getAction(), (int) ev.getX(), (int) ev.getY());
        return true;
    }

    /**
     * Undo: with backTo true the last stroke moves to the redo list. The return value says whether
     * any strokes remain, e.g. 2 strokes → 1, true. With false it only redraws.
     */
    public boolean lastStep(boolean backTo) {
        if (backTo && mTouchPaths.size() > 0) {
            mErasePaths.add(mTouchPaths.get(mTouchPaths.size() - 1));
            mTouchPaths.remove(mTouchPaths.size() - 1);
        }
        boolean ifThereIsLastPath = mTouchPaths.size() > 0;
        updatePathMosaic();
        invalidate();
        return ifThereIsLastPath;
    }

    /**
     * Moves a stroke from the end of the redo list back onto the strokes when forward is true;
     * returns whether redo entries remain.
     */
    public boolean nextStep(boolean forward) {
        if (forward && mErasePaths.size() > 0) {
            mTouchPaths.add(mErasePaths.get(mErasePaths.size() - 1));
            mErasePaths.remove(mErasePaths.size() - 1);
        }
        // For example, with one redo entry, nextStep(true) restores it and returns false.
        boolean ifThereIsNextPath = mErasePaths.size() > 0;
        updatePathMosaic();
        invalidate();
        return ifThereIsNextPath;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The mosaic layer has the same pixel size as the base, so scaling both into mImageRect
        // keeps them aligned.
        super.onDraw(canvas);
        if (bmBaseLayer != null) {
            canvas.drawBitmap(bmBaseLayer, null, mImageRect, null);
        }
        if (bmMosaicLayer != null) {
            canvas.drawBitmap(bmMosaicLayer, null, mImageRect, null);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Without an image the rect keeps its earlier bounds.
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            return;
        }
        int w = r - l;
        int h = b - t;

        // Half the padding is taken from each dimension once, and the image is then centred.
        int ww = w - mPadding / 2;
        int hh = h - mPadding / 2;

        float sw = ww / (float) mImageWidth;
        float sh = hh / (float) mImageHeight;

        // The smaller scale fits the image. With view 1080x1920, mPadding 18 and image 2000x1500:
        // sw is about 0.5355 and sh about 1.274, so the width rules, giving 1071x803 at offset (4,
        // 558).
        if (sw < sh) {
            // pic width is bigger
            int sww = (int) (mImageWidth * sw);
            int shh = (int) (mImageHeight * sw);
            int paddingW = (w - sww) / 2;
            int paddingH = (h - shh) / 2;
            mImageRect.set(paddingW, paddingH, paddingW + sww, paddingH + shh);
        } else {
            // pic height is bigger
            int sww = (int) (mImageWidth * sh);
            int shh = (int) (mImageHeight * sh);
            int paddingW = (w - sww) / 2;
            int paddingH = (h - shh) / 2;
            mImageRect.set(paddingW, paddingH, paddingW + sww, paddingH + shh);
        }
    }

    /**
     * Clears strokes and recycles the base, cover and mosaic layers. The touch layer and image
     * size are left as they are; updatePathMosaic later reuses or replaces the touch layer by
     * size.
     */
    public void reset() {
        if (bmCoverLayer != null) {
            bmCoverLayer.recycle();
            bmCoverLayer = null;
        }
        if (mTouchPaths != null) {
            mTouchPaths.clear();
        }
        if (mErasePaths != null) {
            mErasePaths.clear();
        }
        if (bmBaseLayer != null) {
            bmBaseLayer.recycle();
            bmBaseLayer = null;
        }
        if (bmMosaicLayer != null) {
            bmMosaicLayer.recycle();
            bmMosaicLayer = null;
        }
    }

    public Uri savePicture(Context context) {
        // The mosaic layer exists only once strokes have been drawn, undone or redone, so an
        // untouched image returns null.
        if (bmMosaicLayer == null) {
            return null;
        }
        // The result is built at full image resolution, not at display size, and needs bmBaseLayer
        // to be present.
        Bitmap saveBit = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(saveBit);
        canvas.drawBitmap(bmBaseLayer, 0, 0, null);
        canvas.drawBitmap(bmMosaicLayer, 0, 0, null);
        canvas.save();
        return ImageUtils.savePicture(context, saveBit, false);
    }

    public void setEditMode(boolean editMode) {
        // Read on the next ACTION_DOWN, which clears redo, notifies the listener and turns the
        // flag off.
        this.isEditMode = editMode;
    }

    public void setImage(Object image) {
        // A String is treated as a file path and a Bitmap is used directly; any other type leaves
        // the view unchanged.
        if (image instanceof String) {
            setImageSrc((String) image);
        } else if (image instanceof Bitmap) {
            setImageBitmap((Bitmap) image);
        } else {
            //暂时不支持的类型
        }
    }

    public void setLastOrNextStepListener(LastOrNextStepListener listener) {
        this.lastOrNextStepListener = listener;
    }

    /**
     * Called from the constructor. Calling it again replaces both lists, which drops all strokes
     * and redo entries.
     */
    public void setupImage() {
        mTouchPaths = new ArrayList<>();
        mErasePaths = new ArrayList<>();
        mPathWidth = DpUtils.dp2px(PATH_WIDTH, getContext());
        mImageRect = new Rect();

        mPadding = DpUtils.dp2px(6, getContext());
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

}
