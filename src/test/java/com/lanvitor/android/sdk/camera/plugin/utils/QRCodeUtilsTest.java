/*
 * Tests QRCodeUtils.decode on picture files. Each test renders a code with ZXing's writer into a
 * PNG and subscribes to the decode result. It then polls the main looper until a text or an error
 * arrives. Code type "0" must read both QR codes and CODE_128 barcodes, while "1" must reject the
 * barcode with an error.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import io.reactivex.functions.Consumer;

/**
 * The album path of the QR code plugin: a picture file is decoded; code type "1" reads QR codes
 * only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Encodes the text in the given format at width x height. It paints set modules black and all
     * others white, and writes the image as PNG to a new temp file.
     */
    private File picture(String text, BarcodeFormat format, int width, int height) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    private Object[] decode(File file, String codeType) throws Exception {
        // Slot 0 gets the decoded text and slot 1 the error. Polling stops once either is set or
        // after 10 seconds. Unlike the route tests it asserts nothing itself, so on timeout both
        // slots stay null and the caller's checks fail.
        final Object[] outcome = new Object[2];
        QRCodeUtils.decode(file.getAbsolutePath(), codeType).subscribe(new Consumer<Result>() {
            @Override
            public void accept(Result result) {
                outcome[0] = result.getText();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                outcome[1] = throwable;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && outcome[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return outcome;
    }

    @Test
    public void aQrCodePictureIsRead() throws Exception {
        // Code type "0" reads a QR code picture.
        Object[] outcome = decode(picture("https://example.com/car/42", BarcodeFormat.QR_CODE, 300, 300), "0");

        assertEquals("https://example.com/car/42", outcome[0]);
    }

    @Test
    public void aBarcodeIsReadUnlessOnlyQrCodesAreAsked() throws Exception {
        // A 600x150 CODE_128 picture: a wide, short shape that fits a linear barcode.
        File barcode = picture("LSVAM4187C2184847", BarcodeFormat.CODE_128, 600, 150);

        assertEquals("LSVAM4187C2184847", decode(barcode, "0")[0]);
        // With code type "1" the same barcode must fail through the error consumer, not succeed
        // with some text.
        Object[] qrOnly = decode(barcode, "1");
        assertNull(qrOnly[0]);
        assertNotNull(qrOnly[1]);
    }
}
