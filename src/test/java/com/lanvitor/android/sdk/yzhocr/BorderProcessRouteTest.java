/*
 * Runs the borderProcess route on a generated picture, with native graphics so the pixels are
 * real. open() writes a 200 by 100 PNG whose left half is red, calls the route with its path,
 * checks that CorrectImageActivity is started, and builds that activity from the started intent.
 * Each test moves crop points on the view, presses submit, and checks the callback's map and
 * whether the activity finishes.
 */
package com.lanvitor.android.sdk.yzhocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * The borderProcess route: the picture's border is set on the document and what it holds comes
 * back straightened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderProcessRouteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A one-element array lets the anonymous callback store the result; it stays null if no answer
     * comes.
     */
    private final Map<String, Object>[] answer = new Map[1];

    private CorrectImageActivity open() throws Exception {
        // a white page, its left half red
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // Columns 0 to 99 over the full height 0 to 99 make the left 100 by 100 square red, while
        // the right half stays white.
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        File file = folder.newFile("page.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback gets its map only after submit; in the crossed-border test it stays null.
        Router.parse("yizhihuan://open/borderProcess?sourceImage=" + file.getAbsolutePath()).call(host, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer[0] = result;
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CorrectImageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CorrectImageActivity.class, intent).setup().get();
    }

    @Test
    public void theBorderedPartComesBackAsItsOwnPicture() throws Exception {
        CorrectImageActivity activity = open();
        CorrectImageView view = activity.findViewById(R.id.civ_image);
        // Putting points 1 and 2 on x=100 leaves a border 100 pixels wide, and the red centre
        // pixel at (50,50) shows that the left half came back.
        view.setCropPoint(1, 100, 0);
        view.setCropPoint(2, 100, 100);

        activity.findViewById(com.lanvitor.fengche.lib.baseview.R.id.base_toolbar_submit).performClick();

        Bitmap cropped = (Bitmap) answer[0].get("convertImage");
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(50, 50));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCrossedBorderIsNotCropped() throws Exception {
        CorrectImageActivity activity = open();
        CorrectImageView view = activity.findViewById(R.id.civ_image);
        // Points 1 and 2 are placed in the opposite order, so the border's edges cross; submit
        // then answers nothing and the activity stays open.
        view.setCropPoint(1, 200, 100);
        view.setCropPoint(2, 200, 0);

        activity.findViewById(com.lanvitor.fengche.lib.baseview.R.id.base_toolbar_submit).performClick();

        assertNull(answer[0]);
        assertFalse(activity.isFinishing());
    }
}
