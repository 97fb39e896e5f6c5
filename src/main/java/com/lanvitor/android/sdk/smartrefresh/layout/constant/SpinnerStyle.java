package com.lanvitor.android.sdk.smartrefresh.layout.constant;

/**
 * How a header moves while pulled: Translate slides it down above the content.
 */
public enum SpinnerStyle {
    /**
     * This enum's only value.
     */
    Translate
}
