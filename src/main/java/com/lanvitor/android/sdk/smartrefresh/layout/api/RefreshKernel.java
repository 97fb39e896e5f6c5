package com.lanvitor.android.sdk.smartrefresh.layout.api;

/**
 * What a header may ask of its layout.
 */
public interface RefreshKernel {
    /** Paints the area that the header uncovers with the given colour. */
    RefreshKernel requestDrawBackgroundFor(RefreshHeader header, int backgroundColor);
}
