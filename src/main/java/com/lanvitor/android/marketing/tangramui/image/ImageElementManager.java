/*
 * Binds the "Image" element type to ImageElementDynamic. createViewInstance builds the view, and
 * each @ElementProp method takes one named property value and applies it to that view. Size-like
 * values go through the view root's getScaledInt or getScaledFloat before they reach the view. The
 * image URL is loaded with the view root's render callback, so the canvas is told when the draw
 * succeeds or fails.
 */
package com.lanvitor.android.marketing.tangramui.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

public class ImageElementManager extends ElementManager<ImageElementDynamic> {

    @ElementProp(name = "borderColor")
    public void setBorderColor(ImageElementDynamic element, String value) {
        element.setBorderColor(value);
    }

    @ElementProp(name = "borderRadii")
    public void setBorderRadii(ImageElementDynamic element, String value) {
        // The value is a comma-separated list in the order topLeft, topRight, bottomRight,
        // bottomLeft. If it has fewer than four parts, all four radii stay 0, so "8,8" gives
        // square corners. Parts after the fourth are ignored. A part that is not a number makes
        // Float.parseFloat throw NumberFormatException.
        String[] radiis = value.split(",");
        float[] result = new float[4];
        if (radiis.length >= 4) {
            for (int i = 0; i < 4; i++) {
                result[i] = element.getViewRoot().getScaledFloat(Float.parseFloat(radiis[i]));
            }
        }
        //顺序：topLeft，topRight，bottomRight，bottomLeft
        element.setRadii(result[0], result[1], result[2], result[3]);
    }

    @ElementProp(name = "borderRadius")
    public void setBorderRadius(ImageElementDynamic element, int value) {
        element.setRadius(element.getViewRoot().getScaledInt(value));
    }

    @ElementProp(name = "borderSize")
    public void setBorderSize(ImageElementDynamic element, int value) {
        element.setBorderSize(element.getViewRoot().getScaledInt(value));
    }

    @ElementProp(name = "gravity")
    public void setGravity(ImageElementDynamic element, String value) {
        //gravity映射为ScaleType
        if (TextUtils.equals("centerCrop", value)) {
            element.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        } else if (TextUtils.equals("fitXY", value)) {
            element.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }
    }

    @ElementProp(name = "imageUrl")
    public void setImageUrl(ImageElementDynamic element, String value) {
        // The view root's render callback goes with the URL. If that callback is null, the view
        // falls back to a load that reports nothing.
        element.setImageURI(value, element.getViewRoot().getRenderCallback());
    }

    @Override
    @ElementProp(name = "backgroundColor")
    public void setBackGroundColor(ImageElementDynamic element, String value) {
        // The base handling runs first, then the same color becomes the rounding overlay color.
        // Because ImageElementDynamic.setOverlayColor does not re-apply the params, the overlay
        // appears only once a border or radius property is applied.
        super.setBackGroundColor(element, value);
        element.setOverlayColor(value);
    }

    @ElementProp(name = "visible")
    public void setVisible(ImageElementDynamic element, boolean value) {
        // false uses INVISIBLE rather than GONE, so the hidden image still takes up its layout
        // space.
        element.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public ImageElementDynamic createViewInstance(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        return new ImageElementDynamic(context, viewRoot, elementData);
    }

    @Override
    public String getName() {
        return "Image";
    }
}
