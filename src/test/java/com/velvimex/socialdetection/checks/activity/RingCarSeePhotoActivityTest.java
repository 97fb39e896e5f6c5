/*
 * Runs the ring-car photo viewer against a real RingCarRightItemPhotoListAdapter that stands for
 * the point's photo grid. Each test builds two photos with helper beans, opens the viewer through
 * startPhotoSeeActivity with the same point, item and answer positions that the adapter was given,
 * and then checks both the viewer's views and the adapter's data. The adapter stays registered on
 * RxBus2 until tearDown unregisters it, so changes the viewer sends in the meantime show up in its
 * list.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.cameras.RingCarCameraActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.RingCarRightItemPhotoListAdapter;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The ring-car photo viewer, opened as a point's photo grid opens it (startPhotoSeeActivity with the answer's photos,
 * defect options and positions): it shows the photos with their defect values and reject reasons; a changed defect
 * value and a deleted photo go back to the point's photo list (event 31117).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class RingCarSeePhotoActivityTest {
    /**
     * POINT, ITEM and ANSWER go both to the adapter and to the viewer; the assertions on photoList
     * rely on these matching.
     */
    private static final int POINT = 4;
    private static final int ITEM = 1;
    private static final int ANSWER = 2;
    /**
     * Starts with an empty photo list and an empty answer; the viewer's changes are what fill it.
     */
    private RingCarRightItemPhotoListAdapter photoList;

    @Before
    public void setUp() {
        // Grants BaseActivity's permissions, so opening the viewer and the camera does not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        // the point's photo list that opened the viewer
        photoList = new RingCarRightItemPhotoListAdapter(new ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean>(),
                new RingCarDataBean.DataBean.ItemListBean.AnswersBean(), null, POINT, ITEM, ANSWER, "右前门", "1");
    }

    @After
    public void tearDown() {
        // Without this the adapter would still be registered on the bus and would receive events
        // sent by later tests.
        RxBus2.get().unregister(photoList);
    }

    /**
     * Always returns V201 and V202 in that order, with the two flags setting their checked state.
     */
    private static ArrayList<DefectItemsBaseBean> options(boolean scratch, boolean dent) {
        ArrayList<DefectItemsBaseBean> items = new ArrayList<>();
        String[][] values = {{"V201", "划痕"}, {"V202", "凹陷"}};
        for (String[] value : values) {
            DefectItemsBaseBean item = new DefectItemsBaseBean();
            item.setDefectValueCode(value[0]);
            item.setDefectValueName(value[1]);
            items.add(item);
        }
        items.get(0).setCheck(scratch);
        items.get(1).setCheck(dent);
        return items;
    }

    private static CameraBean photo(String url, String rejectReason, boolean scratch, boolean dent) {
        CameraBean bean = new CameraBean();
        bean.setPhotoNetPath(url);
        bean.setPhotoNetHalfPath(url.substring(url.indexOf("img/")));
        bean.setRejectReason(rejectReason);
        bean.setRingCarDefectItemList(options(scratch, dent));
        // Each photo carries the same point position the viewer was opened with.
        bean.setRingCarPointPosition(POINT);
        return bean;
    }

    /**
     * RP001 with no value override: the case used by every test except the water check.
     */
    private static RingCarSeePhotoActivity open() {
        return open("RP001", "");
    }

    /** The answer's two photos, the first with the answer's first defect value, the second with its second. */
    private static RingCarSeePhotoActivity open(String defectCode, String firstValue) {
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        List<CameraBean> photos = new ArrayList<>();
        // The first photo has scratch checked and no reject reason; the second has dent checked
        // and a reject reason.
        photos.add(photo("http://127.0.0.1:1/img/a.jpg", "", true, false));
        photos.add(photo("http://127.0.0.1:1/img/b.jpg", "车门未拍全", false, true));
        // A non-empty firstValue replaces the first option's code on both photos. With V100, the
        // first photo has it checked and the second does not, giving one normal and one abnormal
        // photo.
        if (!firstValue.isEmpty()) {
            for (CameraBean photo : photos) {
                photo.getRingCarDefectItemList().get(0).setDefectValueCode(firstValue);
            }
        }
        // Opens on photo 0, with all defect options unchecked as the choice list; the final 5
        // comes back as photoLimit in the camera intent.
        RingCarSeePhotoActivity.startPhotoSeeActivity(grid, photos, 0, "右前门", "外观缺陷", defectCode, options(false, false), 0, POINT, ITEM, ANSWER, 5);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(RingCarSeePhotoActivity.class.getName(), intent.getComponent().getClassName());
        // The intent recorded from grid is used to build the viewer, as it would be opened in the
        // app.
        return Robolectric.buildActivity(RingCarSeePhotoActivity.class, intent).setup().get();
    }

    /**
     * Lists the defect value names of a photo in the adapter, in stored order.
     */
    private static List<String> defectNames(RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photo) {
        List<String> names = new ArrayList<>();
        for (DefectItemsBaseBean item : photo.getDefectItems()) {
            names.add(item.getDefectValueName());
        }
        return names;
    }

    @Test
    public void thePhotosAreShownAndAChangedDefectValueGoesBackToThePoint() {
        RingCarSeePhotoActivity viewer = open();
        assertEquals("右前门", viewer.toolbar_title.getText().toString());
        // The counter shows the shown index plus one over the count: page 0 of 2 gives 1/2.
        assertEquals("1/2", viewer.photo_number.getText().toString());
        assertEquals(2, viewer.photo_viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, viewer.toolbar_delete.getVisibility());
        // The first photo's reject reason is empty, so the reject text stays hidden.
        assertEquals(View.GONE, viewer.photo_reject_text.getVisibility());
        viewer.photo_viewPager.setCurrentItem(1);
        assertEquals("2/2", viewer.photo_number.getText().toString());
        assertEquals("车门未拍全", viewer.photo_reject_text.getText().toString());
        // Goes back to the first photo, so the defect change below applies to it.
        viewer.photo_viewPager.setCurrentItem(0);

        viewer.bottom_change_defect.performClick();
        assertEquals(View.VISIBLE, viewer.change_defect_layout.getVisibility());
        assertEquals("外观缺陷", viewer.change_defect_title.getText().toString());
        RecyclerView list = viewer.change_defect_dialog_list;
        // The list must be measured and laid out before it creates view holders; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        RecyclerView.ViewHolder dent = list.findViewHolderForAdapterPosition(1);
        assertNotNull(dent);
        // Position 1 is the dent option; it is added to the first photo's existing scratch.
        dent.itemView.findViewById(R.id.ring_car_add_defect_item).performClick();
        viewer.change_defect_dialog_submit.performClick();

        assertEquals(View.GONE, viewer.change_defect_layout.getVisibility());
        // the point's list: both photos, with the first now marked scratch and dent, then its "+" slot
        assertEquals(3, photoList.getData().size());
        // The order of the names follows the option order, scratch before dent.
        assertEquals(java.util.Arrays.asList("划痕", "凹陷"), defectNames(photoList.getData().get(0)));
        assertEquals("img/a.jpg", photoList.getData().get(0).getPhotoURL());
        // The second photo's reject reason reaches the point's list as its reject remark.
        assertEquals("车门未拍全", photoList.getData().get(1).getRejectRemark());
    }

    @Test
    public void aDeletedPhotoLeavesThePointsList() {
        RingCarSeePhotoActivity viewer = open();
        // Deleting asks first; nothing changes until the dialog's right-hand button is pressed.
        viewer.toolbar_delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除", ((TextView) confirm.findViewById(R.id.dialog_tv_right)).getText().toString());
        confirm.findViewById(R.id.dialog_tv_right).performClick();

        // Only photo b is left in the pager.
        assertEquals(1, viewer.photo_viewPager.getAdapter().getCount());
        // The list now holds photo b plus the "+" slot, so 2 entries.
        assertEquals(2, photoList.getData().size());
        assertEquals("img/b.jpg", photoList.getData().get(0).getPhotoURL());
    }

    @Test
    public void reshootOpensTheRingCarCameraOnTheShownPhoto() {
        RingCarSeePhotoActivity viewer = open();
        // Reshooting closes the viewer and hands the photos to the ring-car camera.
        viewer.bottom_take_photo.performClick();
        assertTrue(viewer.isFinishing());
        Intent camera = shadowOf(viewer).getNextStartedActivity();
        assertEquals(RingCarCameraActivity.class.getName(), camera.getComponent().getClassName());
        List<?> rows = (List<?>) camera.getSerializableExtra("mCameraBeanLists");
        // Both photos plus a final row whose only-code is CAMERA_ADD_ICON, so 3 rows.
        assertEquals(3, rows.size());
        assertEquals("CAMERA_ADD_ICON", ((CameraBean) rows.get(2)).getPhotoOnlyCode());
        // clickPosition is the shown photo, 0 here, so the camera retakes that one.
        assertEquals(0, camera.getIntExtra("clickPosition", -1));
        assertEquals(POINT, camera.getIntExtra("pointPosition", -1));
        assertEquals(ANSWER, camera.getIntExtra("answersPosition", -1));
        assertEquals(5, camera.getIntExtra("photoLimit", 0));
    }

    @Test
    public void aWaterCheckWithBothANormalAndAnAbnormalPhotoCannotBeLeft() {
        // the water check's "no water" value is V100: one photo says normal, the other abnormal
        RingCarSeePhotoActivity viewer = open("RP007", "V100");
        // Back is refused: the viewer stays open and shows a warning dialog.
        viewer.toolbar_back.performClick();
        assertFalse(viewer.isFinishing());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(R.id.dialog_tv_content)).getText().toString().startsWith("泡水检测不可以同时存在正常、异常的照片"));
    }
}
