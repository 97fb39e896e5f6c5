/*
 * Pairs a Rect with a String, both set only through the constructor and returned unchanged by the
 * two getters; either may be null.
 */
package com.lanvitor.android.sdk.scmedia.player.util;

import android.graphics.Rect;

/**
 * <p>
 * Position and content of Timed Text object.
 */

public final class SCTimedText {
	private Rect mTextBounds = null;
    private String mTextChars = null;

    public SCTimedText(Rect bounds, String text) {
        mTextBounds = bounds;
        mTextChars = text;
    }

    public Rect getBounds() {
        return mTextBounds;
    }

    public String getText() {
        return mTextChars;
    }
}
