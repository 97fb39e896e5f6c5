/*
 * Renders one image element of a dynamic canvas in a Fresco drawee view that stretches the image
 * to fill its bounds by default. It keeps the view root and element data it was built with and
 * returns them through the ViewElement methods. Border width, border color, overlay color and
 * corner radii all go into one RoundingParams object, which is handed back to the hierarchy after
 * each change. When given a render callback, setImageURI attaches a controller listener that
 * reports the load result on the UI thread. ImageElementManager creates these views and maps
 * element properties onto the setters.
 */
package com.lanvitor.android.marketing.tangramui.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.RenderCallback;
import com.lanvitor.android.marketing.tangramcore.canvas.ViewElement;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class ImageElementDynamic extends SimpleDraweeView implements ViewElement {
    private DynamicViewRoot mViewRoot;
    private ElementData mData;

    private String mUrl;
    /**
     * One instance is shared by every border, overlay and radius setter and is changed in place. A
     * later setter therefore keeps values set earlier, so a border color set before a radius
     * survives the radius call.
     */
    private RoundingParams roundingParams;

    public ImageElementDynamic(Context context, DynamicViewRoot viewRoot, ElementData data) {
        super(context);
        this.mViewRoot = viewRoot;
        this.mData = data;
        init();
    }

    private void init() {
        // FIT_XY stretches the image to the view bounds, ignoring aspect ratio.
        // ImageElementManager's "gravity" property can replace it with CENTER_CROP through
        // setActualImageScaleType.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        setHierarchy(hierarchy);

        // Created empty here so that the setters can change it without null checks, whatever order
        // the properties arrive in.
        roundingParams = new RoundingParams();
    }

    @Override
    public List<ElementData> getGeneratedElementData() {
        // Returns a one-element list holding the result of copy() on the origin data, rather than
        // the stored mData itself.
        List<ElementData> datas = new ArrayList<>(1);
        datas.add(getOriginElementData().copy());
        return datas;
    }

    @Override
    public ElementData getOriginElementData() {
        return mData;
    }

    @Override
    public DynamicViewRoot getViewRoot() {
        return mViewRoot;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }

    /**
     * Stores the URL and loads it. With a non-null callback, a new controller is built whose
     * listener reports success or failure exactly when Fresco reports the final image or a
     * failure. With a null callback, the plain SimpleDraweeView URI load runs and nothing is
     * reported.
     */
    public void setImageURI(String url, @Nullable RenderCallback callback) {
        mUrl = url;
        if (callback != null) {
            setController(Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new BaseControllerListener<ImageInfo>(){
                        @Override
                        public void onSubmit(String id, Object callerContext) { }
                        @Override
                        public void onFinalImageSet(
                                String id,
                                @Nullable ImageInfo imageInfo,
                                @Nullable Animatable animatable) {
                            // post queues the callback on the view's UI thread message queue, so
                            // drawSucceed runs after the listener method has returned.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.drawSucceed();
                                }
                            });
                        }
                        @Override
                        public void onRelease(String id) { }
                        @Override
                        public void onFailure(String id, final Throwable throwable) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // A NullPointerException failure is reported as drawSucceed,
                                    // so it does not count as a failed draw. Any other throwable
                                    // passes its message, which may be null, to drawFailed.
                                    if (throwable instanceof NullPointerException) {
                                        callback.drawSucceed();
                                    } else {
                                        callback.drawFailed(throwable.getMessage());
                                    }
                                }
                            });
                        }
                    })
                    .setUri(mUrl)
                    .build());
        } else {
            // Delegates to the inherited single-argument setImageURI, which installs a controller
            // without this listener.
            setImageURI(mUrl);
        }
    }

    /**
     * The width is used as given, in pixels; ImageElementManager scales it through the view root
     * before calling.
     */
    public void setBorderSize(int borderSize) {
        roundingParams.setBorderWidth(borderSize);
        getHierarchy().setRoundingParams(roundingParams);
    }

    public void setBorderColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as an
        // empty string.
        roundingParams.setBorderColor(android.graphics.Color.parseColor(color));
        getHierarchy().setRoundingParams(roundingParams);
    }

    public void setOverlayColor(String color) {
        // Unlike the other setters, this one only changes the shared params and does not hand them
        // to the hierarchy. The new overlay color shows only after a later setBorderSize,
        // setBorderColor, setRadii or setRadius call.
        roundingParams.setOverlayColor(android.graphics.Color.parseColor(color));
    }

    /**
     * 顺序：topLeft，topRight，bottomRight，bottomLeft
     */
    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        roundingParams.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        getHierarchy().setRoundingParams(roundingParams);
    }

    public void setRadius(int radius) {
        // Sets all four corners to one radius, replacing any separate radii set through setRadii.
        roundingParams.setCornersRadius(radius);
        getHierarchy().setRoundingParams(roundingParams);
    }

}
