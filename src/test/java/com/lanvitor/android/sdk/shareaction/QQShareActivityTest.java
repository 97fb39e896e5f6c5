/*
 * Tests the QQ share screen. ShareEngine.shareToQQ starts QQShareActivity, which reads the share
 * protocol and data from its intent and starts QQ for a result. The screen turns that result into
 * onComplete, onCancel or onError on the queued callback and then finishes. Bad input ends in one
 * error with no hand-off to QQ. Each outcome is appended to outcome as a string, so a test can
 * compare the whole sequence at once.
 */
package com.lanvitor.android.sdk.shareaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.pureshare.ShareTestHost;
import com.lanvitor.android.sdk.shareaction.activity.QQShareActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQShareActivityTest {
    /**
     * Collects one string per callback call, in order, and is compared as a whole list.
     */
    private final List<String> outcome = new ArrayList<>();
    private Application app;

    private final IShareActionCallBack callBack = new IShareActionCallBack() {
        @Override
        public void onComplete() {
            outcome.add("complete");
        }

        @Override
        public void onError(String errorMsg) {
            outcome.add("error " + errorMsg);
        }

        @Override
        public void onCancel() {
            outcome.add("cancel");
        }
    };

    @Before
    public void setUp() {
        // setUp(true) returns the application from which the engine starts activities.
        app = ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        // Emptying the action queue stops a callback left by an earlier test from taking this
        // test's outcome.
        ActionQueue.INSTANCE.clearWorkingQueue();
    }

    @After
    public void tearDown() throws Exception {
        ShareTestHost.tearDown();
    }

    /**
     * Shares a web page through the engine, checks that the engine started QQShareActivity, and
     * builds that activity from the started intent; setup runs it through to resume, where it
     * starts QQ.
     */
    private QQShareActivity startFromEngine(String title) {
        ShareModel model = new ShareModel();
        model.setTitle(title);
        model.setSummary("one owner");
        model.setIconUrl("https://img.example/car.jpg");
        model.setLinkUrl("https://cars.example/1");
        ShareEngine.shareToQQ(app, model, callBack);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QQShareActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(QQShareActivity.class, started).setup().get();
    }

    @Test
    public void webPageIsHandedToQQAndItsAnswerReachesTheCaller() {
        QQShareActivity screen = startFromEngine("A4L 2019");

        // This is the intent QQ receives; request code 10103 and req_type 1 are the values this
        // page share pins.
        ShadowActivity.IntentForResult toQQ = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(10103, toQQ.requestCode);
        assertEquals("com.tencent.mobileqq", toQQ.intent.getPackage());
        assertEquals(1, toQQ.intent.getIntExtra("req_type", 0));
        assertEquals("A4L 2019", toQQ.intent.getStringExtra("title"));
        assertEquals("https://cars.example/1", toQQ.intent.getStringExtra("targetUrl"));
        assertEquals("https://img.example/car.jpg", toQQ.intent.getStringExtra("imageUrl"));

        // Feeding RESULT_OK back must report completion once and finish the screen.
        shadowOf(screen).receiveResult(toQQ.intent, Activity.RESULT_OK, new Intent());
        assertEquals("[complete]", outcome.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelInQQIsReportedAndAMalformedRequestIsAnError() {
        QQShareActivity screen = startFromEngine("A4L");
        ShadowActivity.IntentForResult toQQ = shadowOf(screen).getNextStartedActivityForResult();
        // A cancel arrives with null data and must still reach onCancel.
        shadowOf(screen).receiveResult(toQQ.intent, Activity.RESULT_CANCELED, null);
        assertEquals("[cancel]", outcome.toString());

        // The screen below is built without the engine, so the callback is queued by hand to
        // receive its error.
        ActionQueue.INSTANCE.inQueue(callBack);
        // This intent carries only the "qq" protocol and no share data, so the screen cannot read
        // it.
        Intent bad = new Intent(app, QQShareActivity.class).putExtra(QQShareActivity.KEY_SHARE_PROTOCOL, "qq");
        QQShareActivity broken = Robolectric.buildActivity(QQShareActivity.class, bad).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(broken.isFinishing());
        // The second entry comes after the earlier cancel and is the read failure.
        assertEquals("error QQShareActivity readData 失败", outcome.get(1));
    }

    @Test
    public void anIconThatIsNoResourceIdIsOneErrorAndNothingIsShared() {
        // "car-icon" is not a resource id, which the web-page share requires, so the screen
        // reports a single error and starts nothing.
        ShareModel model = new ShareModel();
        model.setTitle("A4L");
        model.setIconUrl("car-icon");
        model.setLinkUrl("https://cars.example/1");
        ShareEngine.shareToQQ(app, model, callBack);
        Intent started = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        QQShareActivity screen = Robolectric.buildActivity(QQShareActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing goes to QQ", shadowOf(screen).getNextStartedActivityForResult());
        assertEquals("[error 网页分享时，请设置正确的图片resID]", outcome.toString());
    }

    @Test
    public void severalImagesForQQAreAnErrorForTheCaller() {
        // The engine is initialised directly, and the callback is queued by hand because the
        // screen is started without shareToQQ.
        ShareEngine.initShareEngine();
        ActionQueue.INSTANCE.inQueue(callBack);
        // The multi-image protocol with two file paths; the screen answers it with an error and
        // finishes.
        Intent many = new Intent(app, QQShareActivity.class).putExtra(QQShareActivity.KEY_SHARE_PROTOCOL, "qq:mutilImages")
                .putStringArrayListExtra(QQShareActivity.KEY_SHARE_DATA, new ArrayList<>(java.util.Arrays.asList("/a.jpg", "/b.jpg")));
        QQShareActivity screen = Robolectric.buildActivity(QQShareActivity.class, many).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("[error 请选择分享类型]", outcome.toString());
    }
}
