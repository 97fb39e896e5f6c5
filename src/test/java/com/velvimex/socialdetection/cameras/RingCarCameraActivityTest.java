/*
 * Drives the ring-car camera under Robolectric through the same start method the app uses, with a
 * photo list adapter built fresh in setUp standing for the screen that opened it. openCamera
 * launches the camera with a single CAMERA_ADD_ICON entry and five defect values. takePhoto feeds
 * a 64x48 frame to the preview and waits for the defect panel. tapDefect clicks one row of that
 * panel. The assertions read the camera's own fields (mCameraBeanLists, the panel and label views)
 * and then photoList's data, so each test checks both what the camera holds and what reached the
 * point's list when it closed.
 */
package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.RingCarRightItemPhotoListAdapter;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The ring-car camera: a photo taken for one defect type of an inspection point gets its defect values
 * and goes back into that point's photo list; the defect rules; the guard against closing with an
 * unlabelled photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class RingCarCameraActivityTest {
    /**
     * These three indices go both to the adapter in setUp and to startRingCarCameraActivity in
     * openCamera, so both sides name the same point, item and answer.
     */
    private static final int POINT = 2;
    private static final int ITEM = 3;
    private static final int ANSWER = 1;

    /**
     * Starts with an empty data list; after one labelled photo is handed back it holds two
     * entries, the photo at index 0 and the adapter's own "+" slot.
     */
    private RingCarRightItemPhotoListAdapter photoList;

    @Before
    public void setUp() {
        // Runs before the adapter is constructed and before any activity is launched in the test.
        CypAppUtils.init(RuntimeEnvironment.getApplication());
        // The point's photo list (the screen that opens the camera), still empty.
        photoList = new RingCarRightItemPhotoListAdapter(new ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean>(),
                new RingCarDataBean.DataBean.ItemListBean.AnswersBean(), null, POINT, ITEM, ANSWER, "左前门", "1");
    }

    @After
    public void tearDown() {
        // The adapter is rebuilt for every test, so dropping its RxBus2 registration here keeps an
        // earlier test's adapter from lingering on the bus.
        com.velvimex.core.base.rxbus2.RxBus2.get().unregister(photoList);
    }

    /**
     * Launches from a bare host activity, takes the intent Robolectric recorded instead of
     * starting it, checks its target, and builds the camera from that intent, so the camera reads
     * its extras exactly as startRingCarCameraActivity packed them. The single CAMERA_ADD_ICON
     * bean is the "+" row, which is why mCameraBeanLists later has 2 entries with a limit of 5 but
     * stays at 1 with a limit of 1.
     */
    private RingCarCameraActivity openCamera(int photoLimit) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CameraBean> photos = new ArrayList<>();
        CameraBean add = new CameraBean();
        add.setPhotoOnlyCode("CAMERA_ADD_ICON");
        photos.add(add);
        ArrayList<DefectItemsBaseBean> defects = new ArrayList<>();
        // The order sets the list positions tapDefect uses: position 0 is V100, and positions 1 to
        // 4 are V201 to V204.
        defects.add(defect("V100", "无缺陷"));
        defects.add(defect("V201", "划痕"));
        defects.add(defect("V202", "凹陷"));
        defects.add(defect("V203", "变形"));
        defects.add(defect("V204", "锈蚀"));
        // photoLimit is the last argument; the tests pass 5 or 1.
        RingCarCameraActivity.startRingCarCameraActivity(host, photos, defects, 0, POINT, ITEM, ANSWER, 0, "左前门", "RP001", photoLimit);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RingCarCameraActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RingCarCameraActivity.class, intent).setup().get();
    }

    /**
     * Only the code and the name are set; the checked state is left as the bean's default.
     */
    private static DefectItemsBaseBean defect(String code, String name) {
        DefectItemsBaseBean bean = new DefectItemsBaseBean();
        bean.setDefectValueCode(code);
        bean.setDefectValueName(name);
        return bean;
    }

    /**
     * assertTrue turns a false result from idleUntil into a test failure, so a photo that never
     * brings up the defect panel fails here and not at a later assertion.
     */
    private static void takePhoto(final RingCarCameraActivity camera) throws Exception {
        CameraPictures.shoot(camera.camera_preview_new, 64, 48);
        assertTrue(MainLooper.idleUntil(new MainLooper.Condition() {
            @Override
            public boolean holds() {
                return camera.ring_car_add_defect_layout.getVisibility() == View.VISIBLE;
            }
        }));
    }

    /**
     * The list is measured (width exactly 1000, height at most 1000) and laid out by hand, because
     * a RecyclerView has no view holders until it has been laid out. Without this,
     * findViewHolderForAdapterPosition returns null. The click goes to the inner
     * ring_car_add_defect_item view rather than to itemView.
     */
    private static void tapDefect(RingCarCameraActivity camera, int position) {
        RecyclerView list = camera.ring_car_add_defect_list;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.findViewById(R.id.ring_car_add_defect_item).performClick();
    }

    /**
     * Keeps list order and only checked items; for example, after tapping V100 alone the result is
     * ["V100"].
     */
    private static List<String> checkedCodes(List<DefectItemsBaseBean> items) {
        List<String> codes = new ArrayList<>();
        for (DefectItemsBaseBean item : items) {
            if (item.isCheck()) {
                codes.add(item.getDefectValueCode());
            }
        }
        return codes;
    }

    @Test
    public void aTakenPhotoWithItsDefectGoesIntoThePointsPhotoList() throws Exception {
        RingCarCameraActivity camera = openCamera(5);

        takePhoto(camera);
        // Index 0 is the slot the photo went into; its local path must name a non-empty file on
        // disk.
        String path = camera.mCameraBeanLists.get(0).getPhotoLocalPath();
        assertTrue(new File(path).length() > 0);
        assertEquals(View.VISIBLE, camera.camera_see_big_img_layout.getVisibility());

        // Position 1 is V201, the only value chosen, so it should be the single defect on the
        // handed-back photo.
        tapDefect(camera, 1);
        camera.ring_car_add_defect_submit.performClick();
        // The photo counts, and a new "+" row follows it for the next photo.
        assertEquals(View.GONE, camera.ring_car_add_defect_layout.getVisibility());
        // Two entries here: the labelled photo plus a new "+" row, since 1 photo is under the
        // limit of 5.
        assertEquals(2, camera.mCameraBeanLists.size());
        assertEquals("完成(1)", camera.camera_impl_back_tv.getText().toString());

        // Tapping the done area closes the camera. The assertions that follow show the photo has
        // arrived in photoList by then, with its path and its one defect.
        camera.camera_impl_back_fl.performClick();

        assertTrue(camera.isFinishing());
        assertEquals(2, photoList.getData().size()); // the photo and the list's "+" slot
        RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photo = photoList.getData().get(0);
        assertEquals(path, photo.getPhotoLocalURL());
        assertEquals(1, photo.getDefectItems().size());
        assertEquals("划痕", photo.getDefectItems().get(0).getDefectValueName());
    }

    @Test
    public void noDefectStandsAloneAndAtMostThreeDefectsGoWithAPhoto() throws Exception {
        RingCarCameraActivity camera = openCamera(5);
        takePhoto(camera);
        List<DefectItemsBaseBean> items = camera.mCameraBeanLists.get(0).getRingCarDefectItemList();

        tapDefect(camera, 1);
        tapDefect(camera, 2);
        tapDefect(camera, 3);
        tapDefect(camera, 4);
        assertEquals(3, checkedCodes(items).size());

        tapDefect(camera, 0);
        assertEquals(java.util.Collections.singletonList("V100"), checkedCodes(items));

        tapDefect(camera, 2);
        assertEquals(java.util.Collections.singletonList("V202"), checkedCodes(items));
    }

    /**
     * A limit of 1 is used so that the single accepted photo fills the quota.
     */
    @Test
    public void anUnlabelledPhotoKeepsTheCameraOpenAndTheLimitEndsTheAddRow() throws Exception {
        RingCarCameraActivity camera = openCamera(1);
        takePhoto(camera);

        // Submitting with no defect value keeps the panel; closing is refused while it is open.
        camera.ring_car_add_defect_submit.performClick();
        assertEquals(View.VISIBLE, camera.ring_car_add_defect_layout.getVisibility());
        // The back button is pressed while the panel is still open; the camera must not finish and
        // nothing may reach photoList.
        camera.camera_img_back_iv.performClick();
        assertTrue(!camera.isFinishing());
        assertEquals(0, photoList.getData().size());

        // Position 0 is V100, which on its own is enough for the submit to be accepted.
        tapDefect(camera, 0);
        camera.ring_car_add_defect_submit.performClick();
        // The limit of one photo is reached: no new "+" row.
        assertEquals(1, camera.mCameraBeanLists.size());
        TextView done = camera.camera_impl_back_tv;
        // The label counts accepted photos, not list rows, so it reads 1 although no "+" row was
        // added.
        assertEquals("完成(1)", done.getText().toString());
    }
}
