/*
 * Drives the appearance-check defect camera through its real launcher intent. It fakes each shot
 * through CameraPictures, picks defects by clicking grid items built from the adapter, and listens
 * on RxBus2 for the event sent when the camera stops. The check covers several rules: a defect
 * gets tied to the current slot, a new slot is added after a shot, a defect at its photo limit is
 * refused, and the tied defect codes travel back in the event.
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
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The defect camera of the appearance check: a shot gets the defect chosen for it and a new slot
 * follows, a defect whose photo limit is used up can't be chosen again, and the photos go back to the
 * check (event 31111) when the camera is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class CameraAccidentActivityTest {
    /**
     * Written by the bus subscriber and read by the test thread, hence volatile; it stays null
     * until an event arrives.
     */
    private volatile RxBusCameraEvent received;

    @Subscribe
    public void onCamera(RxBusCameraEvent event) {
        received = event;
    }

    @Before
    public void setUp() {
        CypAppUtils.init(RuntimeEnvironment.getApplication());
        // Registering here and unregistering in tearDown keeps one test's subscriber from getting
        // another test's events.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    /**
     * Hands a fake 64x48 JPEG to the preview's listeners, then idles the main looper until the
     * slot at index has a local file path, since saving the photo finishes after the listener
     * returns.
     */
    private static void shoot(final CameraAccidentActivity camera, final int index) throws Exception {
        CameraPictures.shoot(camera.camera_preview_new, 64, 48);
        assertTrue(MainLooper.idleUntil(new MainLooper.Condition() {
            @Override
            public boolean holds() {
                return !TextUtils.isEmpty(camera.mCameraBeanLists.get(index).getPhotoLocalPath());
            }
        }));
    }

    /**
     * Inflates the grid item for position through the adapter and clicks its layout, the same view
     * a user would tap; the looper is idled so posted work runs before the asserts.
     */
    private static void chooseDefect(CameraAccidentActivity camera, int position) {
        ListAdapter defects = camera.cloud_defect_item_type_bgv.getAdapter();
        View item = defects.getView(position, null, camera.cloud_defect_item_type_bgv);
        item.findViewById(R.id.use_nature_grid_item_layout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void eachShotGetsItsDefectWithinThePhotoLimitAndThePhotosGoBack() throws Exception {
        Gson gson = new Gson();
        ArrayList<DefectItemsBean> defects = new ArrayList<>();
        // D101 allows one photo and D102 two, so D101 is used up after the first shot.
        defects.add(gson.fromJson("{\"defectValueCode\":\"D101\",\"defectValueName\":\"划痕\",\"photoLimit\":1}", DefectItemsBean.class));
        defects.add(gson.fromJson("{\"defectValueCode\":\"D102\",\"defectValueName\":\"凹陷\",\"photoLimit\":2}", DefectItemsBean.class));
        ArrayList<CameraBean> photos = new ArrayList<>();
        CameraBean slot = new CameraBean();
        slot.setPhotoOnlyCode("PA01");
        photos.add(slot);
        // A plain host activity receives the started intent, which is then used to build the
        // camera as the app would open it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraAccidentActivity.startAppearanceCameraActivity(host, photos, defects, 0, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<CameraAccidentActivity> controller = Robolectric.buildActivity(CameraAccidentActivity.class, intent).setup();
        CameraAccidentActivity camera = controller.get();

        shoot(camera, 0);
        chooseDefect(camera, 0);
        // The chosen defect code is stored as the photo's description.
        assertEquals("D101", camera.mCameraBeanLists.get(0).getPhotoDesc());
        // Choosing a defect for the shot appends an empty slot, giving two entries, and the
        // highlight moves to index 1.
        assertEquals(2, camera.mCameraBeanLists.size());
        assertEquals(1, camera.mCameraBaseAdapter.getSelectHeightLight());

        shoot(camera, 1);
        chooseDefect(camera, 0);
        // 划痕 already has its one photo: the second shot keeps no defect until another is chosen.
        assertTrue(TextUtils.isEmpty(camera.mCameraBeanLists.get(1).getPhotoDesc()));
        // D102 has one of its two photos left, so it can still be taken.
        chooseDefect(camera, 1);
        assertEquals("D102", camera.mCameraBeanLists.get(1).getPhotoDesc());

        // Pausing and stopping the camera is what sends event 31111 with the photo list.
        controller.pause().stop();
        assertNotNull(received);
        assertEquals(Integer.valueOf(31111), received.getId());
        List<CameraBean> back = received.getCameraBeanList();
        assertEquals("D101", back.get(0).getPhotoDesc());
        assertEquals("D102", back.get(1).getPhotoDesc());
    }
}
