/*
 * Every setter changes the one RoundingParams instance and hands it to the hierarchy again, so
 * radius, border and overlay settings build up rather than replace each other. Colour strings go
 * through Color.parseColor, so "#FF0000" or "#80FF0000" work, and an unknown string throws
 * IllegalArgumentException before anything changes.
 */
package com.lanvitor.android.marketing.tangramui.image.carimage.zoomable;

import android.content.Context;

import com.facebook.drawee.generic.RoundingParams;

/**
 * Zoomable drawee view with one shared RoundingParams for its radius, border and overlay colour,
 * so each setter keeps what the earlier ones set.
 */
public class ZoomableRoundDraweeView extends ZoomableDraweeView {

    protected RoundingParams mRoundingParams = new RoundingParams();

    public ZoomableRoundDraweeView(Context context) {
        super(context);
    }

    public void setBackgroundColor(String color) {
        // This is an overload; a colour string that parseColor rejects throws here.
        setBackgroundColor(android.graphics.Color.parseColor(color));
    }

    public void setRadius(int radius) {
        mRoundingParams.setCornersRadius(radius);
        // The change takes effect only when the params are set on the hierarchy again.
        getHierarchy().setRoundingParams(mRoundingParams);
    }

    public void setBorderSize(int borderSize) {
        mRoundingParams.setBorderWidth(borderSize);
        getHierarchy().setRoundingParams(mRoundingParams);
    }

    public void setBorderColor(String color) {
        mRoundingParams.setBorderColor(android.graphics.Color.parseColor(color));
        getHierarchy().setRoundingParams(mRoundingParams);
    }

    public void setOverlayColor(String color) {
        mRoundingParams.setOverlayColor(android.graphics.Color.parseColor(color));
        // From this call on, the overlay rounding method stays in the shared params, so later
        // radius or border calls keep using it.
        mRoundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
        getHierarchy().setRoundingParams(mRoundingParams);
    }
}
