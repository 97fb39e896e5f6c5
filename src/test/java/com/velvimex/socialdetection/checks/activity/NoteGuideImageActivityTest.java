package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The remarks photo course (NoteGuideImageActivity.start, as the supplementary photo screen opens
 * it): four pages; only the button on the last one closes it and records the course as seen, the
 * flag the photo screen reads before opening the course again; back does not leave it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class NoteGuideImageActivityTest {

    /**
     * The button only closes the course and records it seen from the last page. Back is consumed,
     * so the course can't be left early.
     */
    @Test
    public void theLastPagesButtonClosesTheCourseAndRecordsItSeen() {
        Activity photo = Robolectric.buildActivity(Activity.class).setup().get();
        NoteGuideImageActivity.start(photo);
        Intent opened = shadowOf(photo).getNextStartedActivity();
        assertEquals(NoteGuideImageActivity.class.getName(), opened.getComponent().getClassName());
        NoteGuideImageActivity course = Robolectric.buildActivity(NoteGuideImageActivity.class, opened).setup().get();

        assertEquals(4, course.car_status_remarks_photo_course_vp.getAdapter().getCount());
        // onKeyDown returning true means back is swallowed and the course stays open.
        assertTrue(course.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        course.car_status_remarks_photo_course_btn_ll.performClick();
        assertFalse(course.isFinishing());
        // The default false means an absent key reads as not seen, the same as a recorded false.
        assertFalse(SharedPrefersUtils.getValue(course, "remarks_course", false));

        // Index 3 is the last of the four pages.
        course.car_status_remarks_photo_course_vp.setCurrentItem(3);
        course.car_status_remarks_photo_course_btn_ll.performClick();
        assertTrue(course.isFinishing());
        assertTrue(SharedPrefersUtils.getValue(course, "remarks_course", false));
    }
}
