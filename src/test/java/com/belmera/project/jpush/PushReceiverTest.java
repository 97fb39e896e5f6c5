/*
 * Tests the push receiver by building each JPush broadcast as it would arrive: the action, the
 * app's package as category and target, and the JSON payload under cn.jpush.android.EXTRA. The
 * helper checks the manifest resolves the broadcast to PushReceiver, then calls onReceive directly
 * and drains the main looper. It returns the next started activity, or null when none was started.
 * Only an opened notification whose JSON carries a protocol starts a screen.
 */
package com.belmera.project.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** JPush's broadcasts, as the manifest's receiver gets them. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent push(String action, String extra) {
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        if (extra != null) {
            intent.putExtra("cn.jpush.android.EXTRA", extra);
        }
        // JPush hands its broadcast to the receiver the manifest declares for it
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Only the first resolved receiver is checked; if none is declared, get(0) throws before
        // onReceive is reached.
        assertEquals(PushReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new PushReceiver().onReceive(app, intent);
        // Idling runs anything the receiver posted to the main thread before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTappedNotificationOpensItsProtocol() {
        String page = "http://127.0.0.1:8080/notice/7";
        Intent started = push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"messageId\":\"7\",\"protocol\":\"yizhihuan://open/webv?url=" + Uri.encode(page) + "\"}");
        assertEquals(JarvisWebviewActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void onlyATapWithAProtocolOpensAnything() {
        String extra = "{\"protocol\":\"yizhihuan://open/webv?url=x\"}";
        // Three cases start nothing: a received but untapped notification, a tap without a
        // protocol, and a payload that is not JSON, which must not throw.
        assertNull(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", extra));
        assertNull(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"messageId\":\"8\"}"));
        assertNull(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "not json"));
    }
}
