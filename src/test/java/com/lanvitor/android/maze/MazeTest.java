/*
 * Tests the screenshot listener. A fake media-store provider registered under MediaStore.AUTHORITY
 * reports one newest image, and newImage sets that image, notifies observers of the external
 * images URI and idles the main looper so the listener's query runs. The listener is expected to
 * ignore a camera photo path and to answer a screenshot path by showing a popup that lists the
 * registered items. Tapping an item is expected to hand the image path to its callback and dismiss
 * the popup.
 */
package com.lanvitor.android.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The screenshot trigger: a screenshot just taken brings up the popup with the registered entries. */
@RunWith(RobolectricTestRunner.class)
public class MazeTest {

    /** The media store's newest image. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself, so the test sets the
         * values through the class; while the path is null the provider returns an empty cursor.
         */
        static String newestPath;
        static long addedSeconds;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Offers only the DATA and DATE_ADDED columns and at most one row, the newest image.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED});
            if (newestPath != null) {
                cursor.addRow(new Object[]{newestPath, addedSeconds});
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

    private void newImage(Application app, String path) {
        MediaProvider.newestPath = path;
        // DATE_ADDED is in seconds, so milliseconds are divided by 1000; for example, 12345 ms
        // becomes 12, marking the image as just added.
        MediaProvider.addedSeconds = System.currentTimeMillis() / 1000;
        // Idling the main looper after the notification runs the observer and any popup it posts
        // before the test asserts.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScreenshotShowsThePopupAndATapHandsOnItsPath() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered before startListen, so every query the listener makes reaches
        // this fake.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Maze maze = Maze.getInstance();
        maze.init(app);
        final List<String> tapped = new ArrayList<>();
        // The registered factory builds one item per call; its callback receives the tapped image
        // path, which tapped collects.
        maze.registerItem(activity -> {
            MazeItem.Function function = new MazeItem.Function();
            function.setItem("反馈问题");
            function.setItemCallBack(tapped::add);
            return function;
        });
        // Starts an activity so a foreground screen exists for the popup to appear over.
        Robolectric.buildActivity(Activity.class).setup();
        maze.startListen();

        newImage(app, "/sdcard/DCIM/Camera/IMG_0001.jpg");
        // The camera path must not count as a screenshot, so no popup may appear.
        assertNull("a photo is not a screenshot", shadowOf(app).getLatestPopupWindow());

        newImage(app, "/sdcard/Pictures/Screenshots/Screenshot_20261213.png");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.ll_bottom);
        // One registered item gives exactly one row in the popup list.
        assertEquals(1, list.getAdapter().getCount());
        // Clicking row 0 must pass the screenshot's path to the item callback and close the popup.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("/sdcard/Pictures/Screenshots/Screenshot_20261213.png", tapped.get(0));
        assertTrue(!popup.isShowing());
        // Stops listening so the observer does not outlive this test.
        maze.stopListen();
    }
}
