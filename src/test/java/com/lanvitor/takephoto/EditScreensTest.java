/*
 * Exercises the rotate, sticker and blur editing screens on a generated image and checks the
 * bitmap each one saves. putImage writes the source file, open starts a screen with its path and a
 * position, and savedResult waits for the screen to finish and decodes the returned file. stroke
 * feeds touch events to the blur view. The cases without an edit check that finishing gives
 * RESULT_CANCELED. waitFor and putImage are public static so other tests can reuse them.
 */
package com.lanvitor.takephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.lanvitor.takephoto.paint.BlurActivity;
import com.lanvitor.takephoto.paint.BlurView;
import com.lanvitor.takephoto.stick.StickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Rotate, stick and blur an image file that the test puts on the device; each screen saves its
 * result and hands the saved path back as "stickpath".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreensTest {

    /** A 200x100 image: left half black, right half white. */
    public static String putImage(String name) throws Exception {
        // Written under the app's external files dir as lossless PNG, so the black and white
        // halves read back exactly.
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        canvas.drawRect(0, 0, 100, 100, black);
        File file = new File(context.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Fails with an AssertionError after 10 seconds rather than returning quietly; it idles the
     * main looper each round so posted work runs.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("file_path", path);
        // A position of 2 that savedResult expects back unchanged in the result intent.
        intent.putExtra("KEY_CURRENT_POSITION", 2);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static Bitmap savedResult(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // Waits for finish before reading the result, because the save may complete after the
        // click returns.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals(2, data.getIntExtra("KEY_CURRENT_POSITION", -1));
        String saved = data.getStringExtra("stickpath");
        assertNotNull(saved);
        Bitmap bitmap = BitmapFactory.decodeFile(saved);
        assertNotNull("the saved file is an image", bitmap);
        return bitmap;
    }

    @Test
    public void rotateTurnsTheImageAQuarterAndSavesIt() throws Exception {
        RotateActivity activity = open(RotateActivity.class, putImage("rotate.png")).get();
        View image = activity.findViewById(R.id.main_image);
        // Waits for the drawable so the clicks that follow act on the loaded image.
        waitFor(() -> ((android.widget.ImageView) image).getDrawable() != null);

        // One click on tv_xuanzhuan turns the image a quarter; tv_finish then saves it.
        activity.findViewById(R.id.tv_xuanzhuan).performClick();
        activity.findViewById(R.id.tv_finish).performClick();

        Bitmap saved = savedResult(activity);
        // Worked numbers: a 200x100 image turned a quarter becomes 100x200, and the black half, x
        // 0 to 99, becomes y 0 to 99, so (50,20) is black and (50,180) white. ORing with
        // 0xFF000000 forces full alpha, so only the colour is compared.
        assertEquals(100, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // turned clockwise, the black left half is now on top
        assertEquals(Color.BLACK, saved.getPixel(50, 20) | 0xFF000000);
        assertEquals(Color.WHITE, saved.getPixel(50, 180) | 0xFF000000);
    }

    @Test
    public void rotateWithoutTurningSavesNoResult() throws Exception {
        RotateActivity activity = open(RotateActivity.class, putImage("still.png")).get();
        waitFor(() -> ((android.widget.ImageView) activity.findViewById(R.id.main_image)).getDrawable() != null);

        // Finishing with no turn ends with RESULT_CANCELED.
        activity.findViewById(R.id.tv_finish).performClick();

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void stickPutsTheStickerInTheMiddleOfTheSavedImage() throws Exception {
        StickActivity activity = open(StickActivity.class, putImage("stick.png")).get();
        // mainBitmap is read straight from the activity field, and finish is clicked only once the
        // source bitmap has loaded.
        waitFor(() -> activity.mainBitmap != null);
        activity.findViewById(R.id.tv_finish).performClick();

        Bitmap saved = savedResult(activity);
        assertEquals(200, saved.getWidth());
        assertEquals(100, saved.getHeight());
        // (100,50) is the centre of the 200x100 result; the bounds accept any strongly red pixel,
        // while the corner stays the source's black.
        int middle = saved.getPixel(100, 50);
        assertTrue("the red sticker covers the middle: " + Integer.toHexString(middle),
                Color.red(middle) > 200 && Color.green(middle) < 100 && Color.blue(middle) < 100);
        assertEquals(Color.BLACK, saved.getPixel(5, 5) | 0xFF000000);
    }

    @Test
    public void blurSmudgesTheStrokeAndSavesIt() throws Exception {
        BlurActivity activity = open(BlurActivity.class, putImage("blur.png")).get();
        BlurView blurView = activity.findViewById(R.id.iv_blur);
        View pre = activity.findViewById(R.id.iv_pre);

        // A stroke at half height runs from 30% to 70% of the view's width, crossing the black and
        // white border in the middle.
        stroke(blurView, 0.5f);
        assertTrue("a stroke can be undone", pre.isClickable());
        activity.findViewById(R.id.tv_finish).performClick();

        Bitmap saved = savedResult(activity);
        assertEquals(200, saved.getWidth());
        // At the border pixel (100,50), a red channel strictly between 30 and 225 means the two
        // halves were mixed; the far corners show the rest is untouched.
        int edge = saved.getPixel(100, 50);
        assertTrue("black and white mix at the stroked edge: " + Integer.toHexString(edge),
                Color.red(edge) > 30 && Color.red(edge) < 225);
        assertEquals(Color.BLACK, saved.getPixel(5, 5) | 0xFF000000);
        assertEquals(Color.WHITE, saved.getPixel(195, 5) | 0xFF000000);
    }

    @Test
    public void blurUndoneLeavesNothingToSave() throws Exception {
        BlurActivity activity = open(BlurActivity.class, putImage("undo.png")).get();
        BlurView blurView = activity.findViewById(R.id.iv_blur);
        stroke(blurView, 0.5f);

        // Undoing the only stroke enables redo and leaves nothing changed, so finishing returns
        // RESULT_CANCELED at once, checked here without waiting.
        activity.findViewById(R.id.iv_pre).performClick();
        assertTrue("the undone stroke can be redone", activity.findViewById(R.id.iv_next).isClickable());
        activity.findViewById(R.id.tv_finish).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Drags a finger along the view's horizontal line at the given height fraction. */
    static void stroke(View view, float heightFraction) throws InterruptedException {
        // Waits for layout so width and height are nonzero before computing coordinates.
        waitFor(() -> view.getWidth() > 0);
        float y = view.getHeight() * heightFraction;
        // One DOWN at 30% of the width, eight MOVEs each 5% further, and an UP at 70%, all sharing
        // the down time and spaced 1 ms apart.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * 0.3f, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, view.getWidth() * (0.3f + 0.05f * i), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, view.getWidth() * 0.7f, y, 0));
    }
}
