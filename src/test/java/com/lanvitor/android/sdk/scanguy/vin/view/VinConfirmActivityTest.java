/*
 * Tests VinConfirmActivity end to end. open registers a VinBroadcastReceiver whose callback stores
 * the delivered intent in received. It then starts the confirm screen through startConfirmActivity
 * from a plain activity and builds that screen from the captured intent. A full VIN is shown
 * spaced and upper-cased; after editing and confirming, it must arrive without spaces and the
 * screen must finish. A short VIN must send nothing and leave the screen open.
 */
package com.lanvitor.android.sdk.scanguy.vin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;

import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.vin.VinBroadCastCallback;
import com.lanvitor.android.sdk.scanguy.vin.VinBroadcastReceiver;
import com.lanvitor.android.sdk.scanguy.vin.common.ScanguyVinConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A scanned VIN is confirmed and broadcast to the screen that asked for it (its
 * VinBroadcastReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class VinConfirmActivityTest {

    /**
     * JUnit makes a fresh instance per test, so this starts null and is set only when a broadcast
     * reaches the receiver.
     */
    private Intent received;

    private VinConfirmActivity open(String vin) {
        VinBroadcastReceiver receiver = new VinBroadcastReceiver();
        receiver.setCallback(new VinBroadCastCallback() {
            @Override
            public void showVinCode(Intent intent) {
                received = intent;
            }
        });
        // The filter holds only the make-price action, so only broadcasts of that action reach the
        // callback.
        RuntimeEnvironment.getApplication().registerReceiver(receiver, new IntentFilter(ScanguyVinConstant.INTENT_ACTION_MAKE_PRICE));
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        // The make-price entry type pairs with the action the receiver listens for.
        VinConfirmActivity.startConfirmActivity(scan, ScanguyVinConstant.ENTER_TYPE_MAKE_PRICE, vin, null);
        Intent intent = shadowOf(scan).getNextStartedActivity();
        return Robolectric.buildActivity(VinConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void theConfirmedVinReachesTheAskingScreen() {
        VinConfirmActivity activity = open("lsvam4187c2184847");
        EditText input = activity.findViewById(R.id.lib_scanguy_vin_confirm_et);
        // The 17 lower-case characters "lsvam4187c2184847" are shown upper-cased, each followed by
        // one space, including after the last.
        assertEquals("L S V A M 4 1 8 7 C 2 1 8 4 8 4 7 ", input.getText().toString());
        input.setText("L S V A M 4 1 8 7 C 2 1 8 4 8 4 8");

        activity.findViewById(R.id.lib_scanguy_vin_confirm_btn).performClick();
        // Broadcast delivery is queued on the main looper, so idling it lets the receiver run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("LSVAM4187C2184848", received.getStringExtra(ScanguyVinConstant.VIN_CODE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIncompleteVinIsNotSent() {
        // "LSVAM41" has 7 characters, 10 short of a 17-character VIN.
        VinConfirmActivity activity = open("LSVAM41");

        activity.findViewById(R.id.lib_scanguy_vin_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(received);
        assertFalse(activity.isFinishing());
    }
}
