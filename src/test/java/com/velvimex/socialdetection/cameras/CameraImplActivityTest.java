/*
 * Drives the photo camera screen under Robolectric. Each test builds a plain host activity, lets
 * the camera's static starter produce the intent, and boots the camera from that intent. Shots are
 * faked with CameraPictures.shoot on the preview view. The tests then pump the main looper until a
 * list entry gets a local path or a new CYP_IMG_ file appears on disk. The test object is
 * registered on RxBus2 for the whole test, so received holds the camera event posted when the
 * screen is left.
 */
package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The inspection photo camera: each shot fills the selected photo of the list and moves on, the
 * finished list goes back to the inspection screen (event 31001) when the camera is left, and a
 * re-inspection only retakes the rejected photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class CameraImplActivityTest {
    /**
     * Written by the bus subscriber and read by the test thread, hence volatile; it stays null
     * until a camera event arrives, and each new event replaces the previous one.
     */
    private volatile RxBusCameraEvent received;

    @Subscribe
    public void onCamera(RxBusCameraEvent event) {
        received = event;
    }

    @Before
    public void setUp() {
        // The app utilities are initialised with the Robolectric application before registering,
        // so anything the bus or the screen reads through them is ready.
        CypAppUtils.init(RuntimeEnvironment.getApplication());
        // Registration finds onCamera through its @Subscribe annotation; tearDown must unregister,
        // or this instance would keep receiving events posted by later tests.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    /**
     * Builds one bean per argument, and an empty reason marks a photo that was not rejected:
     * photos("", "车头模糊") gives P000 unrejected and P001 rejected.
     */
    private static List<CameraBean> photos(String... rejectReasons) {
        List<CameraBean> list = new ArrayList<>();
        for (int i = 0; i < rejectReasons.length; i++) {
            CameraBean bean = new CameraBean();
            bean.setPhotoOnlyCode("P00" + i);
            bean.setPhotoDesc("照片" + i);
            bean.setRejectReason(rejectReasons[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * The intent comes from the real starter rather than being built by hand, so the camera
     * receives its extras exactly as the app sends them; 31001 is the id the first test expects
     * back on the event.
     */
    private static ActivityController<CameraImplActivity> open(List<CameraBean> list, int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraImplActivity.startCameraImplActivity(host, 31001, list, 0, type);
        // Takes the intent recorded for the host's last start; it is consumed, so a second call
        // would not return it again.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CameraImplActivity.class, intent).setup();
    }

    private static void shoot(final CameraImplActivity camera, final int index) throws Exception {
        CameraPictures.shoot(camera.camera_preview_new, 64, 48);
        // Saving a shot finishes after the preview call returns, so the looper is pumped until the
        // entry has a path; idleUntil reports false if that never happens and assertTrue turns
        // this into a failure.
        assertTrue(MainLooper.idleUntil(new MainLooper.Condition() {
            @Override
            public boolean holds() {
                return !TextUtils.isEmpty(camera.mCameraBeanLists.get(index).getPhotoLocalPath());
            }
        }));
    }

    /** Photos the camera has written (CYP_IMG_... files under the app's files folder). */
    private static int shots() {
        // Counting starts at the parent of the attachment folder, so photos written to sibling
        // folders are counted too.
        File root = new File(PathManagerBase.SDCARD_FJ_PATH).getParentFile();
        return count(root);
    }

    private static int count(File dir) {
        int n = 0;
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which is counted as empty
        // instead of throwing.
        for (File f : files == null ? new File[0] : files) {
            // Folders are walked recursively, and a file counts when its name contains CYP_IMG_
            // anywhere.
            n += f.isDirectory() ? count(f) : (f.getName().contains("CYP_IMG_") ? 1 : 0);
        }
        return n;
    }

    @Test
    public void eachShotFillsTheSelectedPhotoAndTheListGoesBackWhenTheCameraIsLeft() throws Exception {
        ActivityController<CameraImplActivity> controller = open(photos("", ""), 0);
        CameraImplActivity camera = controller.get();

        shoot(camera, 0);
        // After the first shot the highlight has moved from row 0 to row 1, and row 1 is still
        // empty.
        assertEquals(1, camera.mCameraBaseAdapter.getSelectHeightLight());
        assertTrue(TextUtils.isEmpty(camera.mCameraBeanLists.get(1).getPhotoLocalPath()));
        shoot(camera, 1);
        // Runs the UI work posted after the last shot before checking that the completion layout
        // is shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, camera.camera_impl_photo_complete_layout.getVisibility());

        // Pausing and stopping is enough to make the camera post its list; the controller is not
        // destroyed.
        controller.pause().stop();
        assertNotNull(received);
        assertEquals(Integer.valueOf(31001), received.getId());
        List<CameraBean> back = received.getCameraBeanList();
        for (CameraBean bean : back) {
            // Every returned photo must point to a file with content, not just a non-empty path.
            assertTrue(new File(bean.getPhotoLocalPath()).length() > 0);
        }
    }

    @Test
    public void aReInspectionRetakesOnlyARejectedPhoto() throws Exception {
        CameraImplActivity camera = open(photos("", "车头模糊"), 31006).get();

        // Earlier tests may have left photos on disk, so the check below waits for the count to
        // grow rather than for a fixed number.
        final int before = shots();
        CameraPictures.shoot(camera.camera_preview_new, 64, 48);
        assertTrue(MainLooper.idleUntil(new MainLooper.Condition() {
            @Override
            public boolean holds() {
                return shots() > before;
            }
        }));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Row 0 has no reject reason, so in this re-inspection the shot is written to disk but row
        // 0 still gets no path.
        assertTrue(TextUtils.isEmpty(camera.mCameraBeanLists.get(0).getPhotoLocalPath()));

        // The rejected row is selected by hand before shooting, and that shot must fill it.
        camera.mCameraBaseAdapter.setSelectHeightLight(1);
        shoot(camera, 1);
    }

    @Test
    public void theNotFoundButtonShowsForAnOpenPT01Photo() {
        List<CameraBean> list = photos("");
        // Only this combination of photo type PT01 and NotFoundIsOpen "1" is tried here.
        list.get(0).setPhotoType("PT01");
        list.get(0).setNotFoundIsOpen("1");
        CameraImplActivity camera = open(list, 0).get();
        // The button's visibility is set by posted work, so the looper is drained before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, camera.camera_impl_not_see_iv.getVisibility());
    }
}
