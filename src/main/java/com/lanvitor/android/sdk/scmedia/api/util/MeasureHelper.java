/*
 * Holds the video's size, sample aspect ratio, rotation and mode as set by its owner. doMeasure
 * turns these, plus the parent's measure specs, into a width and height read back through
 * getMeasuredWidth and getMeasuredHeight. The setters only store values, so a change takes effect
 * on the next doMeasure. The view is held weakly, so the helper does not keep it alive.
 */
package com.lanvitor.android.sdk.scmedia.api.util;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Measures a video view: the video's display size (its size times its sample aspect ratio,
 * turned by a 90 or 270 degree rotation) placed in the space the parent offers, by the aspect
 * ratio mode.
 */
public class MeasureHelper {

    /** Whole video inside the space, letterboxed. */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    /** Space filled, the video cropped. */
    public static final int AR_ASPECT_FILL_PARENT = 1;
    /** The video's own size, at most the space. */
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    /** The whole space, the video stretched. */
    public static final int AR_MATCH_PARENT = 3;
    /**
     * These two fit a fixed 16:9 or 4:3 shape into the space, inverted when the rotation is 90 or
     * 270, and ignore the video's own shape.
     */
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    private final WeakReference<View> weakView;
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private int videoRotationDegree;
    private int measuredWidth;
    private int measuredHeight;
    private int currentAspectRatio = AR_ASPECT_FIT_PARENT;

    public MeasureHelper(View view) {
        weakView = new WeakReference<>(view);
    }

    public View getView() {
        return weakView.get();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.videoSarNum = videoSarNum;
        this.videoSarDen = videoSarDen;
    }

    public void setVideoRotation(int videoRotationDegree) {
        this.videoRotationDegree = videoRotationDegree;
    }

    public void setAspectRatio(int aspectRatio) {
        this.currentAspectRatio = aspectRatio;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a quarter turn the specs are swapped, so the size is worked out in the video's
        // unturned frame against a space turned to match.
        if (videoRotationDegree == 90 || videoRotationDegree == 270) {
            int tmp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tmp;
        }
        // These stay the result when the mode is AR_MATCH_PARENT or the video size is not yet
        // positive: the spec size for AT_MOST or EXACTLY, or the video's own size for UNSPECIFIED.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (currentAspectRatio != AR_MATCH_PARENT && videoWidth > 0 && videoHeight > 0) {
            int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            float displayAspect = displayAspectRatio();
            // A zero spec height makes the two aspects equal, so wider is false.
            float specAspect = specHeight == 0 ? displayAspect : (float) specWidth / specHeight;
            boolean wider = displayAspect > specAspect;
            switch (currentAspectRatio) {
                // Example: a 1920x1080 video in 1080x1920 space gives an aspect of about 1.78
                // against 0.5625, so wider is true. The result is height 1920 and width 3413,
                // reaching past the space.
                case AR_ASPECT_FILL_PARENT:
                    if (wider) {
                        height = specHeight;
                        width = (int) (height * displayAspect);
                    } else {
                        width = specWidth;
                        height = (int) (width / displayAspect);
                    }
                    break;
                case AR_ASPECT_WRAP_CONTENT:
                    // Same 1920x1080 video in 1080x1920: width min(1920, 1080) = 1080, height 607,
                    // which fits, so nothing is cut back.
                    width = Math.min(videoWidth, specWidth);
                    height = (int) (width / displayAspect);
                    if (height > specHeight) {
                        height = specHeight;
                        width = (int) (height * displayAspect);
                    }
                    break;
                default:
                    // Same example under fit: width 1080, height 1080 / 1.78 = 607, leaving empty
                    // space above and below.
                    if (wider) {
                        width = specWidth;
                        height = (int) (width / displayAspect);
                    } else {
                        height = specHeight;
                        width = (int) (height * displayAspect);
                    }
                    break;
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    private float displayAspectRatio() {
        switch (currentAspectRatio) {
            case AR_16_9_FIT_PARENT:
                return turned() ? 9f / 16f : 16f / 9f;
            case AR_4_3_FIT_PARENT:
                return turned() ? 3f / 4f : 4f / 3f;
            default:
                // Width over height, times the SAR when both SAR parts are positive. For example,
                // 720x576 with SAR 16:15 gives 1.25 * 16 / 15 = 1.33.
                float aspect = (float) videoWidth / videoHeight;
                if (videoSarNum > 0 && videoSarDen > 0) {
                    aspect = aspect * videoSarNum / videoSarDen;
                }
                return aspect;
        }
    }

    private boolean turned() {
        // Only exactly 90 and 270 count; -90 or 450 are treated as unturned.
        return videoRotationDegree == 90 || videoRotationDegree == 270;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
