/*
 * Called by GuideViewQueue once it has no more guides to show.
 */
package com.lanvitor.android.sdk.widget.guide;

public interface OnCompleteListener {
    void onComplete();
}
