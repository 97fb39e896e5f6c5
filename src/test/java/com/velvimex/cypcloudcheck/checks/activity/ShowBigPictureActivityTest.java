/*
 * Checks that the big-picture screen decodes the picture file whose path arrives in its "file"
 * extra and puts it into its image view. The test writes a real PNG to the cache directory and
 * starts the screen with that path. It then polls the view until a drawable appears or ten seconds
 * pass.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.checks.activity.ShowBigPictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The big-picture screen shows the file its intent names. */
@RunWith(RobolectricTestRunner.class)
public class ShowBigPictureActivityTest {

    @Before
    public void grant() {
        // Granted before the screen is built, so setup finds nothing to ask for and the screen
        // stays in front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
    }

    @Test
    public void showsTheNamedPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigPictureActivity.class)
                .putExtra("file", picture.getAbsolutePath());

        ShowBigPictureActivity screen = Robolectric.buildActivity(ShowBigPictureActivity.class, intent).setup().get();

        ImageView view = screen.findViewById(R.id.show_big_picture_iv);
        // The drawable may be set only after setup returns. The loop alternates idling the main
        // looper with short sleeps, and the assertion below fails if ten seconds pass without one.
        long end = System.currentTimeMillis() + 10000;
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());
    }
}
