package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Crop request of the page, passed on to the routed handler as sent.
 */
@Keep
public final class CutImageItem implements Serializable {
}
