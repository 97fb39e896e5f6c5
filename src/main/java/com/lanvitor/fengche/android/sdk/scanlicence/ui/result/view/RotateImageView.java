/*
 * Displays an image with the zoom support of ZoomableImageView and turns it a further quarter turn
 * on each call to rotateImag.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.result.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 能显示及旋转图片的view
 */

public class RotateImageView extends ZoomableImageView {

    /**
     * Cumulative rotation in degrees, stepping 0, 90, 180, 270 and back to 0.
     */
    private int rotation = 0;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 旋转图片
     */
    public void rotateImag() {
        // Each call advances the angle and rebuilds the request from the current image URI with
        // that forced rotation; swapping the controller reloads the image at an angle measured
        // from the source image, not from the previous display.
        RotationOptions mOptions = RotationOptions.forceRotation(getRotationInfo());
        ImageRequest mRequest = ImageRequestBuilder.newBuilderWithSource(getImageUri())
            .setRotationOptions(mOptions).build();
        DraweeController controller
            = Fresco.newDraweeControllerBuilder()
            .setImageRequest(mRequest)
            .build();
        setController(controller);
    }

    private int getRotationInfo() {
        rotation = (rotation + 90) % 360;
        return rotation;
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
