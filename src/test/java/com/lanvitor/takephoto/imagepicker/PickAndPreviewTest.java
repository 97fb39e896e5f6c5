package com.lanvitor.takephoto.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.EditScreensTest;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.stick.StickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album lists the images of the device's media store, the user ticks one, previews it and
 * completes; the caller gets the picked paths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickAndPreviewTest {

    /** The device's media store, holding the images the test put on the device and those saved. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Paths the album query lists, in order; openAlbum fills it, setUp empties it.
         */
        public static final List<String> IMAGES = new ArrayList<>();
        /**
         * Content uris handed out by insert, each mapped to the cache file that backs it.
         */
        private static final java.util.Map<Uri, File> SAVED = new java.util.HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (SAVED.containsKey(uri)) {
                cursor.addRow(new Object[]{SAVED.get(uri).getAbsolutePath()});
                return cursor;
            }
            // Row id, also written into any column not matched below, such as the id column.
            long id = 1;
            for (String path : IMAGES) {
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    if (MediaStore.MediaColumns.DATA.equals(column)) {
                        row.add(path);
                    } else if (MediaStore.MediaColumns.DISPLAY_NAME.equals(column)) {
                        row.add(new File(path).getName());
                    } else if (MediaStore.MediaColumns.DATE_ADDED.equals(column)) {
                        // Dates rise with the id: two images get 1_700_000_001 and 1_700_000_002.
                        row.add(1_700_000_000L + id);
                    } else if (MediaStore.Files.FileColumns.MEDIA_TYPE.equals(column)) {
                        row.add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                    } else {
                        row.add(id);
                    }
                }
                cursor.addRow(row.toArray());
                id++;
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            Uri item = Uri.withAppendedPath(uri, String.valueOf(SAVED.size() + 1));
            SAVED.put(item, file);
            return item;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Only uris issued by insert have a file to open.
            if (!SAVED.containsKey(uri)) {
                throw new java.io.FileNotFoundException(uri.toString());
            }
            // The mode string, such as "w" or "rw", is turned into the matching open flags.
            return android.os.ParcelFileDescriptor.open(SAVED.get(uri),
                    android.os.ParcelFileDescriptor.parseMode(mode));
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

    /**
     * Paths the picker passes to operateSucess when the user completes.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        // Lets the album read the media store instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Static, so images from an earlier test would otherwise still be listed.
        MediaStoreProvider.IMAGES.clear();
        ConfigManager config = ConfigManager.getInstence();
        // Up to two photos in all. The picture index counts photos already taken toward that
        // limit; aPickOverTheLimitIsUndone raises it to 1.
        config.setMaxPhotoNum(2);
        config.setPicIndex(0);
        config.setOperaterCompleteInf(new OperaterCompleteInf() {
            @Override
            public void operateSucess(List<String> selectPaths) {
                picked.addAll(selectPaths);
            }

            @Override
            public void editSucces(List<String> editPicPath) {
            }
        });
    }

    /**
     * Puts the given number of images on the device and opens the album. It returns once the
     * adapter has them all and the grid has a child view per image, because tests click those
     * children.
     */
    private ImagePickerActivity openAlbum(int images) throws Exception {
        for (int i = 0; i < images; i++) {
            MediaStoreProvider.IMAGES.add(EditScreensTest.putImage("album" + i + ".png"));
        }
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        EditScreensTest.waitFor(() -> grid.getAdapter().getCount() == images && grid.getChildCount() == images);
        return activity;
    }

    @Test
    public void pickOneImageAndComplete() throws Exception {
        ImagePickerActivity activity = openAlbum(1);
        GridView grid = activity.findViewById(R.id.gridview);

        grid.getChildAt(0).findViewById(R.id.iv_thumb_check).performClick();
        // The complete button shows the number of ticked images.
        assertEquals("完成(1)", ((TextView) activity.findViewById(R.id.tv_complete)).getText().toString());
        activity.findViewById(R.id.tv_complete).performClick();

        assertTrue(activity.isFinishing());
        // The callback gets exactly the album's one path.
        assertEquals(MediaStoreProvider.IMAGES, picked);
    }

    @Test
    public void aPickOverTheLimitIsUndone() throws Exception {
        // One photo is already counted, so with a limit of two only the first tick below can
        // stick.
        ConfigManager.getInstence().setPicIndex(1);
        ImagePickerActivity activity = openAlbum(2);
        GridView grid = activity.findViewById(R.id.gridview);

        grid.getChildAt(0).findViewById(R.id.iv_thumb_check).performClick();
        grid.getChildAt(1).findViewById(R.id.iv_thumb_check).performClick();
        activity.findViewById(R.id.tv_complete).performClick();

        assertEquals("one photo was taken before, so one more fits", 1, picked.size());
    }

    @Test
    public void previewShowsTheTappedImageAndItsTickCarriesBack() throws Exception {
        ImagePickerActivity activity = openAlbum(1);
        GridView grid = activity.findViewById(R.id.gridview);
        // Tapping the photo itself, not its check box, opens the preview.
        grid.getChildAt(0).findViewById(R.id.iv_photo_preview).performClick();

        Intent previewIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_indicator)).getText().toString());
        View tick = preview.findViewById(R.id.cb_select);
        tick.performClick();
        assertTrue(tick.isSelected());
        preview.findViewById(R.id.tv_preview_finish).performClick();

        // Finishing the preview hands the tick back to the picker singleton with the image's path.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(1, AndroidImagePicker.getInstance().getSelectedImages().size());
        assertEquals(MediaStoreProvider.IMAGES.get(0), AndroidImagePicker.getInstance().getSelectPathList().get(0));
    }

    @Test
    public void previewOfThePickAfterAnUntickedOneTagsTheImageOnShow() throws Exception {
        ImagePickerActivity activity = openAlbum(2);
        GridView grid = activity.findViewById(R.id.gridview);
        // Both images are ticked; the second pick's path is kept to check what the sticker screen
        // gets.
        grid.getChildAt(0).findViewById(R.id.iv_thumb_check).performClick();
        grid.getChildAt(1).findViewById(R.id.iv_thumb_check).performClick();
        String second = AndroidImagePicker.getInstance().getSelectedImages().get(1).localPath;
        activity.findViewById(R.id.tv_previewpic).performClick();

        Intent previewIntent = shadowOf(activity).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        // Unticks the first pick while its page shows. The pager still holds both picks, so page 2
        // reads "2/2".
        preview.findViewById(R.id.cb_select).performClick();
        ((ViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_indicator)).getText().toString());
        // Opens the sticker screen for the page on show, the second pick.
        preview.findViewById(R.id.ll_biaoji).performClick();

        Intent stick = shadowOf(preview).getNextStartedActivity();
        assertEquals(StickActivity.class.getName(), stick.getComponent().getClassName());
        assertEquals(second, stick.getStringExtra("file_path"));
    }
}
