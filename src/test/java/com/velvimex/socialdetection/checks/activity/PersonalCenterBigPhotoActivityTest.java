/*
 * Drives the head-photo flow end to end against a MockWebServer. The dispatcher serves the
 * profile, the head image and the upload, and records request bodies into two queues that the test
 * reads to prove what was sent. Every controller started through open is kept in opened so that
 * tearDown can destroy it. The album test runs the screens in order: personal centre, big photo,
 * album result, edit screen, upload, then the refreshed profile. The camera test sets up the
 * ScanningMediaStore provider before the camera is asked for, so that it can map the returned
 * output uri back to a real file.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.checks.camera.LegacyMediaStore;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The head photo, opened from the personal centre's head image: it shows the user's photo from the
 * server; "replace" takes a photo or picks a picture from the album and hands it to the edit screen to crop, and the
 * cropped picture is uploaded, after which the screen closes and the personal centre asks for the
 * profile again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class PersonalCenterBigPhotoActivityTest {
    /**
     * Started fresh in each setUp and shut down in tearDown, so its URLs and port differ from test
     * to test.
     */
    private MockWebServer server;
    /**
     * Holds the body of each personal-centre profile request, in arrival order; the test takes the
     * first one so that a later poll can only see a new request.
     */
    private final LinkedBlockingQueue<String> profileAsks = new LinkedBlockingQueue<>();
    /**
     * Holds the body of each header upload; the album test reads the JSON here to check the member
     * codes and the cropped image.
     */
    private final LinkedBlockingQueue<String> uploads = new LinkedBlockingQueue<>();
    /**
     * A 40 by 40 red PNG, used both as the served head image and as the picture picked from the
     * album, so the expected crop size can be derived from it.
     */
    private byte[] png;
    /**
     * Filled by open, and read by tearDown, which takes each controller through the rest of its
     * lifecycle.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fixed 40 by 40 size makes the cropped upload predictable; the test expects 40 by 30
        // after editing.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        server = new MockWebServer();
        // Routes on the encoded path alone; any path other than the three it knows gets a 404, so
        // a request to an unexpected endpoint shows up as a failure on the screen.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/check/check_get_personal_center_api")) {
                    // The body is read inside the dispatcher because a RecordedRequest body is
                    // only available while it is being handled.
                    profileAsks.add(request.getBody().readUtf8());
                    // headImgUrl points back at this same server, so the screen's image load is
                    // served by the /head/1.png branch below.
                    return new MockResponse().setBody("{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"realName\":\"张三\","
                            + "\"headImgUrl\":\"" + server.url("/head/1.png") + "\",\"isRealNameAuth\":true,\"isPass\":\"0\",\"userLevel\":0}}");
                }
                if (path.equals("/head/1.png")) {
                    return new MockResponse().setBody(new Buffer().write(png));
                }
                if (path.equals("/api/check/upload_header_image")) {
                    uploads.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":1,\"msg\":\"ok\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The screens take their API base URL from this system property, so every request goes to
        // the mock server; tearDown clears it so that later tests do not reach a stopped server.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // Grants the permissions listed in BaseActivity up front, so the camera and album paths
        // are not held up by permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        // Stores a logged-in user whose MB007 and U42 are asserted later as memberCode and
        // systemUserId in the upload body.
        LoginUserBean.DataBean user = new LoginUserBean.DataBean();
        user.setMbCode("MB007");
        user.setUid("U42");
        CypGlobalBaseInfo.saveLoginInfo(RuntimeEnvironment.getApplication(), user);
    }

    @After
    public void tearDown() throws Exception {
        // the screens leave the bus only when destroyed
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy must be called in this order on a set-up controller;
            // skipping destroy leaves the screen subscribed into the next test.
            controller.pause().stop().destroy();
        }
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /**
     * setup() runs create, start, resume and visible, so the returned activity is fully shown; the
     * controller is recorded for tearDown.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void theHeadPhotoIsShownAndAPickedPictureIsEditedUploadedAndRefreshesTheProfile() throws Exception {
        // A bare host activity is only there to launch from; Robolectric records the intent it
        // starts instead of opening the target.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalCenterActivity.startIntentCloudDetectionActivity(list);
        final PersonalCenterActivity centre = open(PersonalCenterActivity.class, shadowOf(list).getNextStartedActivity());
        // idleUntil runs the main looper until the condition holds and returns whether it did, so
        // the assertion fails if the profile never sets imgurl.
        assertTrue(MainLooper.idleUntil(() -> centre.imgurl.endsWith("/head/1.png")));
        // Removes the first profile request, so the poll at the end can only succeed on a second
        // request made after the upload.
        profileAsks.take();
        centre.personal_center_header_iv.performClick();
        Intent bigPhoto = shadowOf(centre).getNextStartedActivity();
        assertEquals(PersonalCenterBigPhotoActivity.class.getName(), bigPhoto.getComponent().getClassName());
        // The big photo screen receives the profile's head URL under the extra imageurl.
        assertEquals(server.url("/head/1.png").toString(), bigPhoto.getStringExtra("imageurl"));
        final PersonalCenterBigPhotoActivity screen = open(PersonalCenterBigPhotoActivity.class, bigPhoto);
        final ImageView big = screen.findViewById(R.id.image_big);
        // A non-null drawable means the image downloaded from /head/1.png has been decoded into
        // the view.
        assertTrue(MainLooper.idleUntil(() -> big.getDrawable() != null));

        // The right-hand toolbar item opens a popup window; the application shadow keeps it as the
        // latest popup, so its buttons can be clicked.
        screen.findViewById(R.id.ll_right_pop).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());

        // A real file is needed because the edit screen is given a filesystem path, not just the
        // uri that the album returns.
        File picked = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(png);
        }
        // receiveResult sends the result back as though the album activity had returned it, with
        // the file uri as data.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(MultiEditActivity.class.getName(), edit.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ImageItem> toEdit = (List<ImageItem>) edit.getSerializableExtra("need_edit_list");
        assertEquals(picked.getAbsolutePath(), toEdit.get(0).imagePath);

        // Registers LegacyMediaStore as the provider for the media authority before the editor is
        // opened.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        MultiEditActivity editor = open(MultiEditActivity.class, edit);
        editor.findViewById(R.id.doneBtn).performClick();

        // The upload is made off the main thread, so the test idles until the dispatcher has
        // recorded a body.
        assertTrue(MainLooper.idleUntil(() -> !uploads.isEmpty()));
        JSONObject uploaded = new JSONObject(uploads.take());
        assertEquals("MB007", uploaded.getString("memberCode"));
        assertEquals("U42", uploaded.getString("systemUserId"));
        // imgStr carries the edited image as Base64 text; decoding it gives back the image bytes.
        byte[] sent = Base64.decode(uploaded.getString("imgStr"), Base64.DEFAULT);
        BitmapFactory.Options cropped = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without building a bitmap, which is
        // all the size check needs.
        cropped.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(sent, 0, sent.length, cropped);
        // The expected 40 by 30 keeps the full width of the 40 by 40 source and cuts its height to
        // three quarters.
        assertEquals(40, cropped.outWidth);
        assertEquals(30, cropped.outHeight);
        // The big photo screen finishes itself once the upload succeeds.
        assertTrue(MainLooper.idleUntil(screen::isFinishing));
        // A second profile request within five seconds shows that the personal centre reloaded
        // after the upload.
        assertNotNull(profileAsks.poll(5, TimeUnit.SECONDS));
    }

    /**
     * Test device: the media store's scan of the file a camera is asked to write (the app's target
     * SDK lets Intent turn a file output into a media uri).
     */
    public static class ScanningMediaStore extends ContentProvider {
        /**
         * Static, so the test can read what the provider instance recorded; it maps each
         * handed-out media uri string to the path given as arg, and it is not cleared between
         * tests.
         */
        static final Map<String, String> files = new HashMap<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri uri = Uri.parse("content://media/external/images/media/" + (files.size() + 1));
            files.put(uri.toString(), arg);
            Bundle out = new Bundle();
            // The uri is returned in the result Bundle under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, uri);
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the rest of the operations serve
            // nothing.
            return true;
        }

        /**
         * Returns no cursor: the camera test relies only on call.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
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

    @Test
    public void aCameraPhotoGoesToTheEditScreen() throws Exception {
        // Must be registered before the camera button is clicked, so that the output uri in the
        // camera intent comes from this provider's files map.
        Robolectric.setupContentProvider(ScanningMediaStore.class, MediaStore.AUTHORITY);
        Activity centre = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the big photo screen directly with a head URL, skipping the personal centre.
        PersonalCenterBigPhotoActivity.startIntentBigPhotoActivity(centre, server.url("/head/1.png").toString());
        PersonalCenterBigPhotoActivity screen = open(PersonalCenterBigPhotoActivity.class, shadowOf(centre).getNextStartedActivity());

        screen.findViewById(R.id.ll_right_pop).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Looks the camera intent's EXTRA_OUTPUT uri up in files to get the path the photo is
        // expected to be written to.
        String output = ScanningMediaStore.files.get(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        // the camera app writes the photo where it was asked to
        try (FileOutputStream out = new FileOutputStream(output)) {
            out.write(png);
        }
        // A camera result with no data intent, so the screen must go by the output location it
        // chose, not by returned data.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);

        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertNotNull(edit);
        assertEquals(MultiEditActivity.class.getName(), edit.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ImageItem> toEdit = (List<ImageItem>) edit.getSerializableExtra("need_edit_list");
        // Both sides are compared as absolute paths, so a relative and an absolute form of the
        // same file still match.
        assertEquals(new File(output).getAbsolutePath(), new File(toEdit.get(0).imagePath).getAbsolutePath());
    }
}
