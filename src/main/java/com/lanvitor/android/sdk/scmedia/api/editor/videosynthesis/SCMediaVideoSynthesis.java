/*
 * Builders for the two kinds of element a video synthesis task accepts: a timed animation, and a
 * still frame placed in a rectangle of the output video. Each build() puts its fields into a map
 * keyed by parameter type, asks SCClassCreator for the implementation named in className, and
 * casts the result to SCVideoSynthesisElement. Setters can run in any order, because checks happen
 * only in build().
 */
package com.lanvitor.android.sdk.scmedia.api.editor.videosynthesis;

import android.graphics.Rect;

import com.lanvitor.android.sdk.scmedia.core.SCMediaType;
import com.lanvitor.android.sdk.scmedia.core.util.SCClassCreator;
import com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisElement;

import java.util.Map;

public class SCMediaVideoSynthesis {

    //添加动画效果
    public static class Animation {
        /**
         * Implementation created by name in build(); the cast there throws ClassCastException if
         * the created object is not an SCVideoSynthesisElement.
         */
        private static final String className = "com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisAnimation";

        private SCMediaType.VideoSynthesisAnimationType animationType;

        /**
         * Default used when setDuration is never called, so build() needs only the animation type.
         */
        private float duration = 0.5f;

        public SCVideoSynthesisElement build() {
            // A missing type is rejected with IllegalArgumentException before any instance is
            // requested. A null from the creator gives a RuntimeException instead, so bad input
            // and a failed creation can be told apart.
            if (animationType == null) {
                throw new IllegalArgumentException("SCMediaVideoSynthesis.Animation初始化失败");
            }
            // Arguments are keyed by their class, so each parameter type can appear only once; a
            // second float put would replace the duration.
            Map<Class, Object> args = SCClassCreator.createArgs();
            args.put(SCMediaType.VideoSynthesisAnimationType.class, animationType);
            args.put(float.class, duration);

            Object effective = SCClassCreator.createInstance(className, args);
            if (effective != null) {
                return (SCVideoSynthesisElement) effective;
            } else {
                throw new RuntimeException("SCMediaVideoSynthesis.Animation初始化失败");
            }
        }

        public Animation setAnimationType(SCMediaType.VideoSynthesisAnimationType animationType) {
            this.animationType = animationType;
            return this;
        }

        public Animation setDuration(float duration) {
            this.duration = duration;
            return this;
        }

    }

    //添加一个帧
    public static class Frame {
        private static final String className = "com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisFrame";

        private Rect pictureInVideoArea;
        /**
         * Stays 0 if setDuration is not called, and build() does not check it.
         */
        private float duration;
        private String picture;

        public SCVideoSynthesisElement build() {
            if ((picture != null) && (pictureInVideoArea != null)) {
                Map<Class, Object> args = SCClassCreator.createArgs();
                args.put(String.class, picture);
                args.put(Rect.class, pictureInVideoArea);
                args.put(float.class, duration);

                Object frame = SCClassCreator.createInstance(className, args);
                if (frame != null) {
                    return (SCVideoSynthesisElement) frame;
                } else {
                    throw new RuntimeException("SCMediaVideoSynthesis.Frame初始化失败");
                }
            } else {
                throw new IllegalArgumentException("SCMediaVideoSynthesis.Frame初始化失败");
            }
        }

        /**
         * @param duration 单帧时长
         */
        public Frame setDuration(float duration) {
            this.duration = duration;
            return this;
        }

        /**
         * @param picture 单帧图片
         */
        public Frame setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        /**
         * @param pictureInVideoArea 图片在视频中的位置
         */
        public Frame setPictureInVideoArea(Rect pictureInVideoArea) {
            this.pictureInVideoArea = pictureInVideoArea;
            return this;
        }
    }

    public SCMediaVideoSynthesisTask newTask() {
        return new SCMediaVideoSynthesisTask();
    }

}
