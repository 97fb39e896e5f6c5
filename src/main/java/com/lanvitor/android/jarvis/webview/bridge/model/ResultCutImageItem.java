package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Cropped image handed back to the page.
 */
@Keep
public final class ResultCutImageItem implements Serializable {
}
