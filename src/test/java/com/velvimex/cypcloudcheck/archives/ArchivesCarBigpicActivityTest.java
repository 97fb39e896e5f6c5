/*
 * Builds three archive photos from JSON and calls the screen's static start at index 1 from a
 * plain activity. It then launches the screen from the captured intent and checks the counter, the
 * description, paging, and the back button. The counter is split over two views as "(current" and
 * "total)", both one-based.
 */
package com.velvimex.cypcloudcheck.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarBigpicActivity;
import com.velvimex.socialdetection.archives.bean.ArchivesPhotoListBean;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The archive's big-picture pager, opened by its route at a given photo. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesCarBigpicActivityTest {

    @Test
    public void opensAtTheGivenPhotoAndPagesThroughThem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        // The TypeToken keeps the list's element type, so each JSON object becomes an
        // ArchivesPhotoListBean with its picPath, originalPicPath and description.
        List<ArchivesPhotoListBean> photos = new Gson().fromJson("["
                        + "{\"picPath\":\"a_s.jpg\",\"originalPicPath\":\"file:///sdcard/a.jpg\",\"description\":\"左前45度\"},"
                        + "{\"picPath\":\"b_s.jpg\",\"originalPicPath\":\"file:///sdcard/b.jpg\",\"description\":\"正侧面\"},"
                        + "{\"picPath\":\"c_s.jpg\",\"originalPicPath\":\"file:///sdcard/c.jpg\",\"description\":\"右后45度\"}]",
                new TypeToken<List<ArchivesPhotoListBean>>() {
                }.getType());
        // A plain Activity serves as the caller, so the intent built by start can be captured
        // without opening a real detail screen.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();

        // The index is zero-based: 1 selects the second photo, which the counter shows as "(2".
        ArchivesCarBigpicActivity.start(detail, photos, 1);

        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArchivesCarBigpicActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent, so it receives exactly the photo list and
        // index that start put in it.
        ArchivesCarBigpicActivity screen = Robolectric.buildActivity(ArchivesCarBigpicActivity.class, intent).setup().get();
        assertEquals("(2", text(screen, R.id.car_bigpic_current_tv));
        assertEquals("3)", text(screen, R.id.car_bigpic_total_tv));
        assertEquals("正侧面", text(screen, R.id.car_bigpic_desc_tv));

        ((ViewPager) screen.findViewById(R.id.car_bigpic_vp)).setCurrentItem(2);
        // After paging to item 2, the counter and description follow the page while the total
        // stays "3)".
        assertEquals("(3", text(screen, R.id.car_bigpic_current_tv));
        assertEquals("右后45度", text(screen, R.id.car_bigpic_desc_tv));

        screen.findViewById(R.id.car_bigpic_back_llyt).performClick();
        // The back area finishes the screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * Reads the text of the TextView with the given id as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
