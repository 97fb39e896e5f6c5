package com.lanvitor.android.sdk.shareaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
public class DingTalkAndDouyinTest {

    @After
    public void tearDown() throws Exception {
        ShareTestHost.tearDown();
    }

    @Test
    public void webPageToDingTalkCarriesTheLinkTitleAndThumbAndNeedsTheApp() {
        Application app = ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        ShareModel model = new ShareModel();
        model.setTitle("A4L 2019");
        model.setSummary("one owner");
        model.setIconUrl("https://img.example/car.jpg");
        model.setLinkUrl("https://cars.example/1");

        ShareEngine.shareToDingDing(app, model, null);
        Intent toDingTalk = shadowOf(app).getNextStartedActivity();
        assertEquals("com.alibaba.android.rimet", toDingTalk.getPackage());
        assertEquals("https://cars.example/1", toDingTalk.getStringExtra("url"));
        assertEquals("A4L 2019", toDingTalk.getStringExtra("title"));
        assertEquals("one owner", toDingTalk.getStringExtra("content"));
        assertEquals("https://img.example/car.jpg", toDingTalk.getStringExtra("thumbUrl"));

        shadowOf(app.getPackageManager()).deletePackage("com.alibaba.android.rimet");
        ShareEngine.shareToDingDing(app, model, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void douyinRoutesAskDouyinForTheScopesAndOpenItsHome() {
        ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IntellijCall.create("douyin", "auth").call(activity, (Callback) map -> { });
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ss.android.ugc.aweme", auth.getPackage());
        assertEquals("aw0000000000000000", auth.getStringExtra("client_key"));
        assertEquals(true, auth.getStringExtra("scope").startsWith("user_info,mobile,fans.list"));

        IntellijCall.create("douyin", "contact").call(activity, (Callback) map -> { });
        assertEquals("snssdk1128://home", shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
