/*
 * Shows a "CarImage" element in a zoomable drawee view with rounded corners, which can be
 * long-pressed and dragged out as a floating view. A custom scale type places the image
 * center-inside without enlarging it. It then builds a second matrix that moves it to a
 * center-crop placement and passes that to the base view through setTransform. Every touch goes
 * first to a gesture listener that raises long-press, drag and drag-end events; these create a
 * FloatImageView on first use and forward moves to it. The view also tracks the current URL,
 * reports load results to a render callback, and can switch to an alternate border and overlay and
 * back.
 */
package com.lanvitor.android.marketing.tangramui.image.carimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.RenderCallback;
import com.lanvitor.android.marketing.tangramcore.canvas.ViewElement;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.marketing.tangramui.image.carimage.removablemage.CarLongClickMessage;
import com.lanvitor.android.marketing.tangramui.image.carimage.removablemage.FloatImageView;
import com.lanvitor.android.marketing.tangramui.image.carimage.zoomable.ZoomableRoundDraweeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class CarImageElementDynamic extends ZoomableRoundDraweeView implements ViewElement {
    private DynamicViewRoot mViewRoot;
    private ElementData mElementData;
    /**
     * Each instance has its own hook, because the hook holds a listener that points back at this
     * view.
     */
    private ScaleTypeCenterInsideHook mScaleType = new ScaleTypeCenterInsideHook();
    private String mImageUrl;
    /**
     * Holds the last matrix reported through onTransformChanged.
     */
    private Matrix mTransfrom = new Matrix();
    private FloatImageView mFloatImageView;
    /**
     * Built on the first setTargetBorderColor call and reused after that. It stays null until
     * then, which setBackgroundColor checks.
     */
    private RoundingParams mTargetRoundingParams;
    private CarImageOnGestureListener mGestureListener;

    public CarImageElementDynamic(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        super(context);
        getHierarchy().setActualImageScaleType(mScaleType);
        mElementData = elementData;
        mViewRoot = viewRoot;
        init();
    }

    private void init() {
        // Each time the scale type computes a layout transform, the gesture matrix it derives is
        // passed to this view through applyTransform.
        mScaleType.setListener(new OnMatrixListener() {
            @Override
            public void onMatrixCreate(Matrix viewTransform, Matrix gestureTransform) {
                applyTransform(CarImageElementDynamic.this, gestureTransform);
            }
        });
        // Kept in a field so that onTouchEvent can give every raw event to the same listener that
        // receives tap callbacks.
        setTapListener(mGestureListener = new CarImageOnGestureListener() {
            @Override public void onDrag(MotionEvent event) {
                floatImageViewOf(CarImageElementDynamic.this).moveView(event);
            }

            @Override public void onDragEnd(MotionEvent event) {
                setIsDialtoneEnabled(false);
                // onDragEnd is only reached after onLongPress has created the floating view, so
                // floatImageViewOf is not null here.
                floatImageViewOf(CarImageElementDynamic.this).cancelView(event);
            }

            @Override public void onPointerDown(MotionEvent event) {
                // A second finger going down asks the view root not to intercept the events that
                // follow, so multi-finger gestures stay on this view.
                viewRootOf(CarImageElementDynamic.this).requestDisallowInterceptTouchEvent(true);
                super.onPointerDown(event);
            }

            @Override public void onLongPress(MotionEvent event) {
                // The super call runs first: it sets isLongClicked and posts CarLongClickMessage,
                // so the next touch events are treated as a drag.
                super.onLongPress(event);
                setIsDialtoneEnabled(true);
                viewRootOf(CarImageElementDynamic.this).requestDisallowInterceptTouchEvent(true);
                // The floating view is created on the first long press and reused on later ones;
                // each long press calls addView with the new event.
                if (floatImageViewOf(CarImageElementDynamic.this) == null) {
                    setFloatImageView(
                            CarImageElementDynamic.this,
                            new FloatImageView(getContext(), viewRootOf(CarImageElementDynamic.this), CarImageElementDynamic.this)
                    );
                }
                floatImageViewOf(CarImageElementDynamic.this).addView(event);
            }
        });
    }


    @Override
    public void setBackgroundColor(String color) {
        // Besides the base handling, this updates the alternate params' overlay color if they
        // already exist, so the highlighted state matches the new background.
        super.setBackgroundColor(color);
        // created lazily in setTargetBorderColor()
        if (mTargetRoundingParams != null) {
            mTargetRoundingParams.setOverlayColor(android.graphics.Color.parseColor(color));
        }

    }

    @Override
    public void setRadius(int radius) {
        super.setRadius(radius);
    }

    @Override
    public void setImageURI(String uri) {
        mImageUrl = uri;
        super.setImageURI(uri);
    }

    /**
     * Both branches leave the URL in mImageUrl: this branch sets it directly, and the else branch
     * goes through the overriding setImageURI(String).
     */
    public void setImageURI(String url, RenderCallback callback) {

        if (callback != null) {
            this.mImageUrl = url;
            setController(Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String id, Object callerContext) { }

                        @Override
                        public void onFinalImageSet(
                                String id,
                                ImageInfo imageInfo,
                                Animatable animatable) {
                            // Success is reported 300 ms after Fresco reports the final image, on
                            // the UI thread.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callback.drawSucceed();
                                }
                            }, 300);

                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) { }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) { }

                        @Override
                        public void onRelease(String id) { }


                        @Override
                        public void onFailure(String id, final Throwable throwable) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // As with success, failure is reported 300 ms later. A
                                    // NullPointerException counts as success; any other
                                    // throwable's message goes to drawFailed.
                                    if (throwable instanceof NullPointerException) {
                                        callback.drawSucceed();
                                    } else {
                                        callback.drawFailed(throwable.getMessage());
                                    }
                                }
                            }, 300);
                        }
                    })
                    .setUri(mImageUrl)
                    .build());
        } else {
            setImageURI(url);
        }
    }

    public void setTargetMaskLayer() {
        // Draws a fixed translucent color over the image until clearTargetMaskLayer removes it.
        getHierarchy().setOverlayImage(new ColorDrawable(Color.parseColor("#66ff571a")));

    }

    public void clearTargetMaskLayer() {

        getHierarchy().setOverlayImage(null);
    }

    public void setTargetBorderColor() {

        // Built once from the current base params, copying their overlay color and, when present,
        // their corner radii. It adds a 6 px border in a fixed color, which is not scaled through
        // the view root. Radius changes made after the first call are not copied into it.
        if (mTargetRoundingParams == null) {
            mTargetRoundingParams = new RoundingParams()
                    .setOverlayColor(mRoundingParams.getOverlayColor())
                    .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                    .setBorderWidth(6)
                    .setBorderColor(Color.parseColor("#ff571a"));
            if (mRoundingParams.getCornersRadii() != null) {
                mTargetRoundingParams.setCornersRadii(mRoundingParams.getCornersRadii());
            }
        }
        getHierarchy().setRoundingParams(mTargetRoundingParams);
    }

    public void  clearTargetBorderColor() {
        // Puts the base params back. These are separate from the alternate params, so the base
        // border and radii are unchanged.
        getHierarchy().setRoundingParams(mRoundingParams);
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void changeImageUrl(String imageUrl) {
        // Goes through the single-argument setImageURI, so the URL is recorded but no render
        // callback is told about this load.
        setImageURI(imageUrl);
    }

    @Override
    public List<ElementData> getGeneratedElementData() {
        List<ElementData> datas = new ArrayList<>(1);
        datas.add(getOriginElementData().copy());
        return datas;
    }

    @Override
    public ElementData getOriginElementData() {
        return mElementData;
    }

    @Override
    public DynamicViewRoot getViewRoot() {
        return mViewRoot;
    }

    public boolean isActualVisible() {
        // A null or empty URL counts as not visible, even when the view's visibility is VISIBLE.
        return getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mImageUrl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture listener sees every event before the base view handles it. The method always
        // returns true, so this view goes on receiving the rest of each gesture that starts on it.
        mGestureListener.dispatchTouch(event);
        return super.onTouchEvent(event) || true;
    }

    @Override
    public void onTransformChanged(Matrix transform) {
        this.mTransfrom = transform;
        super.onTransformChanged(transform);
    }

    /**
     * Adds drag state and hooks to the standard gesture callbacks. isLongClicked is set by
     * onLongPress and cleared by dispatchTouch when the finger lifts; onDrag, onDragEnd and
     * onPointerDown do nothing unless overridden.
     */
    public static class CarImageOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean isLongClicked;

        public void dispatchTouch(MotionEvent event) {
            // ACTION_POINTER_DOWN with an index above 0 means another finger touched down while
            // one was already down.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getActionIndex() > 0) {
                onPointerDown(event);
            }
            // While a long press is active, every event goes to onDrag, including the final
            // ACTION_UP, which therefore reaches onDrag before onDragEnd.
            if (isLongClicked) {
                onDrag(event);
            }
            // Only ACTION_UP clears the flag and ends the drag; other actions leave the drag
            // active.
            if (event.getAction() == MotionEvent.ACTION_UP && isLongClicked) {
                isLongClicked = false;
                onDragEnd(event);
            }
        }

        public void onDrag(MotionEvent event) {
        }

        public void onDragEnd(MotionEvent event) {

        }

        @Override
        public void onLongPress(MotionEvent event) {
            // The flag is set before the message is posted, so the drag starts with the next event
            // that dispatchTouch receives.
            isLongClicked = true;
            EventBus.getDefault().post(new CarLongClickMessage());
        }

        public void onPointerDown(MotionEvent event) {

        }
    }

    public interface OnMatrixListener {
        void onMatrixCreate(Matrix viewTransform, Matrix gestureTransform);
    }

    /**
     * A Fresco scale type that places the image center-inside without enlarging it. It then gives
     * its listener a gesture matrix that, applied after the layout matrix, produces the
     * center-crop placement.
     */
    public static class ScaleTypeCenterInsideHook extends ScalingUtils.AbstractScaleType {
        private OnMatrixListener mListener;

        @Override
        public void getTransformImpl(
                Matrix outTransform,
                Rect parentRect,
                int childWidth,
                int childHeight,
                float focusX,
                float focusY,
                float scaleX,
                float scaleY) {
            // Fresco passes scaleX and scaleY as parent size divided by child size. Taking the
            // smaller one, capped at 1, fits the whole image without enlarging it. Example: a
            // 1000x500 parent and a 2000x800 child give scaleX 0.5 and scaleY 0.625, so scale is
            // 0.5, dx is 0 and dy is (500 - 400) * 0.5 = 50.
            float scale = Math.min(Math.min(scaleX, scaleY), 1.0f);
            float dx = parentRect.left + (parentRect.width() - childWidth * scale) * 0.5f;
            float dy = parentRect.top + (parentRect.height() - childHeight * scale) * 0.5f;
            outTransform.setScale(scale, scale);
            // Adding 0.5 before the int cast rounds non-negative offsets to the nearest whole
            // pixel.
            outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            Matrix mViewTransform = new Matrix();
            // The gesture matrix first undoes the center-inside matrix and then applies the
            // center-crop one. Composing it after the layout matrix therefore places the image as
            // center-crop. If the inversion fails, the new matrix stays the identity.
            outTransform.invert(mViewTransform);
            mViewTransform.postConcat(getCenterCropTransformImpl(parentRect, childWidth, childHeight, focusX, focusY, scaleX, scaleY));
            if (mListener != null) {
                mListener.onMatrixCreate(outTransform, mViewTransform);
            }
        }

        private Matrix getCenterCropTransformImpl(
                Rect parentRect,
                int childWidth,
                int childHeight,
                float focusX,
                float focusY,
                float scaleX,
                float scaleY) {
            Matrix transform = new Matrix();
            float scale;
            float dx;
            float dy;
            // Center-crop uses the larger scale, so the image covers the parent along both axes.
            // The overflowing axis is centered and the other is pinned to the parent edge. In the
            // example above, scale is 0.625, the child becomes 1250 wide and dx is -125. The int
            // cast truncates toward zero, so the translation is -124.
            if (scaleX >= scaleY) {
                scale = scaleX;
                dx = parentRect.left;
                dy = parentRect.top + (parentRect.height() - childHeight * scale) * 0.5f;
            } else {
                scale = scaleY;
                dx = parentRect.left + (parentRect.width() - childWidth * scale) * 0.5f;
                dy = parentRect.top;
            }
            transform.postScale(scale, scale);
            transform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            return transform;
        }

        @Override
        public String toString() {
            return "center_inside";
        }

        /**
         * Private, so only the enclosing view class can create the hook.
         */
        private ScaleTypeCenterInsideHook() { }

        public void setListener(OnMatrixListener mViewMatrixListener) {
            this.mListener = mViewMatrixListener;
        }
    }

    public static void applyTransform(CarImageElementDynamic elementDynamic, Matrix transfrom) {
        elementDynamic.setTransform(transfrom);
    }

    public static FloatImageView setFloatImageView(CarImageElementDynamic elementDynamic, FloatImageView floatImageView) {
        // Returns the view it assigned, so the caller can chain on it.
        return elementDynamic.mFloatImageView = floatImageView;
    }

    public static FloatImageView floatImageViewOf(CarImageElementDynamic elementDynamic) {
        return elementDynamic.mFloatImageView;
    }

    public static DynamicViewRoot viewRootOf(CarImageElementDynamic elementDynamic) {
        return elementDynamic.mViewRoot;
    }

}
