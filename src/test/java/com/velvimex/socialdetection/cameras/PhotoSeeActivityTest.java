/*
 * Opens the photo viewer through its starter with two real JPEG photos in a temporary folder,
 * showing the second. It checks the following: a typed remark returns with the list as event 31001
 * on close, and retake starts CameraImplActivity with the same flag and position. Under flag 31002
 * the viewer fetches the report's defects from a MockWebServer and filters them as text is typed.
 * Layout checks at a fixed 360x640dp screen keep the bottom controls below the photo, inside the
 * window and not overlapping each other, and keep a long defect title on one line clear of delete.
 */
package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The photo viewer of the inspection: a remark typed for a photo goes back with the list (event 31001)
 * when the viewer closes, and "retake" opens the camera on the photo being viewed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class PhotoSeeActivityTest {
    /**
     * Holds the photo files, which the rule deletes after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by the bus subscriber, read on the test thread.
     */
    private volatile RxBusCameraEvent received;

    @Subscribe
    public void onCamera(RxBusCameraEvent event) {
        received = event;
    }

    @Before
    public void setUp() {
        CypAppUtils.init(RuntimeEnvironment.getApplication());
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    private PhotoSeeActivity open() throws Exception {
        return open(31001);
    }

    private PhotoSeeActivity open(int cameraFlag) throws Exception {
        return open(cameraFlag, null);
    }

    /**
     * Writes two 64x48 blue JPEGs and opens the viewer on index 1 with the given camera flag;
     * every photo has report RC821, search, voice remarks and check-item selection set to 1, and
     * defects may be null.
     */
    private PhotoSeeActivity open(int cameraFlag, CloudAddDefectDataBean.DataBean defects) throws Exception {
        List<CameraBean> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = folder.newFile("photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(CameraPictures.jpeg(64, 48, Color.BLUE));
            }
            CameraBean bean = new CameraBean();
            bean.setPhotoOnlyCode("P00" + i);
            bean.setPhotoDesc("照片" + i);
            bean.setPhotoLocalPath(file.getPath());
            bean.setReportCode("RC821");
            bean.setEnableSearchCheckItem(1);
            bean.setVoiceTextRemarks(1);
            bean.setEnableSelectCheckItem(1);
            bean.setAddDefectDataBean(defects);
            photos.add(bean);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoSeeActivity.startPhotoSeeActivity(host, photos, 1, cameraFlag, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PhotoSeeActivity.class, intent).setup().get();
    }

    @Test
    public void aRemarkTypedForThePhotoGoesBackWithTheList() throws Exception {
        PhotoSeeActivity viewer = open();
        // The viewer opens on the position passed to the starter, here 1.
        assertEquals(1, viewer.photo_see_hvp.getCurrentItem());

        ((EditText) viewer.findViewById(R.id.photo_see_edit_input_edt)).setText("右后门有划痕");
        // The remark is kept by the complete button; the toolbar's left action then closes the
        // viewer and sends the list.
        viewer.photo_see_input_complete_btn.performClick();
        viewer.onClickToolbarLeft();

        assertTrue(viewer.isFinishing());
        assertNotNull(received);
        assertEquals(Integer.valueOf(31001), received.getId());
        List<CameraBean> back = received.getCameraBeanList();
        // The remark is stored on the photo that was on screen, index 1.
        assertEquals("右后门有划痕", back.get(1).getRemarksInfo());
    }

    @Test
    public void retakeOpensTheCameraOnTheViewedPhoto() throws Exception {
        PhotoSeeActivity viewer = open();
        // The toolbar's right text is retake; it starts the camera and finishes the viewer.
        viewer.onClickToolbarRightText();

        Intent camera = shadowOf(viewer).getNextStartedActivity();
        assertEquals(CameraImplActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(31001, camera.getIntExtra("mCameraFlag", 0));
        assertEquals(1, camera.getIntExtra("mPhotoPosition", -1));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void typedTextFindsTheReportsDefectsTheServerHolds() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"checkItemCode\":\"WG01\",\"checkItemName\":\"左前门\"},"
                + "{\"checkItemCode\":\"WG07\",\"checkItemName\":\"后保险杠\"}]}"));
        server.start();
        // The API base URL is read from this property, so requests go to the mock server; it is
        // cleared in finally so later tests use the default.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        try {
            // as the other-defects screen opens its photos
            PhotoSeeActivity viewer = open(31002);
            // takeRequest waits up to 5 seconds; the query is sent with the report code of the
            // photos.
            RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/api/check/check_query_defect_full_info", asked.getRequestUrl().encodedPath());
            assertEquals("RC821", asked.getRequestUrl().queryParameter("reportCode"));
            // The search fragment is found by its "f1" tag.
            CheckSearchDefectFragment search = (CheckSearchDefectFragment) viewer.getSupportFragmentManager().findFragmentByTag("f1");
            EditText input = viewer.findViewById(R.id.photo_see_input_edt);
            // The text is cleared and set again on each poll so the filter reruns once the
            // server's data has arrived; of the two items only one name contains the typed text.
            assertTrue(MainLooper.idleUntil(() -> {
                input.setText("");
                input.setText("保险");
                return search.getFilterInfoBean().getData().size() == 1;
            }));
            assertEquals("后保险杠", search.getFilterInfoBean().getData().get(0).getCheckItemName());
        } finally {
            System.clearProperty("socialdetection.api.url");
            server.shutdown();
        }
    }

    /** The view's box in the window; it is shown and has a height. */
    private static Rect shown(View view) {
        // Fails unless the view is on screen with a height; the box uses window coordinates so
        // boxes from different parents compare.
        assertTrue(view.isShown() && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBottomBarIsBelowThePhotoInsideTheWindow() throws Exception {
        PhotoSeeActivity viewer = open(31002);
        View window = viewer.getWindow().getDecorView();
        // Waits for the bottom bar to be laid out before boxes are read.
        MainLooper.idleUntil(() -> viewer.photo_see_bottom_layout.getHeight() > 0);
        Rect photo = shown(viewer.photo_see_hvp);
        assertTrue(photo.contains(shown(viewer.photo_see_current_page_tv)));
        Rect voice = shown(viewer.photo_see_voice_iv), input = shown(viewer.photo_see_input_edt);
        Rect mark = shown(viewer.photo_add_defect_img_btn), addDefect = shown(viewer.photo_see_add_defect_btn);
        assertEquals("添加缺陷标签", viewer.photo_see_add_defect_btn.getText().toString());
        for (Rect control : new Rect[]{voice, input, mark, addDefect}) {
            // Every bottom control starts at or below the photo's bottom edge and ends within the
            // window.
            assertTrue(control.top >= photo.bottom && control.bottom <= window.getHeight() && control.right <= window.getWidth());
        }
        // Only neighbours in the bar are checked for overlap.
        assertFalse(Rect.intersects(voice, input) || Rect.intersects(input, mark) || Rect.intersects(mark, addDefect));

        // typed text: 确定 takes the add-defect button's place beside the input
        viewer.photo_see_input_edt.setText("翼子板");
        // Typed text brings up the confirm button, which is waited for before its box is read.
        MainLooper.idleUntil(() -> viewer.photo_see_upload_tv.getHeight() > 0);
        Rect confirm = shown(viewer.photo_see_upload_tv);
        assertTrue(confirm.bottom <= window.getHeight() && confirm.right <= window.getWidth());
        assertFalse(Rect.intersects(confirm, shown(viewer.photo_add_defect_img_btn)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void aLongDefectTitleStaysOnOneLineLeftOfDelete() throws Exception {
        // One defect item with three values, which the toolbar title joins after the item name.
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> values = new ArrayList<>();
        for (String value : new String[]{"破裂", "掉漆", "变形"}) {
            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean bean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
            bean.setConfValue(value);
            values.add(bean);
        }
        CloudAddDefectDataBean.DataBean.DefectItemInfosBean item = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
        item.setCheckItemName("后保险杠");
        item.setDValueList(values);
        CloudAddDefectDataBean.DataBean.AppearanceBean area = new CloudAddDefectDataBean.DataBean.AppearanceBean();
        area.setDefectItemInfos(Collections.singletonList(item));
        CloudAddDefectDataBean.DataBean defects = new CloudAddDefectDataBean.DataBean();
        defects.setAppearance(Collections.singletonList(area));

        PhotoSeeActivity viewer = open(31002, defects);
        TextView title = viewer.findViewById(R.id.toolbar_title_tv);
        // The joined title is ten characters; it is cut to its first nine and "..." is added.
        assertEquals("后保险杠破裂掉漆变...", title.getText().toString());
        assertEquals(1, title.getLineCount());
        assertFalse(Rect.intersects(shown(title), shown(viewer.findViewById(R.id.toolbar_right_tv_delete))));
    }
}
