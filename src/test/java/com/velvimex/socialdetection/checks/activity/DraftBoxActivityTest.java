/*
 * A Robolectric test that seeds the draft table through CYPDBHelper, opens the draft box by its
 * route from a plain host activity and reads the rows its list adapter holds.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The draft box, opened by its route "/cloudcheck/draftbox": it lists the newest ten saved entry
 * drafts, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class DraftBoxActivityTest {

    @Test
    public void theRouteOpensTheDraftBoxWithTheNewestTenDrafts() {
        // Rows go straight into tb_drivingLicense, twelve of them, so that two fall past the limit
        // of ten.
        CYPDBHelper db = CYPDBHelper.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 12; i++) {
            ContentValues draft = new ContentValues();
            draft.put("uu_id", "U" + i);
            // Each vin ends in 10 + i: draft 1 ends in 11 and draft 12 in 22. Newest first, row 0
            // is draft 12 (ending 22) and row 9 is draft 3 (ending 13), leaving drafts 1 and 2
            // out.
            draft.put("vin", "LSVAM4187C21841" + (10 + i));
            draft.put("reportCode", "RC" + i);
            db.insert(draft, "tb_drivingLicense");
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The plain host only records the started intent, which is then replayed into a real
        // DraftBoxActivity.
        ARouter.getInstance().build("/cloudcheck/draftbox").navigation(host);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(DraftBoxActivity.class.getName(), opened.getComponent().getClassName());
        DraftBoxActivity box = Robolectric.buildActivity(DraftBoxActivity.class, opened).setup().get();
        ListView list = box.findViewById(R.id.lv_cloud_draftbox);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("LSVAM4187C2184122", ((Map<?, ?>) list.getAdapter().getItem(0)).get("vin"));
        assertEquals("LSVAM4187C2184113", ((Map<?, ?>) list.getAdapter().getItem(9)).get("vin"));
    }
}
