/*
 * Checks that one burying point, recorded with a single parameter, ends up as the last entry of
 * the statistics cache that FileHelper reads back. The recording may finish after the call
 * returns, so the test polls the cache before comparing the stored user operation with the type id
 * followed by the parameters as JSON. It also checks the shape of the statistics id.
 */
package com.velvimex.socialdetection.buryingpoint;

import android.os.Environment;

import com.velvimex.socialdetection.basecomponents.utils.file.FileHelper;
import com.velvimex.socialdetection.basecomponents.utils.file.Statistics;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A burying point lands in the module's statistics cache, which UserActionLog uploads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class SocialdDetectionPointsTest {

    @Test
    public void pointIsRecordedWithItsParameters() throws Exception {
        // External storage is reported as mounted before recording so the point has somewhere to
        // be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", "RC01");
        SocialdDetectionPoints.uploadLogWithTypeId(RuntimeEnvironment.getApplication(), "CHECK_ONE_SAVE", params);

        String recorded = null;
        // Up to 300 reads with a 10 ms pause after each empty one, so about three seconds before
        // the cache is given up on; the loop also ends at the first non-empty read.
        for (int i = 0; i < 300 && recorded == null; i++) {
            ArrayList<Statistics> list = FileHelper.readFile();
            if (list != null && !list.isEmpty()) {
                // The newest entry is appended last, so the point just recorded is read from the
                // end of the list.
                recorded = list.get(list.size() - 1).getUserOpt();
            } else {
                Thread.sleep(10);
            }
        }
        // Expected form: type id, then "$", then the parameter map as JSON, so "CHECK_ONE_SAVE"
        // plus {"reportCode":"RC01"}.
        assertEquals("CHECK_ONE_SAVE${\"reportCode\":\"RC01\"}", recorded);
        assertTrue(FileHelper.readFile().get(0).getStatisticsId().contains("##"));
    }
}
