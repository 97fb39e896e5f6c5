/*
 * Describes a transition between two pictures. It produces both the input options and the
 * filter-graph text for the transition segment. The task sets prev, next and the two stream
 * indexes before either string is built. The segment output is labelled "<prev frameIndex>_<next
 * frameIndex>" so the task can add it to the concat list.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

import com.lanvitor.android.sdk.scmedia.core.SCMediaType;
import com.lanvitor.android.sdk.scmedia.core.jni.SCCmdTask;

public class SCVideoSynthesisAnimation implements SCVideoSynthesisElement {

    public SCMediaType.VideoSynthesisAnimationType animationType;
    public float duration;
    /**
     * Set by the task only when this animation sits directly between two frames; null otherwise,
     * and the task then skips the animation.
     */
    public SCVideoSynthesisFrame prev;
    /**
     * Input position of this animation's own looped copy of prev's picture, separate from the
     * frame's own input.
     */
    public int prevStreamIndex;
    public SCVideoSynthesisFrame next;
    public int nextStreamIndex;

    public SCVideoSynthesisAnimation(SCMediaType.VideoSynthesisAnimationType animationType, float duration) {
        this.animationType = animationType;
        this.duration = duration;
    }

    /**
     * Adds two more inputs, prev's picture then next's picture, each looped for the animation's
     * duration, so prev and next must already be set. Their order must match prevStreamIndex and
     * nextStreamIndex.
     */
    public String getLoopString() {
        return " -loop 1 -t " + duration + " -i " + SCCmdTask.arg(prev.picture) + " -loop 1 -t " + duration + " -i " + SCCmdTask.arg(next.picture);
    }

    /**
     * overlayStreamIndex is the background picture's input, or -1 when there is none. An animation
     * type without a case here yields an empty string.
     */
    public String getFilterString(int overlayStreamIndex) {
        StringBuilder builder = new StringBuilder();
        switch (animationType) {
            case PULL_DOWN: {
                // Both pictures are scaled to their own frame rectangles, so a transition keeps
                // the frame sizes of its neighbours.
                builder.append("[" + prevStreamIndex + ":v]scale=w=" + prev.width + ":h=" + prev.height + "[" + prevStreamIndex + "_s];");
                builder.append("[" + nextStreamIndex + ":v]scale=w=" + next.width + ":h=" + next.height + "[" + nextStreamIndex + "_s];");
                builder.append("[" + prevStreamIndex + "_s][" + nextStreamIndex + "_s]");
                // In blend, A is the first input (prev) and B is the second (next). Rows where Y
                // >= H*T/duration keep prev, so next grows down from the top. For example, with
                // H=100 and duration 2 at T=1, rows 0–49 show next and rows 50–99 show prev.
                builder.append("blend=all_expr='if(gte(Y-H*T/" + duration + ",0),A,B)'");
                // With a background, the blended clip is placed on the looping background at
                // prev's position. shortest=1 stops the segment when the clip ends instead of
                // following the endless background.
                if (overlayStreamIndex != -1) {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_temp];");
                    builder.append("[" + overlayStreamIndex + ":v][" + prev.frameIndex + "_" + next.frameIndex + "_temp]overlay=" + prev.x + ":" + prev.y + ":shortest=1");
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                } else {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                }
            }
            break;
            case DISSOLVE: {
                builder.append("[" + prevStreamIndex + ":v]scale=w=" + prev.width + ":h=" + prev.height + "[" + prevStreamIndex + "_s];");
                builder.append("[" + nextStreamIndex + ":v]scale=w=" + next.width + ":h=" + next.height + "[" + nextStreamIndex + "_s];");
                builder.append("[" + prevStreamIndex + "_s][" + nextStreamIndex + "_s]");
                // A linear cross-fade in which next's weight is T/duration. With duration 2, T=0.5
                // gives 25% next and 75% prev.
                builder.append("blend=all_expr='B*T/" + duration + "+A*(1-T/" + duration + ")'");
                if (overlayStreamIndex != -1) {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_temp];");
                    builder.append("[" + overlayStreamIndex + ":v][" + prev.frameIndex + "_" + next.frameIndex + "_temp]overlay=" + prev.x + ":" + prev.y + ":shortest=1");
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                } else {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                }
            }
            break;
            case FADE: {
                builder.append("[" + prevStreamIndex + ":v]scale=w=" + prev.width + ":h=" + prev.height + "[" + prevStreamIndex + "_s];");
                builder.append("[" + nextStreamIndex + ":v]scale=w=" + next.width + ":h=" + next.height + "[" + nextStreamIndex + "_s];");
                // Both fades start at time 0 of this segment and last the whole duration; the
                // faded-in next picture is then overlaid on the faded-out prev picture.
                builder.append("[" + prevStreamIndex + "_s]fade=t=out:st=0:d=" + duration + "[" + prevStreamIndex + "_out];");
                builder.append("[" + nextStreamIndex + "_s]fade=t=in:st=0:d=" + duration + "[" + nextStreamIndex + "_in];");
                builder.append("[" + prevStreamIndex + "_out][" + nextStreamIndex + "_in]");
                builder.append("overlay");
                if (overlayStreamIndex != -1) {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_temp];");
                    builder.append("[" + overlayStreamIndex + ":v][" + prev.frameIndex + "_" + next.frameIndex + "_temp]overlay=" + prev.x + ":" + prev.y + ":shortest=1");
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                } else {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                }
            }
            break;
            case MOVE_IN: {
                builder.append("[" + prevStreamIndex + ":v]scale=w=" + prev.width + ":h=" + prev.height + "[" + prevStreamIndex + "_s];");
                builder.append("[" + nextStreamIndex + ":v]scale=w=" + next.width + ":h=" + next.height + "[" + nextStreamIndex + "_s];");
                // Slides next in from the left over prev, where w is next's width. With w=100 and
                // duration 2, x is -96 at t=0, -46 at t=1 and 4 at t=2.
                builder.append("[" + prevStreamIndex + "_s][" + nextStreamIndex + "_s]overlay=x='(" + 0.04 + "+t/" + duration + ")*w-w':y=0");
                if (overlayStreamIndex != -1) {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_temp];");
                    builder.append("[" + overlayStreamIndex + ":v][" + prev.frameIndex + "_" + next.frameIndex + "_temp]overlay=" + prev.x + ":" + prev.y + ":shortest=1");
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                } else {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                }
            }
            break;
            case MULTI: {
                // Builds a blank base of prev's size for the duration. Prev's half-size picture
                // goes at the top-left and next's half-size picture at (width/2, height/2). A
                // 720x1280 frame gives two 360x640 tiles, with next placed at 360:640.
                builder.append("color=size=" + prev.width + "x" + prev.height + ":d=" + duration + "[" + prev.frameIndex + "_" + next.frameIndex + "_base];");
                builder.append("[" + prevStreamIndex + ":v]scale=w=" + (prev.width / 2) + ":h=" + (prev.height / 2) + "[" + prevStreamIndex + "_s];");
                builder.append("[" + nextStreamIndex + ":v]scale=w=" + (next.width / 2) + ":h=" + (next.height / 2) + "[" + nextStreamIndex + "_s];");
                builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_base][" + prevStreamIndex + "_s]overlay[" + prevStreamIndex + "_temp];");
                builder.append("[" + prevStreamIndex + "_temp][" + nextStreamIndex + "_s]overlay=x=" + (prev.width / 2) + ":y" + "=" + (prev.height / 2));
                if (overlayStreamIndex != -1) {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_temp];");
                    builder.append("[" + overlayStreamIndex + ":v][" + prev.frameIndex + "_" + next.frameIndex + "_temp]overlay=" + prev.x + ":" + prev.y + ":shortest=1"
                            + "[" + prev.frameIndex + "_" + next.frameIndex + "];");
                } else {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                }
            }
            break;
        }
        return builder.toString();
    }

}
