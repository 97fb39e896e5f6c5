/*
 * Describes one still picture shown for a fixed time inside a rectangle. It supplies the looped
 * input option and the filter-graph fragment for that segment. The task assigns streamIndex,
 * frameIndex and animation while building the command.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

import android.graphics.Rect;

import com.lanvitor.android.sdk.scmedia.core.jni.SCCmdTask;

public class SCVideoSynthesisFrame implements SCVideoSynthesisElement {

    public String picture;
    public int streamIndex;
    public int frameIndex;
    public int x, y, width, height;
    public float duration;
    /**
     * Set by the task only when an animation follows this frame and another frame follows that
     * animation.
     */
    public SCVideoSynthesisAnimation animation;

    /**
     * Converts the rectangle to a top-left position and a size; Rect(10,20,110,220) gives x=10,
     * y=20, width 100, height 200.
     */
    public SCVideoSynthesisFrame(String picture, Rect rect, float duration) {
        this.picture = picture;
        this.x = rect.left;
        this.y = rect.top;
        this.width = rect.right - rect.left;
        this.height = rect.bottom - rect.top;
        this.duration = duration;
    }

    public String getLoopString() {
        return " -loop 1 -t " + duration + " -i " + SCCmdTask.arg(picture);
    }

    /**
     * overlayStreamIndex is the background input or -1. Either way the result is labelled
     * "<frameIndex>_final" for the concat list.
     */
    public String getFilterString(int overlayStreamIndex) {
        StringBuilder builder = new StringBuilder();
        if (overlayStreamIndex != -1) {
            builder.append("[" + streamIndex + ":v]scale=w=" + width + ":h=" + height + "[" + streamIndex + "_s];");
            builder.append("[" + overlayStreamIndex + ":v][" + streamIndex + "_s]overlay=" + x + ":" + y + ":shortest=1[" + frameIndex + "_final];");
        } else {
            builder.append("[" + streamIndex + ":v]scale=w=" + width + ":h=" + height + "[" + frameIndex + "_final];");
        }
        return builder.toString();
    }

}
