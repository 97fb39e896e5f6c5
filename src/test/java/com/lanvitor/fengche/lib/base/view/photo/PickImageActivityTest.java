/*
 * Checks PickImageActivity's album list and selection limit against a fake MediaStore. The
 * Pictures provider answers every image query with one DATA row per path in its static list, and
 * picture writes real JPEG or PNG files of given sizes under the app's external files directory.
 * Only a.jpg and s.png are indexed, yet the Camera album shows all three files in its folder, so
 * albums are filled from the folders of indexed files. With limit 3 and currentIndex 2 only one
 * more picture may be chosen.
 */
package com.lanvitor.fengche.lib.base.view.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PickImageActivityTest {

    /** The device's picture index, as MediaStore answers it: one row per picture file. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider; it outlives each
         * test, hence the clear at the start of the test.
         */
        static final ArrayList<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the DATA column is offered whatever projection is requested, and the selection
            // and sort arguments are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Writes a black image of the given size, as PNG for names ending in .png and JPEG otherwise,
     * after creating the folder; returns the file's absolute path.
     */
    private static String picture(File dir, String name, int width, int height) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB),
                name.endsWith(".png") ? "png" : "jpg", file);
        return file.getAbsolutePath();
    }

    /**
     * Finds the position whose adapter item equals name and clicks the image view of a freshly
     * built item view there; throws AssertionError carrying the name if no item matches.
     */
    private static void tap(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.image).performClick();
                return;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Unlike a strict wait, this returns silently after 250 rounds (about five seconds) even if
     * the condition still fails, leaving the assertions that follow to report it.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void thePicturesOfTheChosenAlbumArePickedWithinTheLimit() throws Exception {
        // Set before the activity is built so its start-up sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        Pictures.paths.clear();
        Pictures.paths.add(picture(new File(root, "Camera"), "a.jpg", 100, 100));
        picture(new File(root, "Camera"), "b.jpg", 100, 100);
        picture(new File(root, "Camera"), "long.png", 10, 2000);
        Pictures.paths.add(picture(new File(root, "Screenshots"), "s.png", 100, 100));
        // Registered under the MediaStore authority so the activity's image queries reach
        // Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

        Intent intent = new Intent().putExtra("limit", 3).putExtra("currentIndex", 2);
        ActivityController<PickImageActivity> controller = Robolectric.buildActivity(PickImageActivity.class, intent).setup();
        PickImageActivity activity = controller.get();
        final RecyclerView albums = activity.findViewById(R.id.album_recycler_view);
        // Two albums, Camera and Screenshots, are expected, so the wait is for the second row to
        // be bound.
        idleUntil(() -> albums.getVisibility() == View.VISIBLE && albums.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, albums.getAdapter().getItemCount());
        // Three files in Camera plus one in Screenshots.
        assertEquals(4, activity.totalImageCount);
        // The count of three includes b.jpg and long.png, the two Camera files that are not in the
        // index.
        assertEquals("3", ((TextView) albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.count)).getText().toString());

        albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("Camera", activity.mTitle.getText().toString());
        assertEquals(3, grid.getAdapter().getCount());

        // a picture too long for the screen is refused; then one more may join the two the caller has
        tap(grid, "long.png");
        // Room left is limit minus currentIndex, 3 - 2 = 1: a.jpg takes it, so b.jpg is not added
        // and the confirm label shows 1/1.
        tap(grid, "a.jpg");
        tap(grid, "b.jpg");
        TextView confirm = activity.findViewById(R.id.carlib_tv_confirm);
        assertEquals("确定(1/1)", confirm.getText().toString());
        confirm.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> picked = shadowOf(activity).getResultIntent().getStringArrayListExtra("pickList");
        // Only a.jpg comes back in pickList, as an absolute path; long.png and b.jpg are absent.
        assertEquals(java.util.Collections.singletonList(new File(root, "Camera/a.jpg").getAbsolutePath()), picked);
        controller.pause().stop().destroy();
    }
}
