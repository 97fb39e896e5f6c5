/*
 * Opens the defect item screen through its ARouter route with a catalogue that Gson builds from
 * JSON, then checks the item list and the value list that a tap on an item fills. The catalogue
 * has one appearance area, A1, with two items: C1 with one value and C2 with two. The photoArea
 * extra selects A1.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The defect items of one photo area, opened by its route "/cloudcheck/add_defect_item" with the
 * extras the defect tabs give (area code, catalogue, the photo's defects): the area's items are
 * listed, and a tap on one lists that item's values, with confirm held until a value is chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class DefectItemActivityTest {

    @Test
    public void theAreasItemsAreListedAndATapListsTheItemsValues() {
        // photoAreaCode A1 matches the photoArea extra below, so both of A1's items, C1 and C2,
        // are the rows expected.
        CloudAddDefectDataBean.DataBean catalogue = new Gson().fromJson("{\"hasAppearance\":true,\"appearance\":["
                + "{\"photoAreaCode\":\"A1\",\"defectItemInfos\":["
                + "{\"checkItemCode\":\"C1\",\"checkItemName\":\"划痕\",\"dValueList\":[{\"dValueCode\":\"V1\",\"confValue\":\"轻微\"}]},"
                + "{\"checkItemCode\":\"C2\",\"checkItemName\":\"凹陷\",\"dValueList\":[{\"dValueCode\":\"V2\",\"confValue\":\"小\"},"
                + "{\"dValueCode\":\"V3\",\"confValue\":\"大\"}]}]}]}", CloudAddDefectDataBean.DataBean.class);
        Bundle extras = new Bundle();
        extras.putString("photoArea", "A1");
        extras.putSerializable("mDataBean", catalogue);
        extras.putSerializable("defectInfo", new CloudAddDefectDataBean.DataBean());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The extras travel with the route, and the intent recorded on the host carries them into
        // the real screen.
        ARouter.getInstance().build("/cloudcheck/add_defect_item").with(extras).navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(DefectItemActivity.class.getName(), opened.getComponent().getClassName());
        DefectItemActivity screen = Robolectric.buildActivity(DefectItemActivity.class, opened).setup().get();

        assertEquals(View.VISIBLE, screen.defect_item_have_data.getVisibility());
        RecyclerView items = screen.mDefectItemLV;
        assertEquals(2, items.getAdapter().getItemCount());
        // RecyclerView creates view holders only during layout, so without this exact measure and
        // layout, findViewHolderForAdapterPosition would return null.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1920);
        // Position 1 is C2, so its two values, V2 and V3, fill the value list; with none chosen
        // yet, confirm stays disabled.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(2, screen.defectItemValue.getAdapter().getItemCount());
        assertFalse(screen.ivEnsure.isEnabled());
    }
}
