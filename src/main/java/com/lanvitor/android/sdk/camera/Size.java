package com.lanvitor.android.sdk.camera;

/**
 * A width and height in pixels (preview, picture and surface sizes).
 */
public class Size {
    /**
     * Both fields are final, so a Size never changes after construction.
     */
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
