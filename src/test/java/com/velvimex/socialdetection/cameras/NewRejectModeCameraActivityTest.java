/*
 * Opens the reject-mode camera with a list of rejected photos and a mode id, then fakes shots
 * through CameraPictures. The first check covers mode "1". There a shot marks its photo handled
 * (status 1) and moves on to the next rejected photo. Tapping a row shows the photo again and the
 * shutter hides it, and closing sends event 31119 carrying the mode id and the photos. The second
 * check covers mode "4". There the defect panel must get a chosen value before it is submitted and
 * before the back button may close the camera. The chosen value is stored as checked 1 and the
 * others stay 0.
 */
package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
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
 * The reject-mode camera, opened as the rejected photo grid opens it (startNewRejectModeCameraActivity): a re-shot
 * photo fills the rejected slot, counts as handled and goes back to the reject list (event 31119) when the camera
 * closes; in the defect mode ("4") a re-shot photo needs its one defect value first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class NewRejectModeCameraActivityTest {
    /**
     * Only 31119 events are collected, so other camera events on the bus don't change the count
     * checked below.
     */
    private final List<RxBusCameraEvent> handedBack = new ArrayList<>();

    @Subscribe
    public void onCameraEvent(RxBusCameraEvent event) {
        if (event.getId() != null && event.getId() == 31119) {
            handedBack.add(event);
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permission sets are granted up front so permission checks in the activity and its
        // base class pass.
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
        shadowOf(app).grantPermissions(NewRejectModeCameraActivity.PERMISSIONS);
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    /**
     * Builds a rejected photo not yet handled (status 0), with each listed defect value unchecked;
     * V201 gets one name and any other code the other.
     */
    private static CameraBean rejected(String id, String name, String... defects) {
        CameraBean bean = new CameraBean();
        bean.setPhotoOnlyCode(id);
        bean.setPhotoDesc(name);
        bean.setPhotoname(name);
        bean.setRejectReason("照片模糊");
        bean.setRejectModeStatus(0);
        ArrayList<DefectItemsBaseBean> items = new ArrayList<>();
        for (String defect : defects) {
            DefectItemsBaseBean item = new DefectItemsBaseBean();
            item.setDefectValueCode(defect);
            item.setDefectValueName(defect.equals("V201") ? "划痕" : "凹陷");
            item.setChecked(0);
            items.add(item);
        }
        bean.setRejectModeDefectItemList(items);
        return bean;
    }

    /**
     * Launches through the grid's own starter so the intent carries the photos, mode id and start
     * index 0 as the app sends them.
     */
    private static ActivityController<NewRejectModeCameraActivity> open(String modeId, CameraBean... photos) {
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CameraBean> beans = new ArrayList<>();
        for (CameraBean photo : photos) {
            beans.add(photo);
        }
        NewRejectModeCameraActivity.startNewRejectModeCameraActivity(grid, beans, modeId, 0);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        // Confirms the starter targets the reject-mode camera before the activity is built from
        // its intent.
        assertEquals(NewRejectModeCameraActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewRejectModeCameraActivity.class, intent).setup();
    }

    private static void shoot(final NewRejectModeCameraActivity camera, final int index) throws Exception {
        CameraPictures.shoot(camera.camera_preview_new, 64, 48);
        // A null path means the slot hasn't saved its shot yet; the looper is idled until it has.
        assertTrue(MainLooper.idleUntil(() -> camera.mCameraBeanLists.get(index).getPhotoLocalPath() != null));
    }

    @Test
    public void aReshotPhotoIsHandledAndHandedBackWhenTheCameraCloses() throws Exception {
        ActivityController<NewRejectModeCameraActivity> controller = open("1", rejected("P1", "左前45度"), rejected("P2", "正后"));
        NewRejectModeCameraActivity camera = controller.get();

        shoot(camera, 0);
        CameraBean first = camera.mCameraBeanLists.get(0);
        assertTrue(new File(first.getPhotoLocalPath()).length() > 0);
        // Status 1 marks the rejected photo as handled once re-shot.
        assertEquals(Integer.valueOf(1), first.getRejectModeStatus());
        // the next rejected photo is up
        assertEquals(1, camera.mCameraBaseAdapter.getSelectHeightLight());

        // its row shows the photo again; the shutter then goes back to the live camera for a re-shoot
        View decor = camera.getWindow().getDecorView();
        // A 960x540 measure and layout makes the photo list create its rows, which getChildAt
        // needs.
        decor.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 960, 540);
        camera.camera_impl_image_lv.getChildAt(0).findViewById(R.id.camera_lv_item_layout).performClick();
        assertEquals(0, camera.mCameraBaseAdapter.getSelectHeightLight());
        assertEquals(View.VISIBLE, camera.camera_see_big_img_layout.getVisibility());
        // With the saved photo shown, the shutter closes the large view and returns to the live
        // camera.
        camera.camera_take_picture_iv.performClick();
        assertEquals(View.GONE, camera.camera_see_big_img_layout.getVisibility());

        // The back button finishes the activity; the event is sent when it is paused and stopped.
        camera.camera_impl_back_fl.performClick();
        assertTrue(camera.isFinishing());
        controller.pause().stop();
        // Exactly one 31119 event, carrying the mode id in its attrs and the re-shot photo's path.
        assertEquals(1, handedBack.size());
        assertEquals("1", handedBack.get(0).getAttrs().get("modeId"));
        CameraBean back = (CameraBean) handedBack.get(0).getCameraBeanList().get(0);
        assertEquals("P1", back.getPhotoOnlyCode());
        assertEquals(first.getPhotoLocalPath(), back.getPhotoLocalPath());
    }

    @Test
    public void inTheDefectModeAReshotPhotoNeedsItsDefectValueBeforeTheCameraCloses() throws Exception {
        // Mode "4" with two defect values, V201 at index 0 and V202 at index 1.
        NewRejectModeCameraActivity camera = open("4", rejected("P1", "左前门", "V201", "V202")).get();
        shoot(camera, 0);
        // In this mode a shot opens the defect panel instead of moving on.
        assertEquals(View.VISIBLE, camera.ring_car_add_defect_layout.getVisibility());

        // no value chosen: the panel stays, and the camera does not close
        camera.ring_car_add_defect_submit.performClick();
        // Submitting with nothing checked leaves the panel open.
        assertEquals(View.VISIBLE, camera.ring_car_add_defect_layout.getVisibility());
        camera.camera_impl_back_fl.performClick();
        assertFalse(camera.isFinishing());

        RecyclerView list = camera.ring_car_add_defect_list;
        // The RecyclerView is laid out by hand so the holder for position 1 exists to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        assertNotNull(holder);
        holder.itemView.findViewById(R.id.ring_car_add_defect_item).performClick();
        camera.ring_car_add_defect_submit.performClick();

        CameraBean photo = camera.mCameraBeanLists.get(0);
        assertEquals(Integer.valueOf(1), photo.getRejectModeStatus());
        // Only the clicked value, V202, is checked.
        assertEquals(Integer.valueOf(0), photo.getRejectModeDefectItemList().get(0).getChecked());
        assertEquals(Integer.valueOf(1), photo.getRejectModeDefectItemList().get(1).getChecked());
        camera.camera_impl_back_fl.performClick();
        assertTrue(camera.isFinishing());
    }
}
