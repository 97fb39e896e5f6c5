package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Images picked or taken, handed back to the page.
 */
@Keep
public final class ResultPickImageItem implements Serializable {
}
