/*
 * Wraps an inner synthesis task, created by class name through SCClassCreator, behind a fluent API
 * whose setters forward to it and return this. Animation and Frame builders become elements at the
 * moment they are added. Status events from the inner task are re-posted to the main thread
 * through a Handler bound to the main Looper before they reach the user's callback.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.videosynthesis;

import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.sdk.scmedia.core.util.SCClassCreator;
import com.lanvitor.android.sdk.scmedia.editor.videosynthesis.ISCVideoSynthesisTask;
import com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisCallback;

public class SCMediaVideoSynthesisTask {
    private static final String className = "com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisTask";

    private final ISCVideoSynthesisTask innerTask;

    private final Handler mEventHandler;

    private SCVideoSynthesisCallback statusCallback;

    /**
     * Throws a RuntimeException when the inner implementation cannot be created, so innerTask is
     * never null after construction.
     */
    public SCMediaVideoSynthesisTask() {
        Object object = SCClassCreator.createInstance(className);
        if (object != null) {
            innerTask = (ISCVideoSynthesisTask) object;
        } else {
            throw new RuntimeException("SCMediaVideoSynthesisTask初始化错误");
        }
        // Every callback event is posted to this Handler, so the user's callback runs on the main
        // thread, in the order the events were posted.
        mEventHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * build() runs here, so an Animation without a type throws at this call and nothing is added
     * to the inner task.
     */
    public SCMediaVideoSynthesisTask animation(SCMediaVideoSynthesis.Animation animation) {
        innerTask.animation(animation.build());
        return this;
    }

    public void cancel() {
        innerTask.cancel();
    }

    /**
     * As with animation(), an incomplete Frame throws here, before the inner task sees it.
     */
    public SCMediaVideoSynthesisTask frame(SCMediaVideoSynthesis.Frame frame) {
        innerTask.frame(frame.build());
        return this;
    }

    public SCMediaVideoSynthesisTask setBgMusic(String musicPath) {
        innerTask.setBgMusic(musicPath);
        return this;
    }

    public SCMediaVideoSynthesisTask setBgPicture(String bgPicture) {
        innerTask.setBgPicture(bgPicture);
        return this;
    }

    /**
     * Call before start, or events reported earlier go to whatever callback the inner task had.
     * Passing null drops every later event when it is delivered on the main thread.
     */
    public SCMediaVideoSynthesisTask setCallback(SCVideoSynthesisCallback callback) {
        this.statusCallback = callback;
        // Each call installs a fresh wrapper on the inner task. The wrapper only posts, so the
        // inner task's reporting thread never runs user code.
        innerTask.setCallback(new SCVideoSynthesisCallback() {
            @Override
            public void onCompletion(final String path) {
                mEventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // statusCallback is read when the post runs, not when the event arrived.
                        // After a later setCallback(B), an event already queued is delivered to B.
                        if (statusCallback != null) statusCallback.onCompletion(path);
                    }
                });
            }

            @Override
            public void onError(final int what) {
                mEventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCallback != null) statusCallback.onError(what);
                    }
                });
            }

            @Override
            public void onProgress(final int percent) {
                mEventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCallback != null) statusCallback.onProgress(percent);
                    }
                });
            }
        });
        return this;
    }

    public SCMediaVideoSynthesisTask setSavePath(String savePath) {
        innerTask.setSavePath(savePath);
        return this;
    }

    public SCMediaVideoSynthesisTask setVideoHeight(int height) {
        innerTask.setVideoHeight(height);
        return this;
    }

    public SCMediaVideoSynthesisTask setVideoWidth(int width) {
        innerTask.setVideoWidth(width);
        return this;
    }

    public SCMediaVideoSynthesisTask start() {
        innerTask.start();
        return this;
    }

}
