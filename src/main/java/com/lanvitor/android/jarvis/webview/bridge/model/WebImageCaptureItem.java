/*
 * Holds capture geometry and delay as boxed public fields, so null marks a value that was never
 * given.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

@Keep
public final class WebImageCaptureItem {

    public Float width;

    public Float height;

    public Float x;

    public Float y;

    public Integer delay;
}
