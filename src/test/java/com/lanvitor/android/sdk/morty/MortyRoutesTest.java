package com.lanvitor.android.sdk.morty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.dialog.widget.SCDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The su_* routes that H5 pages call, each through its protocol as a page sends it. */
@RunWith(RobolectricTestRunner.class)
public class MortyRoutesTest {
    private Activity activity;
    /**
     * Shared by every call. It is cleared at the start of each call, and answers that arrive in
     * later callbacks are merged into it.
     */
    private final Map<String, Object> result = new HashMap<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void call(String protocol) {
        result.clear();
        Router.parse(protocol).call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                result.putAll(map);
            }
        });
        // Runs work queued on the main thread, such as showing dialogs or answering the callback,
        // before the test reads result.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Wraps an IOException in an AssertionError, so a missing file fails the test and keeps the
     * cause.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private Object data(String key) {
        // Throws NullPointerException if the answer has no "data" entry, so call it only after a
        // successful route.
        return ((Map<?, ?>) result.get("data")).get(key);
    }

    @Test
    public void toastShowsTheTextAndAMissingTextIsRefused() {
        // The text is UTF-8 percent-encoded. A duration of 3000 is expected to map to
        // Toast.LENGTH_LONG.
        call("morty://show/su_toast?text=%E5%B7%B2%E4%BF%9D%E5%AD%98&icon=success&duration=3000");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("已保存", ((TextView) toast.getView().findViewById(R.id.widget_toast_text)).getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());

        call("morty://show/su_toast?icon=success");
        // A toast without text is answered with code 2102. The same code comes back for an alert
        // without buttons, empty clipboard content and empty contacts.
        assertEquals(2102, result.get("code"));
    }

    @Test
    public void alertReportsTheTappedButtonAndNeedsButtons() {
        // Repeating buttonArr[] gives a two-button list, and the second button is the one shown on
        // the right.
        call("morty://show/su_alert?title=T&text=C&buttonArr[]=%E5%8F%96%E6%B6%88&buttonArr[]=%E7%A1%AE%E5%AE%9A");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SCDialog && dialog.isShowing());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.widget_dialog_right)).getText().toString());
        dialog.findViewById(R.id.widget_dialog_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(200, result.get("code"));
        // Tapping the right button, the second in buttonArr, reports action 1.
        assertEquals(1, data("action"));

        call("morty://show/su_alert?title=T&text=C");
        assertEquals(2102, result.get("code"));
    }

    @Test
    public void loadingShowsOnceAndHidesWhenEveryShowIsClosed() {
        call("morty://show/su_loading?text=%E5%8A%A0%E8%BD%BD%E4%B8%AD");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof SCLoadingDialog && loading.isShowing());
        assertEquals("加载中", ((TextView) loading.findViewById(R.id.widget_loading_text)).getText().toString());
        call("morty://show/su_loading?text=x");
        // Checks identity: the second show reuses the dialog the first one opened.
        assertTrue("a second show opens no second dialog", ShadowDialog.getLatestDialog() == loading);
        call("morty://hide/su_loading");
        // After two shows, one hide leaves the dialog up. It closes only when the hides match the
        // shows.
        assertTrue(loading.isShowing());
        call("morty://hide/su_loading");
        assertFalse(loading.isShowing());
    }

    @Test
    public void clipboardSavesAndReadsBackAndRefusesEmptyContent() {
        call("morty://save/su_clipboard?content=VIN123");
        assertEquals(200, result.get("code"));
        call("morty://get/su_clipboard");
        assertEquals("VIN123", data("content"));
        call("morty://save/su_clipboard?content=");
        assertEquals(2102, result.get("code"));
    }

    @Test
    public void clipboardAnswersAnEmptyClipboard() {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        call("morty://get/su_clipboard");
        assertEquals(2106, result.get("code"));
    }

    @Test
    public void imageCutAnswersACutThatFails() {
        // An empty imageUrl makes the cut fail, answered with 2107.
        call("morty://open/su_image_cut?imageUrl=&width=100&height=50");
        assertEquals(2107, result.get("code"));
    }

    @Test
    public void contactSaveRefusesEmptyContacts() {
        call("morty://save/su_contact?contacts=");
        assertEquals(2102, result.get("code"));
    }

    @Test
    public void deviceReportsBatteryNetworkAndAStableId() {
        call("morty://getBattery/su_device");
        assertEquals(200, result.get("code"));
        assertNotNull(data("batteryLevel"));
        call("morty://getNetworkState/su_device");
        assertNotNull(data("networkState"));
        call("morty://getUUID/su_device");
        Object id = data("UUID");
        call("morty://getUUID/su_device");
        // Two separate calls must return the same UUID.
        assertEquals(id, data("UUID"));
    }

    @Test
    public void memoryKeepsAValueUntilDeleted() {
        call("morty://put/su_memory?key=carId&value=42");
        assertEquals(200, result.get("code"));
        call("morty://get/su_memory?key=carId");
        assertEquals(200, result.get("code"));
        assertEquals("42", data("value"));
        call("morty://delete/su_memory?key=carId");
        assertEquals(200, result.get("code"));
        call("morty://get/su_memory?key=carId");
        // After a delete, the missing key is reported through success=false rather than a code.
        assertFalse((Boolean) result.get("success"));
    }

    @Test
    public void storageKeepsAValueUntilDeleted() {
        call("morty://put/su_storage?key=city&value=Beijing");
        assertEquals(200, result.get("code"));
        call("morty://get/su_storage?key=city");
        assertEquals("Beijing", data("value"));
        // The value is written to osp/default.json under the app's files directory, not only held
        // in memory.
        assertTrue("kept in the app's files", read(new File(activity.getFilesDir(), "osp/default.json")).contains("Beijing"));
        call("morty://delete/su_storage?key=city");
        call("morty://get/su_storage?key=city");
        assertFalse((Boolean) result.get("success"));
    }
}
