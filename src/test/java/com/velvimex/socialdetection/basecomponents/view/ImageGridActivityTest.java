/*
 * Covers the single-picture path of the album grid. A provider registered under the media store
 * authority answers every query with one 400x300 JPEG written to the cache. The grid is opened
 * with photoNum 1 and an empty list. Tapping the only cell must post event 31005 on RxBus2,
 * carrying that file's path, and close the album. A Receiver subscribed to the bus captures the
 * event, and its field is polled because delivery may happen after the click returns.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The album screen (route /cloudcheck/images): lists the device's pictures and hands the chosen one on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class ImageGridActivityTest {
    /**
     * Static because Robolectric creates the provider itself; the test sets it before registering
     * the provider, and query reads it on every call.
     */
    static String picturePath;

    /** The device's media store with one 4:3 picture. */
    public static class MediaStoreWithOnePicture extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The row is kept by column name so any projection can be served from it.
            java.util.Map<String, Object> picture = new java.util.HashMap<>();
            picture.put(MediaStore.Images.Media._ID, 11);
            picture.put(MediaStore.Images.Media.BUCKET_ID, "B1");
            picture.put(MediaStore.Images.Media.DATA, picturePath);
            picture.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            picture.put(MediaStore.Images.Media.WIDTH, 400);
            picture.put(MediaStore.Images.Media.HEIGHT, 300);
            // A null projection means all columns, so the map's keys are used; a requested column
            // missing from the map gets null in the row.
            String[] columns = projection != null ? projection : picture.keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = picture.get(columns[i]);
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Same type for every URI; insert, delete and update below change nothing.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static class Receiver {
        /**
         * Set by the bus on delivery and read by the test's polling lambda.
         */
        RxBusCameraEvent event;

        @Subscribe
        public void onEvent(RxBusCameraEvent event) {
            this.event = event;
        }
    }

    @Test
    public void singlePictureModeHandsTheChosenPictureOn() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        picturePath = picture.getAbsolutePath();
        Robolectric.setupContentProvider(MediaStoreWithOnePicture.class, MediaStore.AUTHORITY);
        Receiver receiver = new Receiver();
        // Registered before the album opens so the event cannot be missed, and unregistered once
        // it has arrived so later posts do not reach it.
        RxBus2.get().register(receiver);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("photoNum", 1);
        extras.putSerializable("list", new ArrayList<ImageItem>());
        intent.putExtras(extras);
        ImageGridActivity album = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        GridView grid = album.findViewById(R.id.act_img_gridview);
        // Waits until the adapter holds the provider's single row before tapping.
        assertTrue(MainLooper.idleUntil(() -> grid.getAdapter().getCount() == 1));

        Thread.sleep(600); // past the double-tap guard of earlier taps
        // performItemClick needs a view for the cell, so one is built from the adapter for
        // position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(MainLooper.idleUntil(() -> receiver.event != null));
        RxBus2.get().unregister(receiver);

        // The first bean's local path must be the provider's file, showing that the tapped picture
        // is the one handed on.
        assertEquals(31005, receiver.event.getId().intValue());
        assertEquals(picturePath, ((com.velvimex.socialdetection.cameras.bean.CameraBean) receiver.event.getCameraBeanList().get(0)).getPhotoLocalPath());
        assertTrue(album.isFinishing());
    }
}
