/*
 * Opens the region picker dialog from AddressPickerViewUtils in a bare Robolectric activity and
 * works it through its finish and cancel buttons, reading the callback's code and name. Each test
 * finds the dialog as the most recently shown one, so each opens exactly one.
 */
package com.velvimex.socialdetection.checks.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** The region picker of the entry forms: the bundled province list, the preselected region, finish and cancel. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {

    @Test
    public void theRegionGivenIsPreselectedAndFinishHandsItBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> picked = new AtomicReference<>();

        // With 浙江省/杭州市 preselected and argument 2, finishing without a change is expected to hand
        // back 330100 with the same name, joined here by a space.
        new AddressPickerViewUtils(activity).goToAddressPickerView("车辆所在地", "2", "浙江省/杭州市",
                (code, name) -> picked.set(code + " " + name));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("车辆所在地", ((TextView) dialog.findViewById(R.id.picker_title)).getText().toString());
        dialog.findViewById(R.id.picker_finish).performClick();

        assertEquals("330100 浙江省/杭州市", picked.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelLeavesTheFieldAsItWas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> picked = new AtomicReference<>();

        // With argument 1 and no preselected region, cancel must not call the callback, so picked
        // stays null.
        new AddressPickerViewUtils(activity).goToAddressPickerView("车辆所在地", "1", "",
                (code, name) -> picked.set(code + " " + name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.picker_cancel).performClick();

        assertNull(picked.get());
        assertFalse(dialog.isShowing());
    }
}
