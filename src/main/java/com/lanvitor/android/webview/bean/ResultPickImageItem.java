package com.lanvitor.android.webview.bean;

import java.io.Serializable;

/**
 * Result of the page's picked images, set on the tower by the host's bridge and sent to the page as JSON.
 */
public class ResultPickImageItem implements Serializable {
}
