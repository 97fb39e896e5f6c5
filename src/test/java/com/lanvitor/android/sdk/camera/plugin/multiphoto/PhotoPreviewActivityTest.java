/*
 * Checks PhotoPreviewActivity with a real JPEG file. A 120x160 red bitmap is compressed to a temp
 * file, and its path goes in through EXTRA_IMAGE_PATH. The activity must then show a bitmap of the
 * same size in iv_photo and finish when tv_continues is clicked. NATIVE graphics mode gives real
 * bitmap encoding and decoding, so the shown size reflects the file.
 */
package com.lanvitor.android.sdk.camera.plugin.multiphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lanvitor.android.sdk.camera.plugin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPreviewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theTakenPhotoIsShownUntilShootingGoesOn() throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so only the dimensions are asserted, not the color.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra(PhotoPreviewActivity.EXTRA_IMAGE_PATH, file.getAbsolutePath());

        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();

        // The cast assumes iv_photo holds a BitmapDrawable; any other drawable type makes the test
        // fail with a ClassCastException.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        assertEquals(160, shown.getHeight());
        // Clicking tv_continues is expected to finish the activity.
        activity.findViewById(R.id.tv_continues).performClick();
        assertTrue(activity.isFinishing());
    }
}
