/*
 * Reports the outcome of one render, either success or failure with a reason.
 */
package com.lanvitor.android.marketing.tangramcore.canvas;

public interface RenderCallback {

    void drawFailed(String reason);

    void drawSucceed();
}
