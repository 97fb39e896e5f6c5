/*
 * A count that BackgroundElement turns into a string key for its size and image maps.
 */
package com.lanvitor.android.marketing.tangramui.background;

public interface AutoHeightCountInterface {
    int getCount();
}
