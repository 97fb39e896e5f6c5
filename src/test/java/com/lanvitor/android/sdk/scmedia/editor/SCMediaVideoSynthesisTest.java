/*
 * Checks how picture-to-video synthesis turns a task into an ffmpeg command and reports back. A
 * task gathers size, save path, picture frames and transition animations, and start() hands one
 * command to the native core. Progress, completion or error then reach the task's callback once
 * the main looper is idled. ShadowSCCoreJNI stands in for the native core, recording each command
 * as an argument array and failing with errorCode when that is set. setUp resets it so one test's
 * commands never leak into the next.
 */
package com.lanvitor.android.sdk.scmedia.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;

import com.lanvitor.android.sdk.scmedia.api.editor.videosynthesis.SCMediaVideoSynthesis;
import com.lanvitor.android.sdk.scmedia.api.editor.videosynthesis.SCMediaVideoSynthesisTask;
import com.lanvitor.android.sdk.scmedia.core.SCMediaType;
import com.lanvitor.android.sdk.scmedia.testsupport.ShadowSCCoreJNI;
import com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Synthesising a video from pictures, as the marketing video composer calls it: the elements
 * become one media command, and the result reaches the callback on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowSCCoreJNI.class,
        instrumentedPackages = "com.lanvitor.android.sdk.scmedia.core.jni")
public class SCMediaVideoSynthesisTest {

    @Before
    public void setUp() {
        ShadowSCCoreJNI.reset();
    }

    /**
     * One 2 s picture in the top half of a 720x1280 frame followed by a fade; this task has no
     * callback.
     */
    private SCMediaVideoSynthesisTask pictureThenFade() {
        return new SCMediaVideoSynthesis().newTask()
                .setVideoWidth(720)
                .setVideoHeight(1280)
                .setSavePath("/tmp/out.mp4")
                .frame(new SCMediaVideoSynthesis.Frame().setPicture("/p/a.jpg").setDuration(2f)
                        .setPictureInVideoArea(new Rect(0, 0, 720, 640)))
                .animation(new SCMediaVideoSynthesis.Animation().setAnimationType(SCMediaType.VideoSynthesisAnimationType.FADE));
    }

    /**
     * Adds a second 2 s picture after the fade, plus a callback that records each event as a
     * string in arrival order.
     */
    private SCMediaVideoSynthesisTask newTask(List<String> events) {
        return pictureThenFade()
                .frame(new SCMediaVideoSynthesis.Frame().setPicture("/p/b.jpg").setDuration(2f)
                        .setPictureInVideoArea(new Rect(0, 0, 720, 640)))
                .setCallback(new SCVideoSynthesisCallback() {
                    @Override
                    public void onProgress(int percent) {
                        events.add("progress " + percent);
                    }

                    @Override
                    public void onCompletion(String savePath) {
                        events.add("done " + savePath);
                    }

                    @Override
                    public void onError(int errorType) {
                        events.add("error " + errorType);
                    }
                });
    }

    @Test
    public void picturesAndTransitionBecomeOneCommand() {
        List<String> events = new ArrayList<>();
        newTask(events).start();
        // Idling the main looper delivers the callbacks posted there before events is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowSCCoreJNI.commands.size());
        // Each recorded command is an argument array, and joining it with spaces gives a string
        // the checks can search.
        String command = String.join(" ", ShadowSCCoreJNI.commands.get(0));
        assertTrue(command, command.startsWith("ffmpeg -loop 1 -t 2.0 -i /p/a.jpg"));
        assertTrue(command, command.contains("-i /p/b.jpg"));
        // Three concatenated segments: the two pictures and the fade between them.
        assertTrue(command, command.contains("concat=n=3:v=1:a=0"));
        // 4.5 s is the two 2 s pictures plus 0.5 s for the fade between them, since the
        // single-picture test shows a trailing fade adds no length.
        assertTrue(command, command.endsWith("-t 4.5 -shortest -movflags faststart -y /tmp/out.mp4"));
        // 10 of 4.5 s * 25 frames
        assertEquals("progress 8", events.get(0));
        assertEquals("done /tmp/out.mp4", events.get(1));
    }

    @Test
    public void failedCommandReportsItsErrorAndFreesTheEngine() {
        List<String> events = new ArrayList<>();
        // Makes the shadow fail the next command with error 7.
        ShadowSCCoreJNI.errorCode = 7;
        newTask(events).start();
        shadowOf(Looper.getMainLooper()).idle();
        // The last event is read because progress may be reported before the failure.
        assertEquals("error 7", events.get(events.size() - 1));

        // A second task after the failure must run to completion, which shows the failed one
        // released the engine.
        ShadowSCCoreJNI.errorCode = 0;
        List<String> next = new ArrayList<>();
        newTask(next).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done /tmp/out.mp4", next.get(next.size() - 1));
    }

    @Test
    public void aTransitionAfterTheLastPictureIsLeftOut() {
        pictureThenFade().start();
        shadowOf(Looper.getMainLooper()).idle();

        String command = String.join(" ", ShadowSCCoreJNI.commands.get(0));
        // Only one segment, the picture, remains: the fade with no picture after it is dropped and
        // the length stays at 2.0 s.
        assertTrue(command, command.contains("concat=n=1:v=1:a=0"));
        assertTrue(command, command.contains("-t 2.0 -shortest"));
    }

    @Test
    public void aPathWithASpaceStaysOneArgument() {
        new SCMediaVideoSynthesis().newTask().setVideoWidth(720).setVideoHeight(1280).setSavePath("/tmp/my out.mp4")
                .frame(new SCMediaVideoSynthesis.Frame().setPicture("/p/my a.jpg").setDuration(2f)
                        .setPictureInVideoArea(new Rect(0, 0, 720, 640))).start();
        shadowOf(Looper.getMainLooper()).idle();

        // Reading the raw argument array rather than a joined string shows that each path with a
        // space is a single element.
        List<String> command = Arrays.asList(ShadowSCCoreJNI.commands.get(0));
        assertTrue(command.toString(), command.contains("/p/my a.jpg") && command.contains("/tmp/my out.mp4"));
    }
}
