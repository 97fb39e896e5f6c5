/*
 * Writes JPEGs into the app cache and runs PictureCompression.compressPictureWithLimits with a
 * width limit and a size target. An 800 px picture over a 400 px limit comes back as a new file
 * that no open descriptor still points at. A 200 px picture with size target 0 comes back as the
 * same URI, with no extra file. A random-noise picture pushed to 50 px and a target of 2 ends up
 * under 2048 bytes, with only the result left beside the original.
 */
package com.lanvitor.fengche.lib.sharepic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * The moments share scales a picture wider than its target width down before it hands it on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureCompressionTest {

    @Test
    public void theScaledDownPictureIsNotLeftOpen() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 800x400 is twice the 400 px width limit, so scaling down must happen.
            Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Uri scaled = PictureCompression.compressPictureWithLimits(Uri.fromFile(picture), 400, 1024);

        assertNotEquals(Uri.fromFile(picture), scaled);
        // Every descriptor the test process has open is listed under /proc/self/fd. None may
        // resolve to the returned file.
        for (File open : new File("/proc/self/fd").listFiles()) {
            assertFalse(new File(scaled.getPath()).getCanonicalPath().equals(open.getCanonicalPath()));
        }
    }

    @Test
    public void aPictureNoWiderThanTheWidthAndNoSizeTargetIsLeftAsItIs() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "narrow");
        dir.mkdirs();
        File picture = new File(dir, "narrow.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The picture is under the width limit and there is no size target, so the original URI
        // comes back and its directory keeps one file.
        assertEquals(Uri.fromFile(picture), PictureCompression.compressPictureWithLimits(Uri.fromFile(picture), 400, 0));
        assertEquals(1, dir.list().length);
    }

    @Test
    public void onlyTheReturnedFileIsLeftBesideTheOriginalAfterSeveralQualityPasses() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "noisy");
        dir.mkdirs();
        File picture = new File(dir, "noisy.jpg");
        // Opaque random pixels from a fixed seed (7) compress badly and the same way each run,
        // forcing several quality passes to reach the target.
        int[] pixels = new int[100 * 100];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(pixels, 100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Uri compressed = PictureCompression.compressPictureWithLimits(Uri.fromFile(picture), 50, 2);

        // A target of 2 is checked as under 2048 bytes. The directory may hold only the original
        // and the returned file, so intermediate files must be gone.
        assertTrue(new File(compressed.getPath()).length() < 2048);
        assertEquals(2, dir.list().length);
        assertTrue(picture.exists());
    }
}
