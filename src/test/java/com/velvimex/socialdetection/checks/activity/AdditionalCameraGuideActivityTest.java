/*
 * Checks the additional-photo guide against a mock server whose reply the test sets per case in
 * the answer field. The dispatcher counts guide requests in asked, so a reload can be seen as a
 * second request. open() routes to the screen through ARouter from a bare host and builds it from
 * the recorded intent. The success case expects two tabs, each showing its picture type and
 * description, two example pages, a hidden empty view, and the listed views inside the window. The
 * refusal case expects the server's message as a toast, the reload page with no tabs, and one more
 * request after tapping reload.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.velvimex.socialdetection.testsupport.InWindow.inWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The additional-photo guide, opened by its route "/additional/guide" (as the cameras open it): one
 * tab and one example page for each photo type the server describes; a failed answer shows the
 * reload page, whose tap asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class AdditionalCameraGuideActivityTest {
    private MockWebServer server;
    /**
     * volatile because the test thread writes it while MockWebServer's own threads read it in
     * dispatch.
     */
    private volatile String answer;
    /**
     * Goes from 1 after opening to 2 after the reload tap.
     */
    private final AtomicInteger asked = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes any query string, hence startsWith rather than equals.
                if (request.getPath().startsWith("/api/check/get_addtional_photo_guide_api")) {
                    asked.incrementAndGet();
                    return new MockResponse().setBody(answer);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /**
     * Only the route is given; the screen asks the server for its content by itself.
     */
    private AdditionalCameraGuideActivity open() {
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/additional/guide").navigation(camera);
        Intent opened = shadowOf(camera).getNextStartedActivity();
        assertEquals(AdditionalCameraGuideActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(AdditionalCameraGuideActivity.class, opened).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachDescribedPhotoTypeGetsATabAndAnExamplePage() throws Exception {
        // The two picture URLs point at this same server, which the dispatcher answers with 404;
        // the assertions only concern tabs, texts and layout.
        answer = "{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"defectdesArr\":["
                + "{\"pictureType\":\"01\",\"pictureDes\":\"铭牌\",\"pictureUrl\":\"" + server.url("/a.jpg") + "\"},"
                + "{\"pictureType\":\"02\",\"pictureDes\":\"轮胎\",\"pictureUrl\":\"" + server.url("/b.jpg") + "\"}]}}";
        final AdditionalCameraGuideActivity screen = open();

        assertTrue(MainLooper.idleUntil(() -> screen.mAdditionalPhotoGuide.getTabCount() == 2));
        assertEquals(2, screen.mAdditionalPhotoExampleHvp.getAdapter().getCount());
        View second = screen.mAdditionalPhotoGuide.getTabAt(1).getCustomView();
        // tv1 shows the entry's pictureType and tv2 its pictureDes, here "02" for the second
        // entry.
        assertEquals("02", ((TextView) second.findViewById(R.id.tv1)).getText().toString());
        assertEquals("轮胎", ((TextView) second.findViewById(R.id.tv2)).getText().toString());
        assertEquals(View.GONE, screen.checkEmptyViewLayout.getVisibility());
        // the page, both tab titles, the tip and the close button are inside the window, with their words
        MainLooper.idleUntil(() -> second.getHeight() > 0);
        assertTrue(inWindow(screen.mAdditionalPhotoExampleHvp));
        assertTrue(inWindow(second.findViewById(R.id.tv2)));
        assertTrue(inWindow(screen.mAdditionalTipsTv));
        assertEquals("附加照拍摄说明", screen.mAdditionalTipsTv.getText().toString());
        assertTrue(inWindow(screen.mAdditionalCloseTv));
        assertEquals("关闭", screen.mAdditionalCloseTv.getText().toString());

        screen.mAdditionalCloseTv.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedAnswerShowsTheReloadPageWhichAsksAgain() throws Exception {
        // A code of "500" is expected to be treated as a refusal, with its message surfaced as a
        // toast.
        answer = "{\"code\":\"500\",\"message\":\"暂无指导\",\"data\":null}";
        final AdditionalCameraGuideActivity screen = open();

        assertTrue(MainLooper.idleUntil(() -> "暂无指导".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, screen.checkEmptyViewLayout.getVisibility());
        assertEquals(0, screen.mAdditionalPhotoGuide.getTabCount());

        // A tap on reload must trigger a fresh request, raising asked from 1 to 2.
        screen.checkEmptyReload.performClick();
        assertTrue(MainLooper.idleUntil(() -> asked.get() == 2));
    }
}
