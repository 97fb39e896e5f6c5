/*
 * Tests of the picture category browser, each started from an intent that carries a list of
 * CategoryPicture entries. The first test checks the tabs and the toolbar title that the list
 * produces. Three tests share longPressAndSave, which opens the browser on one picture,
 * long-presses the photo and confirms the save in the dialog. They then check, in turn, a local
 * file saved into the LanviTor folder of external storage, a failed download closing its dialog,
 * and a slow download from a MockWebServer that ends after the screen is destroyed.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.model.CategoryPicture;
import com.velvimex.socialdetection.testsupport.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The category browser groups the pictures by type, one tab each, counting the pictures that
 * have a photo; a long press saves the picture on show.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureCategoryBrowserActivityTest {

    /**
     * Sets only the type name and the photo URL. Every other field keeps the model's default.
     */
    private static CategoryPicture picture(String type, String photoUrl) {
        CategoryPicture picture = new CategoryPicture();
        picture.setTypeName(type);
        picture.setPhotoUrl(photoUrl);
        return picture;
    }

    @Test
    public void oneTabATypeWithItsPhotoCount() {
        ArrayList<CategoryPicture> pictures = new ArrayList<>();
        pictures.add(picture("外观", "https://files.test/1.png"));
        // Same type as the first entry but with an empty photo URL, so the 外观 tab counts 1, not 2.
        pictures.add(picture("外观", ""));
        pictures.add(picture("内饰", "https://files.test/2.png"));
        // Has a photo but an empty type, and the test expects only two tabs, so this entry must
        // not produce a tab of its own.
        pictures.add(picture("", "https://files.test/3.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureCategoryBrowserActivity.class);
        intent.putParcelableArrayListExtra(PictureCategoryBrowserActivity.SC_PHOTO_LIST, pictures);

        PictureCategoryBrowserActivity activity = Robolectric.buildActivity(PictureCategoryBrowserActivity.class, intent).setup().get();

        TabLayout tabs = activity.findViewById(R.id.photo_browser_tl_photo);
        assertEquals(2, tabs.getTabCount());
        assertEquals("外观(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("内饰(1)", tabs.getTabAt(1).getText().toString());
        // The title reads as position over total: the first of two.
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.photo_browser_tv_toolbar_title)).getText().toString());
    }

    /** Opens the browser on one picture, long-presses it and confirms the save. */
    private static ActivityController<PictureCategoryBrowserActivity> longPressAndSave(String photoUrl) {
        ArrayList<CategoryPicture> pictures = new ArrayList<>();
        pictures.add(picture("外观", photoUrl));
        // The write-storage permission is granted before the activity is set up, so the save finds
        // it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureCategoryBrowserActivity.class);
        intent.putParcelableArrayListExtra(PictureCategoryBrowserActivity.SC_PHOTO_LIST, pictures);
        ActivityController<PictureCategoryBrowserActivity> controller = Robolectric.buildActivity(PictureCategoryBrowserActivity.class, intent).setup();

        // The long press opens a confirm dialog, and the next line takes the latest dialog. No
        // other dialog may open in between, or the wrong button gets clicked.
        controller.get().findViewById(R.id.photo_browser_zdv_photo).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        // Returns the controller rather than the activity, so a caller can still pause, stop and
        // destroy the screen.
        return controller;
    }

    @Test
    public void aLongPressSavesThePictureIntoTheAppsFolder() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1.png");
        // Three bytes in the app's cache stand for the picture. Its absolute path becomes the
        // photo URL, so no server is needed.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        longPressAndSave(photo.getAbsolutePath());

        File folder = new File(Environment.getExternalStorageDirectory(), "LanviTor");
        // Exactly one entry is expected, the single saved picture, and the folder must exist.
        assertTrue("saved into " + folder, folder.isDirectory() && folder.list().length == 1);
    }

    @Test
    public void aFailedDownloadClosesTheLoadingDialog() throws Exception {
        // Port 1 on the loopback address is expected to refuse the connection, so the download
        // fails quickly.
        longPressAndSave("http://127.0.0.1:1/1.png");
        // Idles the main looper until the latest dialog, the loading one, stops showing, and fails
        // if it never does.
        assertTrue(MainLooper.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void aDownloadEndingAfterTheScreenClosedStillSavesWithoutACrash() throws Exception {
        MockWebServer server = new MockWebServer();
        // The 300 ms delay keeps the save's download running while the screen is torn down. The
        // same response object is queued twice.
        MockResponse png = new MockResponse().setBody("png").setBodyDelay(300, TimeUnit.MILLISECONDS);
        server.enqueue(png); // the page shows it
        server.enqueue(png); // the save
        server.start();
        // The screen goes through pause, stop and destroy right after the save is confirmed.
        longPressAndSave(server.url("/1.png").toString()).pause().stop().destroy();

        File folder = new File(Environment.getExternalStorageDirectory(), "LanviTor");
        assertTrue(MainLooper.idleUntil(() -> {
            File[] saved = folder.listFiles();
            // The body "png" is three bytes, so a three-byte file means the whole download was
            // written.
            return saved != null && saved.length == 1 && saved[0].length() == 3;
        }));
        // The short sleep and a final idle let any late main-thread callback run before the server
        // shuts down, so a crash in one fails this test.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }
}
