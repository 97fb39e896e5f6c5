package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Share request of the page; the page's share data is fetched again through shareBridge.
 */
@Keep
public final class ShareParams implements Serializable {
}
