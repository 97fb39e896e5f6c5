/*
 * Checks where the home screen navigates. Tapping the check text starts quick detection with empty
 * uu_id and mReportCode and vType "1". setCloudRecord opens the detection home when the drafts
 * database has no driving-licence row, and the draft box when it has one. open() grants
 * BaseActivity's permissions before building and setting up the activity for each test.
 */
package com.velvimex.cypcloudcheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.activity.DraftBoxActivity;
import com.velvimex.socialdetection.checks.activity.QuickDetectionEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old module's home screen: quick detection from the check text, the cloud record's two ways. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void open() {
        // Permissions are granted before the activity is built, so they are already held while it
        // is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void checkTextOpensQuickDetection() {
        activity.findViewById(R.id.check_cloud_tv).performClick();

        // getNextStartedActivity returns the intent the screen asked to start; the target screen
        // is not launched.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickDetectionEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("uu_id"));
        assertEquals("", next.getStringExtra("mReportCode"));
        assertEquals("1", next.getStringExtra("vType"));
    }

    @Test
    public void cloudRecordWithoutDraftOpensTheDetectionHome() {
        activity.setCloudRecord();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudDetectionEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("vType"));
        // flagback must arrive as the int 101; the default of 0 is returned only when the extra is
        // missing.
        assertEquals(101, next.getIntExtra("flagback", 0));
    }

    @Test
    public void cloudRecordWithASavedDraftOpensTheDraftBox() {
        ContentValues draft = new ContentValues();
        draft.put("uu_id", "draft-1");
        draft.put("vin", "LSVAA4182E2123456");
        // One row inserted into tb_drivingLicense through the same helper is enough to send
        // setCloudRecord to the draft box instead of the detection home.
        CYPDBHelper.create(activity).insert(draft, "tb_drivingLicense");

        activity.setCloudRecord();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DraftBoxActivity.class.getName(), next.getComponent().getClassName());
    }
}
