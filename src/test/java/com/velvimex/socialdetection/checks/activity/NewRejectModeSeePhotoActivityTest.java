/*
 * Drives the reject-mode photo viewer under Robolectric. open builds a plain host activity, calls
 * the viewer's static starter with two sample photos, takes the intent the starter queued on the
 * host and builds the viewer from that intent. Each test instance registers itself on RxBus2 in
 * setUp and unregisters in tearDown, so onCameraEvent only collects events posted while its own
 * test runs. The mode id passed to open decides which bottom actions the viewer shows, and the two
 * tests check the two paths out of it: the posted event and the started camera intent.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.cameras.NewRejectModeCameraActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The reject-mode photo viewer, opened as the rejected photo grid opens a handled photo (startPhotoSeeActivity with
 * the mode's photos, its mode id and the position): it shows the photo's name, reject reason and remark; in the
 * defect mode ("4") a changed defect value goes back to the reject list (event 31119), and re-shoot opens the reject
 * camera on that photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class NewRejectModeSeePhotoActivityTest {
    /**
     * Filled from the bus through onCameraEvent; JUnit 4 makes a new instance for each test
     * method, so the list starts empty in every test.
     */
    private final List<RxBusCameraEvent> handedBack = new ArrayList<>();

    @Subscribe
    public void onCameraEvent(RxBusCameraEvent event) {
        // getId returns a boxed value (it is compared with null), so the null check must come
        // first: comparing a null id with == 31119 would unbox it and throw.
        if (event.getId() != null && event.getId() == 31119) {
            handedBack.add(event);
        }
    }

    @Before
    public void setUp() {
        // Grants every permission in BaseActivity.PERMISSIONS to the application before any screen
        // is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        // Registration must come before open, so that events the viewer posts during the test
        // already reach onCameraEvent.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    /**
     * Every photo gets reject status 1, the same reject reason and remark, and two defect values
     * in a fixed order: V201 checked (1) at position 0 and V202 unchecked (0) at position 1.
     */
    private static CameraBean photo(String id, String name, String path) {
        CameraBean bean = new CameraBean();
        bean.setPhotoOnlyCode(id);
        bean.setPhotoDesc(name);
        bean.setPhotoLocalPath(path);
        bean.setRejectReason("缺陷位置不清楚");
        bean.setRemarksInfo("请近拍");
        bean.setRejectModeStatus(1);
        ArrayList<DefectItemsBaseBean> items = new ArrayList<>();
        String[][] values = {{"V201", "划痕"}, {"V202", "凹陷"}};
        for (String[] value : values) {
            DefectItemsBaseBean item = new DefectItemsBaseBean();
            item.setDefectValueCode(value[0]);
            item.setDefectValueName(value[1]);
            item.setChecked(value[0].equals("V201") ? 1 : 0);
            items.add(item);
        }
        bean.setRejectModeDefectItemList(items);
        return bean;
    }

    private static NewRejectModeSeePhotoActivity open(String modeId) {
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        List<CameraBean> photos = new ArrayList<>();
        photos.add(photo("P1", "左前门", "/nonexistent/p1.jpg"));
        photos.add(photo("P2", "右前门", null));
        // The viewer starts at position 0 of two photos: P1 with a path that does not exist, and
        // P2 with no path at all.
        NewRejectModeSeePhotoActivity.startPhotoSeeActivity(grid, photos, modeId, 0);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(NewRejectModeSeePhotoActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer is built from the intent its own starter made, so it reads exactly the extras
        // a real caller would pass; setup runs it through create, start and resume.
        return Robolectric.buildActivity(NewRejectModeSeePhotoActivity.class, intent).setup().get();
    }

    @Test
    public void aHandledPhotoIsShownAndItsChangedDefectValueGoesBackToTheRejectList() {
        NewRejectModeSeePhotoActivity viewer = open("4");
        assertEquals("左前门", viewer.toolbar_title.getText().toString());
        // The counter is position plus one over the list size: position 0 of two photos gives
        // "1/2".
        assertEquals("1/2", viewer.photo_number.getText().toString());
        assertEquals("缺陷位置不清楚", viewer.photo_reject_text.getText().toString());
        assertEquals("请近拍", viewer.photo_remark_text.getText().toString());
        // The change-defect button shows in mode "4"; in mode "1" the second test expects it to be
        // GONE.
        assertEquals(View.VISIBLE, viewer.bottom_change_defect.getVisibility());

        viewer.bottom_change_defect.performClick();
        assertEquals(View.VISIBLE, viewer.change_defect_layout.getVisibility());
        RecyclerView list = viewer.change_defect_dialog_list;
        // Measuring the list to 1000 pixels wide (height at most 1000) and laying it out makes it
        // bind its rows, so findViewHolderForAdapterPosition(1) can return V202's holder instead
        // of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        RecyclerView.ViewHolder dent = list.findViewHolderForAdapterPosition(1);
        assertNotNull(dent);
        // The click on V202 moves the single check: after submit, V201 reads 0 and V202 reads 1,
        // the reverse of what the helper set.
        dent.itemView.findViewById(R.id.ring_car_add_defect_item).performClick();
        viewer.change_defect_dialog_submit.performClick();

        assertEquals(View.GONE, viewer.change_defect_layout.getVisibility());
        // Exactly one 31119 event is expected, with the mode id in its attrs and the photo list in
        // its camera bean list.
        assertEquals(1, handedBack.size());
        assertEquals("4", handedBack.get(0).getAttrs().get("modeId"));
        CameraBean first = (CameraBean) handedBack.get(0).getCameraBeanList().get(0);
        assertEquals(Integer.valueOf(0), first.getRejectModeDefectItemList().get(0).getChecked());
        assertEquals(Integer.valueOf(1), first.getRejectModeDefectItemList().get(1).getChecked());
    }

    @Test
    public void reshootOpensTheRejectCameraOnTheShownPhoto() {
        NewRejectModeSeePhotoActivity viewer = open("1");
        assertEquals(View.GONE, viewer.bottom_change_defect.getVisibility());
        // setCurrentItem(1, false) jumps to the second photo with no smooth scroll, and the
        // toolbar then shows that photo's name.
        RingCarDetectionActivityTest.layOut(viewer);
        viewer.photo_viewPager.setCurrentItem(1, false);
        RingCarDetectionActivityTest.layOut(viewer);
        assertEquals("右前门", viewer.toolbar_title.getText().toString());

        // Re-shoot finishes the viewer and starts the reject camera with the mode id, the page now
        // shown (1, not the start position 0) as clickPosition, and the whole two-photo list.
        viewer.bottom_take_photo.performClick();
        assertTrue(viewer.isFinishing());
        Intent camera = shadowOf(viewer).getNextStartedActivity();
        assertEquals(NewRejectModeCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("1", camera.getStringExtra("modeId"));
        assertEquals(1, camera.getIntExtra("clickPosition", -1));
        assertEquals(2, ((List<?>) camera.getSerializableExtra("mCameraBeanLists")).size());
    }
}
