/*
 * Exercises the network demo screen against a MockWebServer that lists two activities for
 * GetActivityList with pageSize 6, and records the body of every image upload. The fetch test
 * clicks three buttons in turn and expects the first name in a toast twice, then in the screen's
 * text, with exactly three requests in all. The other tests check that a CHANNEL meta-data value
 * is sent in the "s" header, and that after an upload the image view draws a fully transparent
 * centre. setUp points the API and upload URL properties at the server, and tearDown clears them.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The inspection module's network demo screen: each fetch button asks the server for its activity list and shows
 * the first activity's name, the first two through their models, the third through the presenter in the
 * screen's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class RetrofitMainActivityTest {
    private MockWebServer server;
    /**
     * Filled on the dispatcher thread and read by the test thread, hence a copy-on-write list.
     */
    private final List<String> uploads = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The list is answered only for pageSize 6; a request with any other page size
                // gets 404.
                if (request.getRequestUrl().encodedPath().equals("/Thematic/GetActivityList")
                        && "6".equals(request.getRequestUrl().queryParameter("pageSize"))) {
                    return new MockResponse().setBody("{\"resultCode\":\"1\",\"message\":\"\",\"title\":\"活动\","
                            + "\"data\":{\"dataList\":[{\"name\":\"春季置换节\"},{\"name\":\"夏季置换节\"}]}}");
                }
                if (request.getPath().startsWith("/files/uploadApi/uploadImage")) {
                    uploads.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"resultCode\":\"1\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // Uploads use a separate base URL under /files/, which the second dispatcher branch
        // matches.
        System.setProperty("socialdetection.upload.url", server.url("/files/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        System.clearProperty("socialdetection.upload.url");
        server.shutdown();
    }

    @Test
    public void eachFetchButtonShowsTheFirstActivity() throws Exception {
        RetrofitMainActivity screen = Robolectric.buildActivity(RetrofitMainActivity.class).setup().get();

        screen.findViewById(R.id.execute_get_btn).performClick();
        assertTrue(MainLooper.idleUntil(() -> "春季置换节".equals(ShadowToast.getTextOfLatestToast())));

        // Clearing the toasts makes the next wait see a new toast, not the one from the first
        // button.
        ShadowToast.reset();
        screen.findViewById(R.id.execute_get_btn2).performClick();
        assertTrue(MainLooper.idleUntil(() -> "春季置换节".equals(ShadowToast.getTextOfLatestToast())));

        final TextView result = screen.findViewById(R.id.main_tv);
        screen.findViewById(R.id.mvp_resolve_btn).performClick();
        assertTrue(MainLooper.idleUntil(() -> "春季置换节".equals(result.getText().toString())));
        // One request per button, so no click sent more than one request.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void requestsNameTheAppsOwnChannel() throws Exception {
        // The package's ApplicationInfo is changed before the activity is built, so CHANNEL is
        // present when the request is made.
        android.content.pm.ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        info.metaData = new android.os.Bundle();
        info.metaData.putString("CHANNEL", "huawei");
        Robolectric.buildActivity(RetrofitMainActivity.class).setup().get().findViewById(R.id.execute_get_btn).performClick();

        // takeRequest waits up to 10 s for the request and fails with a null request if none
        // comes.
        assertEquals("huawei", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getHeader("s"));
    }

    /**
     * Native graphics make the draw below produce real pixel values that can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFinishedUploadLiftsTheMaskOffTheImage() throws Exception {
        // The file is written at the path the upload button reads, and its bytes must show up in
        // the recorded upload body.
        File photo = new File(PathManagerBase.rootPath + "cypphoto/cypphoto.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), "jpeg bytes of the photo".getBytes(StandardCharsets.UTF_8));
        RetrofitMainActivity screen = Robolectric.buildActivity(RetrofitMainActivity.class).setup().get();

        screen.findViewById(R.id.retrofit_upload_btn).performClick();
        assertTrue(MainLooper.idleUntil(() -> uploads.size() == 1));
        assertTrue(uploads.get(0).contains("jpeg bytes of the photo"));
        // Gives the main looper a further pass after the upload is recorded, before the image is
        // drawn.
        MainLooper.idleUntil(() -> true);

        View image = screen.findViewById(R.id.upload_iv);
        // The view is given a 10×10 layout by hand so that drawing it fills the test bitmap; the
        // centre pixel must be fully transparent.
        image.layout(0, 0, 10, 10);
        Bitmap drawn = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(drawn));
        assertEquals(0, Color.alpha(drawn.getPixel(5, 5)));
    }
}
