/*
 * Opens CameraEditActivity from its getIntent factory with a synthetic photo, then checks the
 * index label, the turn and the marks on the saved result, and which edit buttons are shown. The
 * result is read from the activity shadow: RESULT_OK and a file path in the path extra, decoded
 * back into a Bitmap. The last test sets SCPicker's options first, as the editor is expected to
 * read them when it opens.
 */
package com.lanvitor.android.sdk.media.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.widget.camera.mark.MarkView;
import com.lanvitor.takephoto.EditScreensTest;
import com.lanvitor.takephoto.imagepicker.PickAndPreviewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/**
 * The edit screen after a shot turns the photo upright, offers the edits the picker allows and
 * returns the photo's file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraEditActivityTest {

    /** A 160x120 JPEG, red on the left half and blue on the right. */
    private static byte[] shot() {
        // Blue fills the whole frame first; the red rect then covers x 0 to 80 of 160, the left
        // half.
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(0, 0, 80, 120, red);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 keeps the two colours clear enough for the checks above 200.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    private CameraEditActivity open() {
        // The arguments are the photo, a 90 degree turn, the index label 2/12 and a default
        // CameraParameter.
        return Robolectric.buildActivity(CameraEditActivity.class, CameraEditActivity.getIntent(
                RuntimeEnvironment.getApplication(), shot(), 90, "2/12", new CameraParameter())).setup().get();
    }

    @Test
    public void finishingReturnsTheUprightPhoto() {
        CameraEditActivity activity = open();
        assertEquals("2/12", ((TextView) activity.findViewById(R.id.camera_edit_index)).getText().toString());

        activity.findViewById(R.id.camera_edit_finish).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("path"));
        assertNotNull(saved);
        // A quarter turn makes 160x120 into 120x160: 120 * 4 = 480 = 160 * 3, so width * 4 equals
        // height * 3.
        assertEquals(saved.getWidth() * 4, saved.getHeight() * 3);
        // turned a quarter clockwise, the red left half is now on top
        assertTrue(Color.red(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4)) > 200);
        assertTrue(Color.blue(saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 3 / 4)) > 200);
    }

    @Test
    public void aMarkAddedInTheEditorIsOnTheReturnedPhoto() throws Exception {
        // The mark test registers the test media store provider before the editor opens.
        Robolectric.setupContentProvider(PickAndPreviewTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        // A turn of 0 keeps the photo 160x120, so its left half, and point (5, 5), stays red.
        CameraEditActivity activity = Robolectric.buildActivity(CameraEditActivity.class, CameraEditActivity.getIntent(
                RuntimeEnvironment.getApplication(), shot(), 0, "1/1", new CameraParameter())).setup().get();

        activity.findViewById(R.id.camera_edit_mark).performClick();
        // The panel is found by id only once the mark editor is shown, and it is ready when its
        // bank has one mark.
        EditScreensTest.waitFor(() -> activity.findViewById(R.id.mark_sticker_panel) != null
                && ((MarkView) activity.findViewById(R.id.mark_sticker_panel)).getBank().size() == 1);
        // mark_tv_finish leaves the mark editor; the editor's finish button is then awaited before
        // it is pressed.
        activity.findViewById(R.id.mark_tv_finish).performClick();
        EditScreensTest.waitFor(() -> activity.findViewById(R.id.camera_edit_finish) != null);
        activity.findViewById(R.id.camera_edit_finish).performClick();

        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("path"));
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The mark is expected at the centre as orange: red over 200, green between 90 and 190,
        // blue under 80.
        assertTrue("the orange mark is in the middle: " + Integer.toHexString(middle),
                Color.red(middle) > 200 && Color.green(middle) > 90 && Color.green(middle) < 190 && Color.blue(middle) < 80);
        assertTrue(Color.red(saved.getPixel(5, 5)) > 200);
    }

    @Test
    public void onlyTheEditsThePickerAllowsAreOffered() {
        // The options are set through with() and a camera start before the editor opens; the
        // editor then shows rotate and hides mark and blur.
        SCPicker.with().enablePictureRotate(true).enablePictureMark(false).enablePictureBlur(false)
                .start(RuntimeEnvironment.getApplication(), SCPicker.TYPE_CAMERA);
        CameraEditActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_edit_rotate).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.camera_edit_mark).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.camera_edit_blur).getVisibility());
    }
}
