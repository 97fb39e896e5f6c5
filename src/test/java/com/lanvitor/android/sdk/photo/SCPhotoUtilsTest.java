/*
 * Tests of SCPhotoUtils. Picking reads from a fake MediaStore provider taken from
 * PickAndPreviewTest, and uploads go to a MockWebServer whose URL is placed in the
 * photo.upload.url system property. pickTheOnlyImage drives a whole pick: pickPhoto, the album
 * screen built from the recorded intent, checking the single thumbnail and tapping complete, then
 * waiting until the listener records either outcome. The browser tests build PhotoBrowserActivity
 * or OldPhotoBrowserActivity from the intent each call starts.
 */
package com.lanvitor.android.sdk.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvitor.android.sdk.photo.listener.OnUploadListener;
import com.lanvitor.android.sdk.photo.model.SCPhoto;
import com.lanvitor.android.sdk.photo.ui.browser.PhotoBrowserActivity;
import com.lanvitor.android.sdk.photo.ui.old.OldPhotoBrowserActivity;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.takephoto.EditScreensTest;
import com.lanvitor.takephoto.imagepicker.ImageItem;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * SCPhotoUtils picks photos in the album and uploads them, with the watermark, to the file server
 * (a local server here); it opens the photo browser on a list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SCPhotoUtilsTest {

    private MockWebServer server;
    private Activity page;
    /**
     * Filled by the listener. Both lists start empty for each test, because JUnit makes a new test
     * object per test.
     */
    private final List<ImageItem> uploaded = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();

    private final OnUploadListener listener = new OnUploadListener() {
        @Override
        public void onStart(List<ImageItem> items) {
        }

        @Override
        public void onSuccess(List<ImageItem> items) {
            uploaded.addAll(items);
        }

        @Override
        public void onFailure(String errorMessage) {
            // String.valueOf turns a null message into "null", so every failure is still counted.
            failures.add(String.valueOf(errorMessage));
        }
    };

    @Before
    public void setUp() throws Exception {
        // Grants read storage before the album queries the media provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The provider is registered under the MediaStore authority. Its IMAGES list is static, so
        // it is cleared to keep images from earlier tests out.
        Robolectric.setupContentProvider(PickAndPreviewTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        PickAndPreviewTest.MediaStoreProvider.IMAGES.clear();
        server = new MockWebServer();
        server.start();
        // Set before any upload and cleared in tearDown, so the upload URL does not leak into
        // other tests.
        System.setProperty("photo.upload.url", server.url("/upload/aliyun").toString());
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("photo.upload.url");
        server.shutdown();
    }

    private void pickTheOnlyImage() throws Exception {
        PickAndPreviewTest.MediaStoreProvider.IMAGES.add(EditScreensTest.putImage("photo.png"));
        SCPhotoUtils.getInstance().pickPhoto(page, 0, 3, false, 0, "车商A", listener);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), intent.getComponent().getClassName());
        ImagePickerActivity album = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        GridView grid = album.findViewById(com.lanvitor.takephoto.R.id.gridview);
        // The album fills its grid asynchronously, so the test waits for the single image before
        // tapping.
        EditScreensTest.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(com.lanvitor.takephoto.R.id.iv_thumb_check).performClick();
        album.findViewById(com.lanvitor.takephoto.R.id.tv_complete).performClick();
        // Waits for either a success or a failure, so both upload tests can share this method.
        EditScreensTest.waitFor(() -> !uploaded.isEmpty() || !failures.isEmpty());
    }

    @Test
    public void aPickedPhotoIsUploadedWithItsWatermark() throws Exception {
        // success 1 marks a completed upload, and path becomes the item's onlinePath.
        server.enqueue(new MockResponse().setBody("{\"success\":1,\"path\":\"files/default/ab.jpg\"}"));

        pickTheOnlyImage();

        assertEquals(1, uploaded.size());
        assertEquals("files/default/ab.jpg", uploaded.get(0).onlinePath);
        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        // Reads the multipart body and expects a ".jpg" file name and the image/jpeg type.
        assertTrue("the photo goes up as a JPEG named by its MD5", body.contains(".jpg\"") && body.contains("image/jpeg"));
    }

    @Test
    public void aRefusedUploadFailsThePick() throws Exception {
        // success 0 is a refused upload: the listener gets one failure and no items.
        server.enqueue(new MockResponse().setBody("{\"success\":0}"));

        pickTheOnlyImage();

        assertTrue(uploaded.isEmpty());
        assertEquals(1, failures.size());
    }

    @Test
    public void theBrowserShowsTheListFromTheChosenPhoto() {
        ArrayList<SCPhoto> photos = new ArrayList<>();
        photos.add(new SCPhoto("https://files.test/1.png"));
        photos.add(new SCPhoto("https://files.test/2.png"));
        // Opens the browser at index 1 of a two-item list.
        SCPhotoUtils.getInstance().browserPhotoV2(page, 1, photos);

        Intent intent = shadowOf(page).getNextStartedActivity();
        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();

        // The title ends with "/2", the size of the list.
        assertTrue(((TextView) browser.findViewById(R.id.lanvitor_photo_browser_title)).getText().toString().endsWith("/2"));
    }

    @Test
    public void theV1BrowserSavesAnImageThatNeedsTheToken() throws Exception {
        // Sets up the SDK with an account whose token is "t".
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.TEST, () -> new AccountInfo("u1", "t", "s", "p"));
        Buffer png = new Buffer().write(Files.readAllBytes(Paths.get(EditScreensTest.putImage("a.png"))));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Serves the PNG only when the token header equals "t" and answers 403 otherwise,
                // so a saved file shows that the token was sent.
                return "t".equals(request.getHeader("Lanvitor-Security-Token"))
                        ? new MockResponse().setBody(png.clone()) : new MockResponse().setResponseCode(403);
            }
        });
        ImageItem item = new ImageItem();
        item.type = ImageItem.FILE_TYPE_IMAGE;
        item.onlinePath = server.url("/a.png").toString();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        SCPhotoUtils.getInstance().browserPhotoV1(page, items, 0, false, null);
        Activity browser = Robolectric.buildActivity(OldPhotoBrowserActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs(); // there on a device

        browser.findViewById(R.id.photo_gallery_download).performClick();

        // Waits for the toast that the save shows, then expects a non-empty a.png in DCIM, named
        // after the last segment of the URL.
        EditScreensTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(new File(dcim, "a.png").length() > 0);
    }
}
