/*
 * Calls the tangramCore router routes generateFile and deleteFile, and checks the picture composed
 * from a JSON element model. setUp initialises Fresco with Java buffer memory, registers the
 * default view managers and builds an Activity, because generateFile is expected to refuse any
 * other context. Results are collected in a synchronized list, and waitFor advances the main
 * looper's clock until a result appears. The first test decodes the written PNG and samples pixels
 * to check the layout; the second checks the error reply when an Application is passed.
 */
package com.lanvitor.android.marketing.tangramcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.lanvitor.android.marketing.tangramui.TangramUI;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TangramCoreRouteTest {
    /**
     * A synchronized list, so a result added by the route callback and the size checks in waitFor
     * do not race across threads.
     */
    private final List<Map<String, Object>> results = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() {
        { // initialised for each test: another test may have shut Fresco down
            // the host has no native memory chunks: Java buffers, and no native code
            Fresco.initialize(RuntimeEnvironment.getApplication(),
                    ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        }
        TangramUI.registerDefaultViewManagers();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Up to 250 rounds, each advancing the main looper 100 ms and sleeping 10 ms, about 25 seconds
     * of looper time; it returns quietly on timeout and leaves the assertions to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * A 300x400 blue background, a 100x50 red text box at the top-left corner with no margins and
     * empty text, and an element of an unknown type that must not stop the picture from being
     * made.
     */
    private static final String MODEL = "["
            + "{\"elementType\":\"Background\",\"width\":300,\"height\":400,"
            + "\"privateProps\":{\"backgroundColor\":\"#0000FF\"}},"
            + "{\"elementType\":\"Text\",\"coordinateSystem\":\"LeftTop\",\"horizontalMargin\":0,\"verticalMargin\":0,"
            + "\"width\":100,\"height\":50,\"privateProps\":{\"backgroundColor\":\"#FF0000\",\"textContent\":\"\"}},"
            + "{\"elementType\":\"Unknown\",\"width\":10,\"height\":10}"
            + "]";

    @Test
    public void generateFileComposesThePictureFromTheModel() throws Exception {
        IntellijCall.create("tangramCore", "generateFile").put("elements", MODEL)
                .put("height", 400).put("width", 300).put("isToAlbum", false)
                .call(activity, (Callback) results::add);
        // The route answers asynchronously, so the test waits until the callback has added a
        // result.
        waitFor(() -> !results.isEmpty());

        assertEquals(1, results.size());
        Map<String, Object> result = results.get(0);
        // The whole result map is the assertion message, so an error reply shows its fields when
        // success is not true.
        assertEquals(result.toString(), true, result.get("success"));
        File file = new File((String) result.get("filePath"));
        assertTrue(file.getName().endsWith(".png"));
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        assertEquals(300, bitmap.getWidth());
        assertEquals(400, bitmap.getHeight());
        // (10, 10) falls inside the 100x50 red box at the origin, while (200, 300) lies outside it
        // and shows the blue background.
        assertEquals(Color.RED, bitmap.getPixel(10, 10));
        assertEquals(Color.BLUE, bitmap.getPixel(200, 300));

        results.clear();
        // deleteFile receives the path generateFile returned and must remove that file.
        IntellijCall.create("tangramCore", "deleteFile").put("filePath", file.getPath())
                .call(activity, (Callback) results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals(true, results.get(0).get("success"));
        assertFalse(file.exists());
    }

    @Test
    public void generateFileRefusesAContextThatIsNoActivity() throws Exception {
        IntellijCall.create("tangramCore", "generateFile").put("elements", MODEL)
                .put("height", 400).put("width", 300).put("isToAlbum", false)
                .call(RuntimeEnvironment.getApplication(), (Callback) results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals(false, results.get(0).get("success"));
        assertEquals("context should instanceof Activity", results.get(0).get("errorMsg"));
    }
}
