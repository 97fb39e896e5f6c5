/*
 * Starts PictureBrowserActivity through SCPicker with two local images, a chosen index of 1, an
 * image loader that records each source it is given, and a listener that collects the list handed
 * back. The browser is built from the Intent the page's shadow recorded, then checked for its
 * title, the sources it loads, and delete with confirm followed by back.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.takephoto.EditScreensTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser shows the media SCPicker hands it with the app's image loader, deletes the one on
 * show after asking, and hands back what is left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureBrowserActivityTest {

    /**
     * Every source the browser asks the image loader to load, in order.
     */
    private final List<String> loaded = new ArrayList<>();
    /**
     * The list handed back through onPickSuccess when the browser is left.
     */
    private final List<MediaEntity> left = new ArrayList<>();
    private Activity page;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Opens the browser on the second of two images, with delete on or off, and returns it after
     * setup.
     */
    private PictureBrowserActivity browse(boolean enableDelete) throws Exception {
        List<MediaEntity> medias = new ArrayList<>();
        medias.add(MediaEntity.newBuilder().localPath(EditScreensTest.putImage("one.png")).build());
        medias.add(MediaEntity.newBuilder().localPath(EditScreensTest.putImage("two.png")).build());
        // The loader only records the source; nothing is drawn, which is enough to check which
        // files the browser asked for.
        SCPicker.with().imageLoader((Context context, ImageView view, String source, int type, String identify) -> loaded.add(source));
        // currentIndex 1 picks the second image; SCPicker then starts the browser from the page.
        SCPicker.with().mediaList(medias).currentIndex(1).enableDelete(enableDelete)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> list) {
                        left.addAll(list);
                    }

                    @Override
                    public void onPickFailed(String code) {
                    }
                }).start(page, SCPicker.TYPE_BROWSER);
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(PictureBrowserActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePicturesFromTheChosenOne() throws Exception {
        PictureBrowserActivity browser = browse(false);

        // The title reads position over total, so opening on the second of two gives 2/2.
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.picture_title)).getText().toString());
        // The browser must have loaded the chosen image, two.png, through the app's loader.
        assertTrue(loaded.stream().anyMatch(s -> s.endsWith("two.png")));
    }

    @Test
    public void deletingAsksFirstAndBackHandsBackWhatIsLeft() throws Exception {
        PictureBrowserActivity browser = browse(true);

        // Delete does not remove the image right away; it opens a dialog, and widget_dialog_right
        // confirms.
        browser.findViewById(R.id.iv_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(com.lanvitor.android.sdk.widget.R.id.widget_dialog_right).performClick();
        // After deleting two.png, one image is left and the title reads 1/1.
        assertEquals("1/1", ((TextView) browser.findViewById(R.id.picture_title)).getText().toString());
        // tv_back finishes the browser and hands the remaining list to the listener; only one.png
        // is expected in it.
        browser.findViewById(R.id.tv_back).performClick();

        assertTrue(browser.isFinishing());
        assertEquals(1, left.size());
        assertTrue(left.get(0).getFinalPath().endsWith("one.png"));
    }
}
