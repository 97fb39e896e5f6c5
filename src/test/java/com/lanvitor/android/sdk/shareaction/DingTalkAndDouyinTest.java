/*
 * Drives the share panel and the Douyin routes end to end under Robolectric. Routes are called
 * through IntellijCall with a callback that collects every result map, and the main looper is
 * idled so the panel appears and clicks take effect. The intent sent to the share app is then
 * inspected. The app's result screen is built from the manifest with a reply intent, and the
 * collected maps are checked. ShareTestHost.setUp supplies the application in each test, and
 * ShareTestHost.tearDown runs after each one.
 */
package com.lanvitor.android.sdk.shareaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.bytedance.sdk.open.douyin.a;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.pureshare.ShareTestHost;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DingTalkAndDouyinTest {

    @After
    public void tearDown() throws Exception {
        ShareTestHost.tearDown();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string, or null if there is none; contentEquals compares against any CharSequence, so styled
     * text matches too.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The share app returns its result to the app's result screen, as the manifest declares it. */
    private static Activity returnTo(Application app, String screen, Intent result) throws Exception {
        // Looks up the manifest entry named package plus screen; its targetActivity is the class
        // that really receives the reply. A missing entry makes getActivityInfo throw, which fails
        // the test.
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new ComponentName(app.getPackageName(), app.getPackageName() + screen), 0);
        // The component is pointed at that target class, and setup() takes the built activity
        // through create, start and resume, where it reads the reply extras.
        result.setComponent(new ComponentName(app.getPackageName(), info.targetActivity));
        return Robolectric.buildActivity(Class.forName(info.targetActivity).asSubclass(Activity.class), result)
                .setup().get();
    }

    @Test
    public void sharePanelShowsDingTalkAndDouyinAndDingTalksResultReachesTheCaller() throws Exception {
        Application app = ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Map<String, Object>> results = new ArrayList<>();

        IntellijCall.create("shareHandler", "open")
                .put("channels", Arrays.asList("SCCDingTalk", "SCCDouYinGroupMessage"))
                .put("title", "A4L 2019")
                .put("desc", "one owner")
                .put("url", "https://cars.example/1")
                .put("image", "https://img.example/car.jpg")
                .call(activity, (Callback) results::add);
        // Idling runs the posted work, so the panel is already shown when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(app).getLatestPopupWindow();
        assertNotNull(findText(panel.getContentView(), "抖音粉丝群"));
        ((View) findText(panel.getContentView(), "钉钉").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity takes the earliest unread started intent, which here is the one
        // sent by the click.
        Intent toDingTalk = shadowOf(app).getNextStartedActivity();
        assertEquals("com.alibaba.android.rimet", toDingTalk.getPackage());
        assertTrue(toDingTalk.getStringExtra("url").startsWith("https://cars.example/1"));
        // The channel tag is checked with contains because the link may carry other parameters
        // before it.
        assertTrue(toDingTalk.getStringExtra("url").contains("sharechannel=dd"));
        assertEquals("A4L 2019", toDingTalk.getStringExtra("title"));
        assertEquals("one owner", toDingTalk.getStringExtra("content"));
        assertEquals("https://img.example/car.jpg", toDingTalk.getStringExtra("thumbUrl"));

        Activity entry = returnTo(app, ".ddshare.DDShareActivity",
                new Intent().putExtra(DDShareApiFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK));
        assertTrue(entry.isFinishing());
        // Only the last collected map is checked; 1 and 281 are the values this flow reports for
        // an ERR_OK reply.
        Map<String, Object> last = results.get(results.size() - 1);
        assertEquals(1, last.get("shareResult"));
        assertEquals(281, last.get("sharePlatform"));

        // Once the share app's package is removed, shareToDingDing starts nothing, so the queue of
        // started intents stays empty.
        shadowOf(app.getPackageManager()).deletePackage("com.alibaba.android.rimet");
        ShareModel model = new ShareModel();
        model.setLinkUrl("https://cars.example/1");
        ShareEngine.shareToDingDing(app, model, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void douyinRoutesAskDouyinForTheScopesAndItsAuthCodeReachesTheCaller() throws Exception {
        Application app = ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Map<String, Object>> results = new ArrayList<>();

        // The auth intent is read from the calling activity's shadow, because the route starts it
        // from that activity.
        IntellijCall.create("douyin", "auth").call(activity, (Callback) results::add);
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ss.android.ugc.aweme", auth.getPackage());
        assertEquals("aw0000000000000000", auth.getStringExtra("client_key"));
        assertEquals(true, auth.getStringExtra("scope").startsWith("user_info,mobile,fans.list"));

        // The reply carries error code 0 and the auth code, so the entry screen finishes and the
        // first map reports success with that code.
        Activity entry = returnTo(app, ".douyinapi.DouYinEntryActivity",
                new Intent().putExtra(a.EXTRA_ERROR_CODE, 0).putExtra(a.EXTRA_AUTH_CODE, "code-1"));
        assertTrue(entry.isFinishing());
        assertEquals(true, results.get(0).get("success"));
        assertEquals("code-1", results.get(0).get("code"));

        IntellijCall.create("douyin", "contact").call(activity, (Callback) map -> { });
        // The contact route starts an intent whose data is the app's home URI; its callback
        // ignores the result here.
        assertEquals("snssdk1128://home", shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
