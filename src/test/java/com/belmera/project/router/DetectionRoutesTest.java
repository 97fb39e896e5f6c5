/*
 * Tests two host routes that hand data to the inspection pages. The helper runs an IntellijCall
 * against an activity, merges whatever the callback returns into one map and idles the main looper
 * so answers posted there arrive. The first test signs an account in through AccountUtil and
 * expects getAppDataInfo to echo it, together with fixed channel and env values and the id from
 * CheckSDKUtils. The second test expects a non-empty detection id that stays the same with or
 * without a detectionType.
 */
package com.belmera.project.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.belmera.project.jarvisbridge.AccountUtil;
import com.lanvitor.android.router.core.IntellijCall;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The host's routes that hand the inspection pages the app's data and the device's detection id. */
@RunWith(RobolectricTestRunner.class)
public class DetectionRoutesTest {

    private static Map<String, Object> call(IntellijCall call, Activity page) {
        final Map<String, Object> answer = new HashMap<>();
        // Each result is merged into one map, so if a route answers more than once, later keys
        // overwrite earlier ones.
        call.call(page, answer::putAll);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void appDataInfoAnswersTheSignedInAccountAndTheAppsSettings() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUtil.login("42", "TOKEN-42", "13900000000", "SHOP01", "admin");
        // Idling after login lets any posted work finish, so the account is in place before the
        // route reads it.
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> data = call(IntellijCall.create("cypAppDataInfo", "getAppDataInfo"), page);
        assertEquals("13900000000", data.get("loginAccount"));
        assertEquals("SHOP01", data.get("shopCode"));
        assertEquals("admin", data.get("roles"));
        assertEquals("42", data.get("iid"));
        assertEquals("TOKEN-42", data.get("userToken"));
        assertEquals("202", data.get("channel"));
        assertEquals("1", data.get("env"));
        // The expected id is computed with empty extra arguments for the same activity, so both
        // values come from the same device data.
        assertEquals(CheckSDKUtils.getPhoneUniqueIdentity(page, "", ""), data.get("detectionDeviceId"));
    }

    @Test
    public void detectionDeviceIdIsTheDevicesOwn() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The device gets a fixed ANDROID_ID before the route reads its id.
        Settings.Secure.putString(page.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        Object id = call(IntellijCall.create("getDetectionDeviceId", "open").put("detectionType", 2), page).get("id");
        assertFalse(String.valueOf(id).isEmpty());
        // A second call without detectionType must return the same id, so that parameter does not
        // change the answer.
        assertEquals(id, call(IntellijCall.create("getDetectionDeviceId", "open"), page).get("id"));
    }
}
