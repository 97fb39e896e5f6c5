/*
 * Tests the host's router modules by invoking each one by module and method name through
 * IntellijCall, as the pages do. The helper records under "called" whether the callback ran,
 * merges any non-null result and idles the main looper. The tests cover several routes. User info
 * persists from setUserInfo to getUserInfo, the device model comes back, and WeChat is launched
 * only once its package is installed. The storage permission is reported, and webv opens a web
 * screen.
 */
package com.belmera.project.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The host's router modules, called by name as the pages call them. */
@RunWith(RobolectricTestRunner.class)
public class HostRoutesTest {

    private static Map<String, Object> call(IntellijCall call, android.content.Context context) {
        final Map<String, Object> answer = new HashMap<>();
        // "called" starts false and turns true in onResult, so a route that answers with null
        // still counts as having answered.
        answer.put("called", false);
        call.call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer.put("called", true);
                // A null result sets only the flag and adds no keys.
                if (result != null) {
                    answer.putAll(result);
                }
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void mainReceiverKeepsTheUserThatWasSet() {
        Application app = RuntimeEnvironment.getApplication();
        // The module keeps these values between calls; the getUserInfo call that follows reads
        // them back from it.
        call(IntellijCall.create("mainReceiver", "setUserInfo").put("shopCode", "S1").put("userId", "U1")
                .put("token", "T1").put("customerQRCode", "QR"), app);

        Map<String, Object> info = call(IntellijCall.create("mainReceiver", "getUserInfo"), app);

        // shopCode, userId and token come back nested under "user", while customerQRCode sits at
        // the top level.
        Map<?, ?> user = (Map<?, ?>) info.get("user");
        assertEquals("S1", user.get("shopCode"));
        assertEquals("U1", user.get("userId"));
        assertEquals("T1", user.get("token"));
        assertEquals("QR", info.get("customerQRCode"));
    }

    @Test
    public void navigationBarAnswersTheDeviceModel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(Build.MODEL, call(IntellijCall.create("NavigationBar", "getModel"), activity).get("model"));
        // The height answer is read from the same "model" key and is expected to be 0 here.
        assertEquals(0, call(IntellijCall.create("NavigationBar", "getHeight"), activity).get("model"));
    }

    @Test
    public void wechatOpensWeChatOnlyWhenItIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        // With no WeChat package present, the route answers success false and starts no activity.
        assertEquals(false, call(IntellijCall.create("wechat", "open"), app).get("success"));
        assertNull(shadowOf(app).getNextStartedActivity());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm with the shadow package manager is enough for
        // the route to launch its LauncherUI.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        assertEquals(true, call(IntellijCall.create("wechat", "open"), app).get("success"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", started.getComponent().getClassName());
    }

    @Test
    public void permissionAnswersWhetherStorageMayBeWritten() {
        Application app = RuntimeEnvironment.getApplication();
        // Without a grant the answer is false; granting through the shadow turns the next call's
        // answer to true.
        assertEquals(false, call(IntellijCall.create("permission", "requestWriteExternalStorage"), app).get("hasPermission"));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(true, call(IntellijCall.create("permission", "requestWriteExternalStorage"), app).get("hasPermission"));
    }

    @Test
    public void webvOpensTheUrlInTheJarvisWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        call(IntellijCall.create("webv", "open").put("url", "http://127.0.0.1:8080/page"), activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only checks that the started component's name contains JarvisWebview, and prints the
        // intent if it fails.
        assertTrue(String.valueOf(started), started != null
                && String.valueOf(started.getComponent()).contains("JarvisWebview"));
    }
}
