/*
 * Robolectric tests of VideoCompoundManager.compoundVideo, run with native graphics and a shadow
 * of the media core's JNI class that records each command it receives instead of encoding. A
 * LocalMediaServer serves generated PNG pictures and a music file by URL. Each test parses a
 * template description with Gson into MarketVideoBean, calls compound and waits for one success or
 * failure callback. The first test then reads the recorded command to find the frame images drawn
 * for the template frames and checks their size and colour; the second checks that extra pictures
 * still produce the video.
 */
package com.lanvitor.support.marketvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.scmedia.LocalMediaServer;
import com.lanvitor.android.sdk.scmedia.testsupport.ShadowSCCoreJNI;
import com.lanvitor.android.marketing.tangramui.TangramUI;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;
import com.lanvitor.support.marketvideo.manager.VideoCompoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The video share: each frame of the template is drawn by the tangram canvas with the car's text
 * and one chosen picture, the music is fetched, and the pictures go to the video synthesis.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowSCCoreJNI.class, instrumentedPackages = "com.lanvitor.android.sdk.scmedia.core.jni")
public class VideoCompoundTest {
    /**
     * Serves pictures and music; a fresh server is made for each test and closed in tearDown.
     */
    private LocalMediaServer server;

    /**
     * Encodes a solid 40x30 bitmap of the given colour as PNG bytes, so the car pictures differ
     * only by colour.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        // Clears the commands recorded by earlier tests, so commands.get(0) belongs to this test.
        ShadowSCCoreJNI.reset();
        server = new LocalMediaServer();
        { // initialised for each test: another test may have shut Fresco down
            Fresco.initialize(RuntimeEnvironment.getApplication(),
                    ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        }
        // The tangram view managers are registered before any frame is drawn from an element
        // config.
        TangramUI.registerDefaultViewManagers();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Advances the main looper clock by 100 ms each round and sleeps 20 ms so background threads
     * can progress, for at most 400 rounds. It returns quietly on timeout and leaves the caller's
     * asserts to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Runs one compound on a fresh activity and records success and failure callbacks as strings,
     * ignoring progress. The list is copy-on-write because callbacks may arrive off the test
     * thread.
     */
    private static List<String> compound(MarketVideoBean data, List<String> pictures) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new CopyOnWriteArrayList<>();
        VideoCompoundManager.getInstance().compoundVideo(activity, data, 0, pictures,
                new VideoCompoundManager.VideoCompoundListener<String>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(String path) {
                        events.add("done " + path);
                    }

                    @Override
                    public void onFailure(int error) {
                        events.add("error " + error);
                    }
                });
        waitFor(() -> !events.isEmpty());
        return events;
    }

    /**
     * Frame config escaped twice, because it is embedded as a string inside the template JSON
     * string. It holds a blue 200x300 background, a 200x150 car image at the top and a 40-high
     * price text 200 down. Everything below 240 therefore stays blue, which the first test checks
     * at pixel (100, 280).
     */
    private static String frame() {
        return "[{\\\"elementType\\\":\\\"Background\\\",\\\"width\\\":200,\\\"height\\\":300,\\\"privateProps\\\":{\\\"backgroundColor\\\":\\\"#0000FF\\\"}},"
                + "{\\\"elementType\\\":\\\"CarImage\\\",\\\"width\\\":200,\\\"height\\\":150,\\\"privateProps\\\":{\\\"carImage\\\":\\\"\\\"}},"
                + "{\\\"elementType\\\":\\\"Text\\\",\\\"verticalMargin\\\":200,\\\"width\\\":200,\\\"height\\\":40,\\\"privateProps\\\":{\\\"carPrice\\\":\\\"\\\"}}]";
    }

    @Test
    public void theTemplateFramesAreDrawnFromTheChosenPicturesAndSynthesised() throws Exception {
        String red = server.put("/car/red.png", png(Color.RED));
        String green = server.put("/car/green.png", png(Color.GREEN));
        String music = server.put("/music/bg.mp3", LocalMediaServer.bytes(8_000, 3));
        // Two frames: the first dissolves into the second over 0.5 s and the second has no
        // transition. The music URL comes from the local server and the cover is /cover.png.
        String json = "{\"carName\":\"A4L\",\"price\":\"20\",\"blurryPrice\":\"2X\",\"videoTemplateInfoList\":[{\"id\":1,"
                + "\"thumbFile\":\"/cover.png\",\"videoConfiguration\":{\"backgroundMusicUrl\":\"" + music + "\","
                + "\"horizontalMargin\":0,\"verticalMargin\":0,\"resolutionWidth\":200,\"resolutionHeight\":300,"
                + "\"backgroundConfig\":\"[{\\\"elementType\\\":\\\"Background\\\",\\\"width\\\":200,\\\"height\\\":300}]\","
                + "\"transitionFrameList\":[{\"frameDuration\":2,\"transitionDuration\":0.5,\"transitionType\":\"Dissolve\",\"frameConfig\":\"" + frame() + "\"},"
                + "{\"frameDuration\":2,\"transitionDuration\":0,\"transitionType\":\"None\",\"frameConfig\":\"" + frame() + "\"}]}}]}";
        MarketVideoBean data = new Gson().fromJson(json, MarketVideoBean.class);

        List<String> events = compound(data, Arrays.asList(red, green));

        assertEquals(1, events.size());
        // A successful run ends in videoShare/Video_0.mp4.
        assertTrue(events.get(0), events.get(0).endsWith("/videoShare/Video_0.mp4"));
        String command = String.join(" ", ShadowSCCoreJNI.commands.get(0));
        // The cover image is passed as an input of the synthesis command.
        assertTrue(command, command.contains("-i /cover.png"));
        List<String> args = Arrays.asList(ShadowSCCoreJNI.commands.get(0));
        List<String> frames = new java.util.ArrayList<>();
        // a transition uses its two pictures again
        for (String arg : args) {
            // Frame images are the arguments under /tangram/IMG_; duplicates are dropped so each
            // drawn frame counts once.
            if (arg.contains("/tangram/IMG_") && !frames.contains(arg)) {
                frames.add(arg);
            }
        }
        // One distinct image per template frame.
        assertEquals(command, 2, frames.size());
        for (String frame : frames) {
            Bitmap bitmap = BitmapFactory.decodeFile(frame);
            assertEquals(200, bitmap.getWidth());
            assertEquals(300, bitmap.getHeight());
            // Pixel (100, 280) lies below both the car image (0 to 150) and the text box (200 to
            // 240), so it shows the blue background.
            assertEquals(Color.BLUE, bitmap.getPixel(100, 280));
        }
        // The dissolve appears as a blend filter expression, and the command refers to a
        // downloaded file under /scmedia/download/.
        assertTrue(command, command.contains("blend=all_expr"));
        assertTrue(command, command.contains("/scmedia/download/"));
    }

    @Test
    public void moreChosenPicturesThanFramesStillMakeTheVideo() throws Exception {
        String red = server.put("/car/red.png", png(Color.RED));
        String green = server.put("/car/green.png", png(Color.GREEN));
        String music = server.put("/music/bg.mp3", LocalMediaServer.bytes(8_000, 3));
        // A minimal template with no car name or price and one frame without transition fields.
        String json = "{\"videoTemplateInfoList\":[{\"id\":1,\"thumbFile\":\"/cover.png\",\"videoConfiguration\":{"
                + "\"backgroundMusicUrl\":\"" + music + "\",\"resolutionWidth\":200,\"resolutionHeight\":300,"
                + "\"backgroundConfig\":\"[{\\\"elementType\\\":\\\"Background\\\",\\\"width\\\":200,\\\"height\\\":300}]\","
                + "\"transitionFrameList\":[{\"frameDuration\":2,\"frameConfig\":\"" + frame() + "\"}]}}]}";
        MarketVideoBean data = new Gson().fromJson(json, MarketVideoBean.class);
        // one frame, two chosen pictures: the first one is used
        List<String> events = compound(data, Arrays.asList(red, green));

        // Still exactly one callback, and it is a success.
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).endsWith("/videoShare/Video_0.mp4"));
    }
}
