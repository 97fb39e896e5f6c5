/*
 * Tests ScanActivity's album path, where a picture picked from the album is decoded. open
 * registers a scan operator on the ScanGuySDK singleton and returns a fully set-up activity.
 * picked renders a real QR code of the given text into a PNG in a temporary folder and wraps its
 * file Uri in an intent, which the tests feed to onActivityResult as an album result. Text with
 * the app scheme must come back through the operator's goProtocol, stored in protocol. Other text
 * must start ResultActivity showing it unchanged. NATIVE graphics mode makes bitmap decoding real,
 * so the PNG's pixels reach the decoder.
 */
package com.lanvitor.android.sdk.scanguy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.ScanGuySDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The scan screen reads the QR code of a picture picked from the album and hands it on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {
    /**
     * The rule deletes the generated PNGs after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set only by the operator's goProtocol; it stays null unless the activity routes the decoded
     * text as an app protocol.
     */
    private String protocol;

    /**
     * Two activities are built here. The first is only created, never set up, and serves as the
     * operator's getActivity and the context for the SDK singleton. The second, set up, is the one
     * returned.
     */
    private ScanActivity open() {
        final ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).get();
        // the app hands the SDK its scan operator
        ScanGuySDK.getInstance(activity).setIScanOperator(new ScanGuySDK.IScanOperator() {
            public Activity getActivity() { return activity; }
            public String getToken() { return "t"; }
            // The scheme "yizhihuan" matches the prefix of the text in the first test.
            public String getAppScheme() { return "yizhihuan"; }
            public String getQueryURL() { return "http://127.0.0.1:1/query?code="; }
            public String getVerifyURL() { return "http://127.0.0.1:1/verify?carId="; }
            public boolean isDefaultQrScan() { return true; }
            public void goCarDetail(boolean isVin, String licenseNo) { }
            public void goWebView(String uri) { }
            public void goProtocol(String p) { protocol = p; }
        });
        // Setting up runs onCreate after the operator is in place.
        return Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    private Intent picked(String text) throws Exception {
        // The encoder gives a 300x300 BitMatrix in which a set bit marks a dark module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // A set bit becomes black (0) and an unset one white (0xFFFFFF), so the decoder
                // sees dark modules on a light ground.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        // The file Uri goes in the intent's data field, which is where a picked album image
        // arrives.
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void anAppProtocolInThePictureOpensInTheApp() throws Exception {
        ScanActivity activity = open();

        activity.onActivityResult(ScanActivity.REQUEST_IMAGE, Activity.RESULT_OK, picked("yizhihuan://open/carDetail?id=42"));

        assertEquals("yizhihuan://open/carDetail?id=42", protocol);
    }

    /**
     * A 17-character VIN-like string with no scheme is expected to be shown on the result screen,
     * not routed.
     */
    @Test
    public void otherTextIsShownAsItIs() throws Exception {
        ScanActivity activity = open();

        activity.onActivityResult(ScanActivity.REQUEST_IMAGE, Activity.RESULT_OK, picked("LSVAM4187C2184847"));

        // The result screen is started from the operator's activity, the first one built in open,
        // so that activity's shadow holds the started intent.
        Intent shown = shadowOf(ScanGuySDK.getInstance(activity).getIScanOperator().getActivity()).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals(ResultActivity.class.getName(), shown.getComponent().getClassName());
        // Building ResultActivity from the captured intent lets it read its extras as it would
        // when launched.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shown).setup().get();
        assertEquals("LSVAM4187C2184847", ((TextView) result.findViewById(R.id.lib_scanguy_result)).getText().toString());
    }
}
