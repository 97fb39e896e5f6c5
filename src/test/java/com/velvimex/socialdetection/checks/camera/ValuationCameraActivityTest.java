package com.velvimex.socialdetection.checks.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.adapter.ValuationExpandableListAdapter;
import com.velvimex.socialdetection.checks.bean.RxBusTradingHallEvent;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Retaking a valuation photo: a tap on a taken photo in the valuation list opens the camera, and
 * the new photo goes back to the list as the picture's local path (event 40013).
 */
@RunWith(RobolectricTestRunner.class)
public class ValuationCameraActivityTest {
    /**
     * Filled by the bus on delivery; the test expects exactly one event in it.
     */
    private final List<RxBusTradingHallEvent> received = new ArrayList<>();

    @Subscribe
    public void onTradingHallEvent(RxBusTradingHallEvent event) {
        received.add(event);
    }

    @After
    public void tearDown() {
        // RxBus2.get() is shared across tests, so a registration left behind would keep routing
        // events to this finished instance.
        RxBus2.get().unregister(this);
    }

    @Test
    public void aRetakenValuationPhotoReplacesThePicturesLocalPath() {
        // The core context is set before the bus registration and the adapter, which are the first
        // users in this test.
        CypAppUtils.init(RuntimeEnvironment.getApplication());
        RxBus2.get().register(this);
        ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean image = new ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean();
        image.setLocalPhotoPath("/sdcard/old-front.jpg");
        ValuationInfoBean.DataBean.ImageCategoriesBean category = new ValuationInfoBean.DataBean.ImageCategoriesBean();
        category.setCategoryName("外观");
        category.setImageInfos(new ArrayList<>(Collections.singletonList(image)));
        ValuationInfoBean.DataBean valuation = new ValuationInfoBean.DataBean();
        valuation.setImageCategories(new ArrayList<>(Collections.singletonList(category)));

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ValuationExpandableListAdapter adapter = new ValuationExpandableListAdapter(list, valuation);
        // Group 0, child 0 is the one category's photo grid; a null parent is enough for inflating
        // it here.
        View child = adapter.getChildView(0, 0, true, null, null);
        GridView grid = child.findViewById(R.id.expand_lv_item_open_plat_form_child_bgv);
        // Position 0 is the photo that already has a local path, so the tap is a retake and must
        // start the camera with flag 40013.
        grid.performItemClick(grid, 0, 0);

        Intent camera = shadowOf(list).getNextStartedActivity();
        assertEquals(ValuationCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(40013, camera.getIntExtra("valuationFlag", 0));

        // The camera starts from the very intent the adapter sent, extras included.
        ValuationCameraActivity screen = Robolectric.buildActivity(ValuationCameraActivity.class, camera).setup().get();
        // One shutter tap should produce one event, replace the path with a file that exists, and
        // close the camera.
        screen.findViewById(R.id.valuation_camera_take_iv).performClick();

        assertEquals(1, received.size());
        assertEquals(Integer.valueOf(40013), received.get(0).getId());
        String newPath = received.get(0).getmValuationInfoBean().getImageCategories().get(0).getImageInfos().get(0).getLocalPhotoPath();
        assertNotEquals("/sdcard/old-front.jpg", newPath);
        assertTrue(new File(newPath).exists());
        assertTrue(screen.isFinishing());
    }
}
