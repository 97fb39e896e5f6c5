/*
 * Opens WaterFallDefectActivity for report RC500 with type "2" and a rejection remark, against a
 * MockWebServer that answers only the flood-defect info request. The test builds the screen from
 * the intent its static starter records and waits for the grid adapter. It then checks the item
 * count, the remark and the done button. Finally it renders the second tile, taps its photo, and
 * checks the camera intent's position, type and photo list.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import android.graphics.Rect;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.CameraAccidentActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The flood check, opened by its route "/socialdetection/water_check" for a rejected report
 * (vtype "2"): the server's photo items fill the grid under the rejection remark, and a tap on a
 * photo opens the accident camera over all items at that position with the rejected-report type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class WaterFallDefectActivityTest {
    /**
     * Started per test in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Both the path and reportCode RC500 must match. Any other report code falls
                // through to the 404.
                if (request.getRequestUrl().encodedPath().equals("/api/check/check_social_detect_photo_water_defect_getinfo")
                        && "RC500".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    // Two items are returned. The second has one selected defect value, "锈蚀"; the
                    // first has none.
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":["
                            + "{\"checkItemCode\":\"W1\",\"checkItemName\":\"座椅底部\",\"photoCode\":\"PC1\",\"photoName\":\"p1\",\"defectValues\":[]},"
                            + "{\"checkItemCode\":\"W2\",\"checkItemName\":\"安全带根部\",\"photoCode\":\"PC2\",\"photoName\":\"p2\",\"defectValues\":[{\"defectValueCode\":\"D1\",\"defectValueName\":\"锈蚀\",\"selected\":true}]}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Only the API base is set, because this test uploads nothing.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    @Test
    public void theServersPhotoItemsAreShownAndATapOpensTheCameraAtThatItem() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the report code, the type "2", and the remark expected later in
        // fire_defect_reject_remark.
        WaterFallDefectActivity.startIntentdetect(host, "RC500", "2", "水渍照片缺失");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WaterFallDefectActivity.class.getName(), opened.getComponent().getClassName());
        final WaterFallDefectActivity screen = Robolectric.buildActivity(WaterFallDefectActivity.class, opened).setup().get();

        // Waits until the adapter field is set, which happens only after the info reply has been
        // handled.
        assertTrue(MainLooper.idleUntil(() -> screen.waterdefectPicAdapter != null));
        assertEquals(2, screen.waterdefectPicAdapter.getCount());
        assertEquals(View.VISIBLE, screen.fire_defect_reject_message_layout.getVisibility());
        assertEquals("水渍照片缺失", screen.fire_defect_reject_remark.getText().toString());
        // the done button is on the screen, with its word
        assertTrue(screen.social_defect_waterz_doneBtn.getGlobalVisibleRect(new Rect()));
        // The button's first child holds its label.
        assertEquals("完成", ((TextView) screen.social_defect_waterz_doneBtn.getChildAt(0)).getText().toString());

        // Passing a null convertView makes the adapter build a fresh tile for position 1, the
        // second item.
        View tile = screen.waterdefectPicAdapter.getView(1, null, screen.social_defect_water_bgv);
        assertEquals("安全带根部", ((TextView) tile.findViewById(R.id.defect_item_answer_item_title)).getText().toString());
        // The tile's photo caption shows the name of the selected defect value.
        assertEquals("锈蚀", ((TextView) tile.findViewById(R.id.defect_item_answer_item_pic_tv)).getText().toString());
        tile.findViewById(R.id.defect_item_answer_item_pic_iv).performClick();

        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraAccidentActivity.class.getName(), camera.getComponent().getClassName());
        // The camera gets the tapped position, 1, and type 31009.
        assertEquals(1, camera.getIntExtra("mPhotoPosition", -1));
        assertEquals(31009, camera.getIntExtra("mType", -1));
        // The camera gets every item's CameraBean in item order, so index 1 carries the second
        // item's photoCode "PC2".
        List<?> photos = (List<?>) camera.getSerializableExtra("mCameraBeanLists");
        assertEquals(2, photos.size());
        assertEquals("PC2", ((CameraBean) photos.get(1)).getPhotoOnlyCode());
    }
}
