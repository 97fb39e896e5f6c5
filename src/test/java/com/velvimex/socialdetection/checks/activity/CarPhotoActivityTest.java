/*
 * Tests CarPhotoActivity opened through its ARouter route, with a MockWebServer serving the photo
 * slot list, image uploads and the page submit. The upload and submit handlers record what they
 * receive in the lists uploaded and submitted, and the tests assert on those lists. Camera results
 * are simulated by posting the event RxBus2 would carry from the camera (id 31001) with a real
 * JPEG file on disk. The screen keeps a draft per report in SharedPrefersUtils under "car_photo/"
 * plus the report code, and open() blanks that draft first. The draft check reads it back as
 * ProcessPhotoBean.ProcessData.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The car photos of a report, opened by its route "/cloudcheck/car_photo" with the entry screen's
 * extras: it shows the server's photo slots, a photo from the camera (event 31001) fills its slot
 * and the report's draft and opens in the viewer, and submit uploads the photo and sends the page;
 * a rejected report (vType 2) shows the rejection and asks for its rejected photos again; a
 * view-only report (vType 7) has no submit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarPhotoActivityTest {
    private MockWebServer server;
    /**
     * Filled on the server thread and read from the test thread, hence the synchronized list.
     */
    private final List<String> submitted = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> uploaded = Collections.synchronizedList(new ArrayList<String>());
    private Application app;
    /**
     * Slot list spliced into the get_car_photo response. It is volatile because a test may replace
     * it before open() while the server thread reads it.
     */
    private volatile String photoes = "[{\"photoCode\":\"ZQ45\",\"photoDesc\":\"左前45度\",\"require\":1},"
            + "{\"photoCode\":\"ZH45\",\"photoDesc\":\"右后45度\",\"require\":2}]";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granting BaseActivity.PERMISSIONS up front lets the screen and the camera path run
        // without a permission prompt.
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
        new SocialDetectionInitializer().create(app); // App Startup starts the module's SDK in the app
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath excludes the query, so these exact path comparisons ignore
                // reportCode and code.
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/check/get_car_photo")) {
                    // Echoes the requested reportCode back, so each test's page carries its own
                    // code.
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"reportCode\":\""
                            + request.getRequestUrl().queryParameter("reportCode") + "\",\"photoes\":" + photoes + "}}");
                }
                if (path.equals("/uploadApi/uploadImage")) {
                    // Records the slot code of every upload; the tests expect exactly ["ZQ45"].
                    uploaded.add(request.getRequestUrl().queryParameter("code"));
                    // Its relativePath "img/zq45.jpg" is what the submitted page must carry as the
                    // photo's photoPath.
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"relativePath\":\"img/zq45.jpg\",\"absolutePath\":\"http://files/img/zq45.jpg\"}}");
                }
                if (path.equals("/api/check/submit_car_photo")) {
                    submitted.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":1}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // Uploads use a separate property, pointed here at the same server so one dispatcher sees
        // both kinds of request.
        System.setProperty("socialdetection.upload.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        System.clearProperty("socialdetection.upload.url");
        server.shutdown();
    }

    private CarPhotoActivity open(String reportCode, String vType, String rejectRemark) throws Exception {
        // Blanks this report's draft, so slots saved by an earlier test are not restored into this
        // one.
        SharedPrefersUtils.putValue(app, "car_photo/" + reportCode, "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("reportCode", reportCode);
        extras.putString("vType", vType);
        extras.putString("rejectRemark", rejectRemark);
        // Navigating from the host leaves the routed intent, with extras reportCode, vType and
        // rejectRemark, recorded on the host's shadow.
        ARouter.getInstance().build("/cloudcheck/car_photo").with(extras).navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CarPhotoActivity.class.getName(), opened.getComponent().getClassName());
        final CarPhotoActivity screen = Robolectric.buildActivity(CarPhotoActivity.class, opened).setup().get();
        // The slot list loads asynchronously; waiting until its adapter exists means callers can
        // count and lay out slots at once.
        assertTrue(MainLooper.idleUntil(() -> screen.car_photo_list.getAdapter() != null));
        return screen;
    }

    private File picture(String name) throws Exception {
        // A 640x480 solid blue bitmap compressed to JPEG at quality 90. Under NATIVE graphics mode
        // this writes real image bytes, so the screen gets a decodable file to show and upload.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The camera's answer when it is left with a photo taken for the slot code. */
    private CameraBean retake(String code) throws Exception {
        CameraBean shot = new CameraBean();
        shot.setPhotoOnlyCode(code);
        shot.setPhotoLocalPath(picture(code + ".jpg").getPath());
        // Stands in for the camera's reply: event 31001 carrying a one-item list whose photo code
        // names the slot to fill.
        RxBus2.get().post(new RxBusCameraEvent(31001, new ArrayList<>(Collections.singletonList(shot)), false));
        return shot;
    }

    @Test
    public void theServersSlotsAreShownACameraPhotoFillsItsSlotAndSubmitUploadsIt() throws Exception {
        final CarPhotoActivity screen = open("RC500", "1", "");
        // The adapter uses getCount, with one entry per server slot: ZQ45 and ZH45.
        assertEquals(2, screen.car_photo_list.getAdapter().getCount());
        ProcessPhotoActivityTest.laidOut(screen.car_photo_list);
        View cell = screen.car_photo_list.getChildAt(0);
        assertEquals("左前45度", ((TextView) cell.findViewById(R.id.process_photo_desc_tv)).getText().toString());

        // An empty slot opens the camera screen when tapped.
        ProcessPhotoActivityTest.tap(cell.findViewById(R.id.open_plat_form_take_photo_layout));
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraImplActivity.class.getName(), camera.getComponent().getClassName());

        CameraBean shot = retake("ZQ45");
        // The camera result is persisted at once: the stored draft's first photo holds the shot's
        // local path.
        ProcessPhotoBean.ProcessData draft = new Gson().fromJson(
                SharedPrefersUtils.getValue(app, "car_photo/RC500", ""), ProcessPhotoBean.ProcessData.class);
        assertEquals(shot.getPhotoLocalPath(), draft.getPhotoes().get(0).getLocalPhotoPath());
        ProcessPhotoActivityTest.laidOut(screen.car_photo_list);
        // Re-laid out, because the filled slot's cell is rebound; tapping it now opens the viewer
        // at that photo's position 0 instead of the camera.
        ProcessPhotoActivityTest.tap(screen.car_photo_list.getChildAt(0).findViewById(R.id.open_plat_form_take_photo_layout));
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoSeeActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("mPhotoSeePosition", -1));

        // Submit finishes the screen right away; the upload and the page submit complete after
        // that, so the test waits on submitted.
        ProcessPhotoActivityTest.tap(screen.car_photo_submit);
        assertTrue(screen.isFinishing());
        assertTrue(MainLooper.idleUntil(() -> !submitted.isEmpty()));
        // Only the slot with a new local photo is uploaded; the second slot, which has no photo,
        // is not.
        assertEquals(Collections.singletonList("ZQ45"), uploaded);
        JSONObject page = new JSONObject(submitted.get(0));
        assertEquals("RC500", page.getString("reportCode"));
        // The uploaded file's relativePath replaces the slot's photoPath in the submitted page.
        assertEquals("img/zq45.jpg", page.getJSONArray("photoes").getJSONObject(0).getString("photoPath"));
    }

    @Test
    public void aRejectedReportShowsTheRejectionAndSubmitsOnlyOnceTheRejectedPhotoIsRetaken() throws Exception {
        // Both slots already hold server photos, but only ZQ45 carries an image remark, which
        // marks it as the photo to retake.
        photoes = "[{\"photoCode\":\"ZQ45\",\"photoDesc\":\"左前45度\",\"require\":1,\"photoPath\":\"old/zq45.jpg\",\"smallPhotoPath\":\"old/zq45_s.jpg\","
                + "\"imageRemarks\":[{\"remark\":\"车头模糊\"}]},"
                + "{\"photoCode\":\"ZH45\",\"photoDesc\":\"右后45度\",\"require\":1,\"photoPath\":\"old/zh45.jpg\",\"smallPhotoPath\":\"old/zh45_s.jpg\"}]";
        final CarPhotoActivity screen = open("RC501", "2", "照片不清晰");
        assertEquals(View.VISIBLE, screen.car_photo_reject_message_layout.getVisibility());
        // vType 2 shows the rejection block: a fixed whole-order suggestion text plus the
        // rejectRemark extra as given.
        assertEquals("驳回意见：整单驳回", screen.car_photo_reject_suggest.getText().toString());
        assertEquals("照片不清晰", screen.car_photo_reject_remark.getText().toString());
        ProcessPhotoActivityTest.laidOut(screen.car_photo_list);
        View cell = screen.car_photo_list.getChildAt(0);
        // The remarked slot shows the retake prompt as its reason text.
        assertEquals("请重拍", ((TextView) cell.findViewById(R.id.open_plat_form_photo_reason_tv)).getText().toString());

        ProcessPhotoActivityTest.tap(screen.car_photo_submit);
        // Submit is refused while a remarked slot still has only its old photo; the toast names
        // the slot's description and the screen stays open.
        assertEquals("请重拍左前45度!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Supplying a new photo for ZQ45 clears the block, so the next submit goes through.
        retake("ZQ45");
        ProcessPhotoActivityTest.tap(screen.car_photo_submit);
        assertTrue(screen.isFinishing());
        assertTrue(MainLooper.idleUntil(() -> !submitted.isEmpty()));
        assertEquals(Collections.singletonList("ZQ45"), uploaded);
        JSONObject page = new JSONObject(submitted.get(0));
        assertEquals("img/zq45.jpg", page.getJSONArray("photoes").getJSONObject(0).getString("photoPath"));
        // The untouched slot is not re-uploaded and keeps its existing server path.
        assertEquals("old/zh45.jpg", page.getJSONArray("photoes").getJSONObject(1).getString("photoPath"));
    }

    @Test
    public void aReportOpenedOnlyToBeViewedHasNoSubmit() throws Exception {
        CarPhotoActivity screen = open("RC502", "7", "");
        // Laid out so isShown reflects the button and all its ancestors in an attached window;
        // with vType 7 it is not shown.
        ProcessPhotoActivityTest.laidOut(screen.car_photo_submit);
        assertFalse(screen.car_photo_submit.isShown());
    }
}
