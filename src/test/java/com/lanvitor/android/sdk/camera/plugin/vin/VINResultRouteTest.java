/*
 * Tests the kirinVINResult open route. open routes a VIN and an image path with success=true
 * through a host activity, checks that VINResultActivity was started, and builds it from that
 * intent. The screen shows the VIN for correction. Confirming a VIN of at least 17 characters
 * answers the callback and finishes the screen, while a shorter one does neither.
 */
package com.lanvitor.android.sdk.camera.plugin.vin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The VIN plugin's result protocol (kirinVINResult): the read VIN is shown for correction and
 * the corrected one goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class VINResultRouteTest {

    private final Map<String, Object>[] answer = new Map[1];

    /**
     * data[VINResult] and data[imagePath] are nested query keys of the route URL. The VIN is
     * inserted raw, which works for the plain letters and digits used here.
     */
    private VINResultActivity open(String vin) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.parse("yizhihuan://open/kirinVINResult?success=true&data[VINResult]=" + vin + "&data[imagePath]=/tmp/vin.jpg")
                .call(host, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        answer[0] = result;
                    }
                });
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VINResultActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VINResultActivity.class, intent).setup().get();
    }

    @Test
    public void theCorrectedVinGoesBackWithoutTheImage() {
        VINResultActivity activity = open("lsvam4187c2184847");
        EditText input = activity.findViewById(com.lanvitor.android.sdk.camera.plugin.vin.R.id.lib_scanguy_vin_confirm_et);
        // The read VIN is shown uppercased with a space after every character, so
        // "lsvam4187c2184847" becomes "L S V A M 4 1 8 7 C 2 1 8 4 8 4 7 ".
        assertEquals("L S V A M 4 1 8 7 C 2 1 8 4 8 4 7 ", input.getText().toString());

        // Nineteen characters are typed. The answer keeps only the first 17, so
        // "LSVAM4187C2184848XY" comes back as "LSVAM4187C2184848".
        input.setText("LSVAM4187C2184848XY");
        activity.findViewById(com.lanvitor.android.sdk.camera.plugin.vin.R.id.lib_scanguy_vin_confirm_btn).performClick();

        Map<String, Object> data = (Map<String, Object>) answer[0].get("data");
        assertEquals("LSVAM4187C2184848", data.get("VINResult"));
        // The image path that came in with the route is not passed back.
        assertNull(data.get("imagePath"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVinShorterThanSeventeenKeepsTheScreenOpen() {
        // "LSVAM4187" has 9 characters, below 17, so the click must neither answer nor finish.
        VINResultActivity activity = open("LSVAM4187");

        activity.findViewById(com.lanvitor.android.sdk.camera.plugin.vin.R.id.lib_scanguy_vin_confirm_btn).performClick();

        assertNull(answer[0]);
        assertFalse(activity.isFinishing());
    }
}
