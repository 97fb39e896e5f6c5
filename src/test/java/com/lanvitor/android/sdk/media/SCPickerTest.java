/*
 * Uses SCPicker's builder the way callers do and checks what comes back through an
 * OnPickerListener. setUp empties the test media store and sets an uploader whose host is a local
 * server; tearDown sets the uploader back to null and stops the server, because SCPicker.with()
 * keeps the uploader between calls. pickFromAlbum starts the album pick, builds the album from the
 * started Intent, ticks the one image and completes, then waits for the listener to record either
 * outcome. The tests differ in whether upload is on and in what the server replies; the camera
 * test only reads the started Intent.
 */
package com.lanvitor.android.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.lanvitor.android.sdk.media.core.listener.MediaUploader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.takephoto.EditScreensTest;
import com.lanvitor.takephoto.R;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * SCPicker as the app's callers use it: the album pick hands back the picked image, uploaded to
 * the app's file server first when the option asks for it; the camera opens with the limit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SCPickerTest {

    /**
     * Filled by the listener on success; empty after a failed upload.
     */
    private final List<MediaEntity> picked = new ArrayList<>();
    /**
     * Failure codes from the listener; one entry per failed pick.
     */
    private final List<String> failures = new ArrayList<>();
    private MockWebServer server;
    private Activity caller;

    /**
     * Both methods only record into the two lists, which the tests read after waitFor.
     */
    private final OnPickerListener listener = new OnPickerListener() {
        @Override
        public void onPickSuccess(List<MediaEntity> list) {
            picked.addAll(list);
        }

        @Override
        public void onPickFailed(String code) {
            failures.add(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PickAndPreviewTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        PickAndPreviewTest.MediaStoreProvider.IMAGES.clear();
        server = new MockWebServer();
        server.start();
        // The url is held in a final local so the anonymous uploader can return it from getHost.
        final String host = server.url("/upload").toString();
        SCPicker.with().mediaUploader(new MediaUploader() {
            @Override
            public String getHost() {
                return host;
            }
        });
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Without this reset, the next test would start with an uploader pointing at a server that
        // has been stopped.
        SCPicker.with().mediaUploader(null);
        server.shutdown();
    }

    /**
     * Picks the single image from the album with upload on or off, and returns once the listener
     * has recorded an outcome.
     */
    private void pickFromAlbum(boolean upload) throws Exception {
        String path = EditScreensTest.putImage("picked.png");
        PickAndPreviewTest.MediaStoreProvider.IMAGES.add(path);
        // Type 1 is expected to open the album; with only image as the file type, the Intent must
        // not ask for videos.
        SCPicker.with().fileType(MimeType.ofImage()).maxPictureNumber(3).enableUpload(upload)
                .onPickerListener(listener).start(caller, 1);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), intent.getComponent().getClassName());
        // The default here is true, so a missing KEY_SUPPORT_VIDEO extra also fails the check.
        assertTrue(!intent.getBooleanExtra(ImagePickerActivity.KEY_SUPPORT_VIDEO, true));
        ImagePickerActivity album = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        GridView grid = album.findViewById(R.id.gridview);
        EditScreensTest.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.iv_thumb_check).performClick();
        album.findViewById(R.id.tv_complete).performClick();
        // Both lists are watched so a failed upload ends the wait too, instead of the wait running
        // on.
        EditScreensTest.waitFor(() -> !picked.isEmpty() || !failures.isEmpty());
    }

    @Test
    public void theAlbumHandsBackThePickedImage() throws Exception {
        pickFromAlbum(false);

        assertEquals(1, picked.size());
        // With upload off, the image comes back with the provider's path and type image, and the
        // server gets no request.
        assertEquals(PickAndPreviewTest.MediaStoreProvider.IMAGES.get(0), picked.get(0).getFinalPath());
        assertEquals(MimeType.ofImage(), picked.get(0).getFileType());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void withUploadThePickedImageComesBackWithItsOnlinePath() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":1,\"path\":\"https://files.test/picked.png\"}"));

        pickFromAlbum(true);

        assertEquals(1, picked.size());
        // With upload on and a success reply, the online path comes from the reply's path field,
        // after exactly one request.
        assertEquals("https://files.test/picked.png", picked.get(0).getOnlinePath());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aFailedUploadFailsThePick() throws Exception {
        // A 500 reply has to end the pick as one failure with nothing picked.
        server.enqueue(new MockResponse().setResponseCode(500));

        pickFromAlbum(true);

        assertTrue(picked.isEmpty());
        assertEquals(1, failures.size());
    }

    @Test
    public void theCameraOpensWithThePictureLimit() {
        // Type 2 opens the camera; maxPictureNumber 4 must travel as the takephoto_max_num extra,
        // where -1 would mean it was missing.
        SCPicker.with().maxPictureNumber(4).onPickerListener(listener).start(caller, 2);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("takephoto_max_num", -1));
    }
}
