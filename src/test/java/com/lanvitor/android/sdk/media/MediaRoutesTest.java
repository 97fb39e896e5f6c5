/*
 * Calls each media route through IntellijCall from a bare Activity under Robolectric, then checks
 * what the route starts, shows or answers. setUp grants storage read, registers the test media
 * store provider and empties its static image list, and initialises Sdk and ToastUtil, so each
 * test starts with an empty album and no logged-in account. The album tests add images to the
 * provider first, then build the album from the Intent the page's shadow recorded and click
 * through it. Answers reach the shared list through the route's callback and are awaited with
 * waitFor; the saveimage tests watch the latest toast instead.
 */
package com.lanvitor.android.sdk.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.ToastUtil;
import com.lanvitor.takephoto.EditScreensTest;
import com.lanvitor.takephoto.camera.CameraActivity;
import com.lanvitor.takephoto.imagepicker.ImagePickerActivity;
import com.lanvitor.takephoto.imagepicker.PickAndPreviewTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The media routes as pages call them: pick from the album, choose camera or album, browse
 * pictures, save a picture from the net.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaRoutesTest {

    private Activity page;
    /**
     * Every answer map a route passes to its callback lands here; a copy-on-write list lets
     * waitFor read it while a callback appends.
     */
    private final List<Map<String, Object>> answers = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // The grant is made on the application shadow before any route runs, so the album can read
        // the media store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PickAndPreviewTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        // IMAGES is static and outlives a test, so it is cleared here; otherwise an image added by
        // one test would show up in the next album.
        PickAndPreviewTest.MediaStoreProvider.IMAGES.clear();
        // Sdk starts in the TEST build with no logged-in account; the saveimage test later reads
        // the app name from Sdk.getHostInfo().
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        ToastUtil.init(RuntimeEnvironment.getApplication());
        // setup() takes the page through create, start and resume, so the routes get a resumed
        // Activity to start screens from.
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Launches the album the last route call asked for and returns it once the grid has one child
     * per provider image, so callers can click a cell at once.
     */
    private ImagePickerActivity openedAlbum() throws Exception {
        // getNextStartedActivity takes the Intent off the shadow's queue, so this helper can only
        // be used once per route call.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), intent.getComponent().getClassName());
        ImagePickerActivity album = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        GridView grid = album.findViewById(com.lanvitor.takephoto.R.id.gridview);
        // The grid is polled with waitFor rather than checked once, because it may still be empty
        // when setup() returns.
        EditScreensTest.waitFor(() -> grid.getChildCount() == PickAndPreviewTest.MediaStoreProvider.IMAGES.size());
        return album;
    }

    @Test
    public void selectMediaFromTheAlbumAnswersThePickedImages() throws Exception {
        // putImage writes a PNG and returns its path; since setUp emptied IMAGES, this is the
        // album's only entry, at grid position 0.
        String path = EditScreensTest.putImage("selected.png");
        PickAndPreviewTest.MediaStoreProvider.IMAGES.add(path);

        // pickerType album with maxPicCount 3 and supportPhoto 1 opens the album directly instead
        // of asking first.
        IntellijCall.create("selectMedia", "open").put("pickerType", "album").put("maxPicCount", 3)
                .put("supportPhoto", 1).call(page, answers::add);
        ImagePickerActivity album = openedAlbum();
        GridView grid = album.findViewById(com.lanvitor.takephoto.R.id.gridview);
        // Ticking the cell and then pressing tv_complete is the order the album needs: completing
        // with nothing ticked would give no image to answer.
        grid.getChildAt(0).findViewById(com.lanvitor.takephoto.R.id.iv_thumb_check).performClick();
        album.findViewById(com.lanvitor.takephoto.R.id.tv_complete).performClick();

        // The answer comes after the click returns; it holds count 1 and a medias list whose one
        // entry has mediaType image and the provider's path.
        EditScreensTest.waitFor(() -> !answers.isEmpty());
        assertEquals(1, answers.get(0).get("count"));
        List<?> medias = (List<?>) answers.get(0).get("medias");
        Map<?, ?> media = (Map<?, ?>) medias.get(0);
        assertEquals("image", media.get("mediaType"));
        assertEquals(path, media.get("path"));
    }

    @Test
    public void capturePicAsksCameraOrAlbumAndOpensTheChoice() {
        // With no pickerType, capturePic first shows a dialog to choose between camera and album.
        IntellijCall.create("capturePic", "open").put("maxPicCount", 2).call(page, answers::add);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Choosing baselib_take_photo must both close the dialog and start CameraActivity, as the
        // next asserts check.
        dialog.findViewById(R.id.baselib_take_photo).performClick();

        assertTrue(!dialog.isShowing());
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void captureMediaWithTheAlbumActionOpensTheAlbumWithVideos() {
        // The album is reached here through captureMedia; supportVideo 1 has to come out as the
        // Intent's KEY_SUPPORT_VIDEO extra set to true.
        IntellijCall.create("captureMedia", "open").put("pickerType", "album").put("supportVideo", 1)
                .put("maxVideoNum", 1).call(page, answers::add);

        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(ImagePickerActivity.KEY_SUPPORT_VIDEO, false));
    }

    @Test
    public void browserPicOpensTheBrowserWithThePicturesAndAnswersThoseLeft() {
        // Two urls with index 1: the browser should open on the second picture.
        IntellijCall.create("browserPic", "open").put("pics", new String[]{"https://files.test/1.png", "https://files.test/2.png"})
                .put("index", 1).call(page, answers::add);

        Intent intent = shadowOf(page).getNextStartedActivity();
        // The browser class is named by string here, as it lives in a package the test does not
        // import.
        assertEquals("com.lanvitor.android.sdk.media.ui.picker.PictureBrowserActivity", intent.getComponent().getClassName());
        // The route hands its pictures to the browser through SCPicker's current option, so the
        // list and index are read there.
        List<MediaEntity> shown = SCPicker.getCurrentOption().getMediaList();
        assertEquals(2, shown.size());
        assertEquals(1, SCPicker.getCurrentOption().getCurrentIndex());
        // The test acts as the browser leaving: it removes the first picture and calls the
        // option's listener, and the route answers urls with only the one that is left.
        shown.remove(0);
        SCPicker.getCurrentOption().getOnPickerListener().onPickSuccess(shown);
        assertEquals(java.util.Collections.singletonList("https://files.test/2.png"), answers.get(0).get("urls"));
    }

    @Test
    public void browserMediaShowsImagesAndVideosLandscapeWhenAsked() {
        // One image and one video; only the video carries a cover and a duration, which must reach
        // its MediaEntity as online thumbnail and duration.
        String medias = "[{\"mediaType\":\"image\",\"mediaUrl\":\"https://files.test/1.png\"},"
                + "{\"mediaType\":\"video\",\"mediaUrl\":\"https://files.test/2.mp4\",\"cover\":\"https://files.test/2.jpg\",\"duration\":15}]";

        // With isLandscape true the option is expected to hold browse orientation 0 and to have
        // download enabled.
        IntellijCall.create("browserMedia", "open").put("medias", medias).put("isLandscape", true).call(page, answers::add);

        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("com.lanvitor.android.sdk.media.ui.picker.PictureBrowserActivity", intent.getComponent().getClassName());
        List<MediaEntity> shown = SCPicker.getCurrentOption().getMediaList();
        assertEquals(2, shown.size());
        assertTrue(!shown.get(0).isVideo());
        assertTrue(shown.get(1).isVideo());
        assertEquals("https://files.test/2.jpg", shown.get(1).getOnlineThumbnailPath());
        assertEquals(15, shown.get(1).getDuration());
        assertEquals(0, SCPicker.getCurrentOption().getBrowseOrientation());
        assertTrue(SCPicker.getCurrentOption().isEnableDownload());
    }

    @Test
    public void saveimageDownloadsThePictureIntoTheAppsFolder() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server sends back the exact bytes of a PNG written by putImage, so the saved file
        // can be compared byte for byte.
        byte[] picture = Files.readAllBytes(new File(EditScreensTest.putImage("net.png")).toPath());
        server.enqueue(new MockResponse().setBody(new Buffer().write(picture)));
        server.start();
        try {
            // No callback is passed; the outcome is seen only through the toast and the file on
            // disk.
            IntellijCall.create("saveimage", "open").put("url", server.url("/net.png").toString()).call(page);

            // The success toast text is awaited before the folder is read, so the file is complete
            // by then.
            EditScreensTest.waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
            // The picture is expected in a folder named after the host app under external storage,
            // as its only file.
            File folder = new File(Environment.getExternalStorageDirectory(), Sdk.getHostInfo().getAppName());
            File[] saved = folder.listFiles();
            assertNotNull(saved);
            assertEquals(1, saved.length);
            assertArrayEquals(picture, Files.readAllBytes(saved[0].toPath()));
        } finally {
            // The server is shut down in finally, so a failed assertion does not leave it running.
            server.shutdown();
        }
    }

    @Test
    public void saveimageToastsAFailedDownload() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // The url is taken while the server runs and then the server is shut down, so the download
        // finds nothing listening and the failure toast follows.
        String gone = server.url("/none.png").toString();
        server.shutdown();

        IntellijCall.create("saveimage", "open").put("url", gone).call(page);

        EditScreensTest.waitFor(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
