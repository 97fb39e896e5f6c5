/*
 * Drives the picker's preview screen under Robolectric with three images stored by
 * EditScreensTest.putImage. It checks the page counter title, the select checkbox and how the
 * selection is handed back. setUp sets an image loader that records each requested source in
 * loaded. It also sets a listener that copies the success list into picked, then starts the picker
 * on a bare activity so the preview has a configured SCPicker to report to. Each test opens
 * PreviewActivity through preview(), which drains the main looper before any view is read.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.rx.ImagesObservable;
import com.lanvitor.takephoto.EditScreensTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview pages through the picked images from the given one, selects and unselects the one
 * on show, and hands the selection to the picker's listener when done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {

    /**
     * Sources the image loader was asked to show. Nothing here removes from it, so the test checks
     * membership rather than position.
     */
    private final List<String> loaded = new ArrayList<>();
    /**
     * Snapshot of the list the listener got on success. It stays null until tv_ok is clicked, so
     * reading its size earlier would throw NullPointerException.
     */
    private List<MediaEntity> picked;
    /**
     * Images one, two and three in that order; indexes 0 to 2 match the pager positions and the
     * titles 1/3 to 3/3.
     */
    private ArrayList<MediaEntity> medias;

    @Before
    public void setUp() throws Exception {
        medias = new ArrayList<>();
        medias.add(MediaEntity.newBuilder().localPath(EditScreensTest.putImage("one.png")).build());
        medias.add(MediaEntity.newBuilder().localPath(EditScreensTest.putImage("two.png")).build());
        medias.add(MediaEntity.newBuilder().localPath(EditScreensTest.putImage("three.png")).build());
        // A plain host activity for SCPicker.start; the preview under test is built separately
        // with its own intent.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The loader only records the source and ignores the view, so no bitmap is decoded.
        SCPicker.with().imageLoader((Context context, ImageView view, String source, int type, String identify) -> loaded.add(source));
        SCPicker.with().onPickerListener(new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> list) {
                // Copied into a new list so the assertions read the contents as they were at the
                // callback.
                picked = new ArrayList<>(list);
            }

            @Override
            public void onPickFailed(String code) {
            }
        }).start(page, SCPicker.TYPE_ALBUM);
    }

    /**
     * setup runs create, start and resume with the given extras. Idling the main looper afterwards
     * runs the work posted during setup before the caller inspects views.
     */
    private PreviewActivity preview(Intent intent) {
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pagesThroughTheImagesAndHandsBackTheSelection() {
        // Only image one counts as already selected, so the preview opens on an unselected image.
        ArrayList<MediaEntity> selected = new ArrayList<>();
        selected.add(medias.get(0));
        // bottom_preview with KEY_LIST takes the images from the intent, and KEY_POSITION 1 opens
        // the second image: position 1 plus one over 3 images gives the title 2/3.
        Intent intent = new Intent().putExtra("bottom_preview", true).putExtra("KEY_LIST", medias)
                .putExtra("KEY_SELECT_LIST", selected).putExtra("KEY_POSITION", 1);
        PreviewActivity activity = preview(intent);

        TextView title = activity.findViewById(R.id.picture_title);
        CheckBox select = activity.findViewById(R.id.cb_select);
        ViewPager pager = activity.findViewById(R.id.preview_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());
        assertFalse(select.isChecked());
        // The page on show had its getFinalPath passed to the image loader.
        assertTrue(loaded.contains(medias.get(1).getFinalPath()));

        // Selecting image two while image one is still selected from the intent gives two selected
        // images here.
        select.performClick();
        assertTrue(select.isChecked());
        // Back on page 0, the checkbox must reflect that page's selection, not the state left by
        // page 1.
        pager.setCurrentItem(0);
        assertEquals("1/3", title.getText().toString());
        assertTrue("the first was picked before", select.isChecked());
        // Unselecting image one leaves only image two, which is why the listener later gets
        // exactly one item.
        select.performClick();
        assertFalse(select.isChecked());
        // The last page shows 3/3. Showing it unselected does not change what is handed back.
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());

        // tv_ok passes the current selection to the OnPickerListener and finishes the activity.
        activity.findViewById(R.id.tv_ok).performClick();
        assertEquals(1, picked.size());
        assertEquals(medias.get(1).getFinalPath(), picked.get(0).getFinalPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAListOfItsOwnItShowsTheSharedMediaFromTheStart() {
        // With no KEY_LIST and no position, the preview reads the list saved in the shared
        // ImagesObservable and starts at its first image.
        ImagesObservable.getInstance().saveLocalMedias(medias);
        PreviewActivity activity = preview(new Intent());

        TextView title = activity.findViewById(R.id.picture_title);
        assertEquals("1/3", title.getText().toString());
        // Nothing was preselected, so one click selects the first image and OK delivers just that
        // one.
        activity.findViewById(R.id.cb_select).performClick();
        activity.findViewById(R.id.tv_ok).performClick();
        assertEquals(1, picked.size());
        assertEquals(medias.get(0).getFinalPath(), picked.get(0).getFinalPath());
    }
}
