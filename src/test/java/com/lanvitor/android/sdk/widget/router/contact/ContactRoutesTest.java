/*
 * Exercises the contact routes against FakeContactsProvider, which is registered under the
 * contacts authority so that inserts and queries stay in memory. call() clears the shared result
 * map, runs the route from the test activity and idles the main looper, so posted work finishes
 * before the assertions run. One test saves through two routes, grants READ_CONTACTS and then
 * reads everything back. The other calls a contacts route with only the application context.
 */
package com.lanvitor.android.sdk.widget.router.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.ContactsContract;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Saving contacts to the device and reading them back, through the old and the su_ routes. */
@RunWith(RobolectricTestRunner.class)
public class ContactRoutesTest {
    private Activity activity;
    private final Map<String, Object> result = new HashMap<>();

    @Before
    public void setUp() {
        // Registered in @Before, so each test gets a newly set up provider.
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void call(RouteIntent intent) {
        // Cleared before every route, so a map left over from an earlier route cannot satisfy the
        // next assertions.
        result.clear();
        Router.parse(intent).call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                result.putAll(map);
            }
        });
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savedContactsAreReadBackWithTheirPhones() {
        String contacts = "[{\"name\":\"张三\",\"phone\":\"13800000000\"},{\"name\":\"Li\",\"phone\":\"13900000000\"}]";
        call(RouteIntent.createWithParams("su_contact", "save", Collections.<String, Object>singletonMap("contacts", contacts)));
        assertEquals(200, result.get("code"));
        List<?> saved = (List<?>) result.get("data");
        // The first entry of the save result reports saved as 1.
        assertEquals(1, ((Map<?, ?>) saved.get(0)).get("saved"));

        call(RouteIntent.createWithParams("saveContacts", "open", Collections.<String, Object>singletonMap("data", "[{\"name\":\"Wang\",\"phone\":\"137\"}]")));
        assertNotNull(result.get("data"));

        // The permission is granted only before the read; both saves ran without it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        call(RouteIntent.createWithParams("su_contact", "get", Collections.<String, Object>emptyMap()));
        assertEquals(200, result.get("code"));
        List<?> list = (List<?>) result.get("data");
        // Three contacts: two from the su_contact save and one from saveContacts.
        assertEquals(3, list.size());
        Map<?, ?> zhang = null;
        for (Object item : list) {
            if ("张三".equals(((Map<?, ?>) item).get("name"))) {
                zhang = (Map<?, ?>) item;
            }
        }
        // phones holds the single number as a string, and the contact is filed under "Z", the
        // initial of the reading of the first character of the name.
        assertEquals("13800000000", zhang.get("phones"));
        assertEquals("filed under the reading of the surname", "Z", zhang.get("section"));
    }

    @Test
    public void contactsWithoutAnActivityAreRefused() {
        result.clear();
        // Called with the application context instead of an activity; the error is expected at
        // once, without idling the looper.
        Router.parse("morty://open/getContacts").call(activity.getApplicationContext(), new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                result.putAll(map);
            }
        });
        assertNotNull(result.get("error"));
    }
}
