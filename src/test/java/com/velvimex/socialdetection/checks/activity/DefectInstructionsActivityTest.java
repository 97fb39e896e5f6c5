package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The defect photo instructions, opened with the group's index as the additional-photo list's
 * "remarks" link gives it (that link stays hidden, so nothing visible starts the screen): it shows
 * the title and picture of that group's instructions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class DefectInstructionsActivityTest {

    @Test
    public void theGroupsIndexShowsItsTitleAndPicture() throws Exception {
        // All of BaseActivity.PERMISSIONS are granted before the screen is built, as on a device
        // where they were already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefectInstructionsActivity.class);
        Bundle bundle = new Bundle();
        // Index 1 is the group whose title is asserted below; the key must be the one the screen
        // reads.
        bundle.putInt("defect_instructions_index", 1);
        intent.putExtras(bundle);
        DefectInstructionsActivity screen = Robolectric.buildActivity(DefectInstructionsActivity.class, intent).setup().get();

        assertEquals("外观内饰缺陷照片拍摄说明", ((TextView) screen.findViewById(R.id.toolbar_title_tv)).getText().toString());
        ImageView picture = screen.findViewById(R.id.defect_instructions_iv);
        // The picture is set asynchronously, so the looper is idled until a drawable appears
        // instead of checking at once.
        assertTrue(MainLooper.idleUntil(() -> picture.getDrawable() != null));
    }
}
