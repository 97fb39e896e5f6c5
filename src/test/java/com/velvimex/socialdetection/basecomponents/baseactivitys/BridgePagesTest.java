/*
 * Drives the module's web pages through Robolectric: each test routes by ARouter path from a bare
 * host activity, takes the Intent the host's shadow recorded, then builds the target activity from
 * that Intent and checks the loaded URL, the toolbar title and the button flows. A MockWebServer
 * stands in as the backend, and its root URL is published through the socialdetection.api.url
 * system property. setUp queues a single 404, and tests that expect several requests install a
 * Dispatcher that answers by path. postFromPage calls the BridgeWebView's registered JavaScript
 * interface to deliver a message the way the page would. MainLooper.idleUntil waits wherever the
 * outcome arrives after the main looper runs.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The module's web pages reached by ARouter path: the report page (CommonCloudBridgeActivity, with its
 * H5 bridge) and the ECU page, both on BaseActivity's toolbar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class BridgePagesTest {
    /**
     * Created fresh for every test and shut down in tearDown, so no responses or recorded requests
     * carry over between tests.
     */
    private MockWebServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Only one response is queued. Tests that expect more requests call setDispatcher, which
        // replaces the queue-based dispatcher together with this 404.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        // Set after start() so that server.url() has a real port, and before any screen is built,
        // because the tests rely on the screens sending their requests to this base.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // A plain Activity acts as the caller: its shadow records the Intents started from it
        // instead of launching anything.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that a later test class doesn't inherit the base URL of a server that is
        // about to be shut down.
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /**
     * Routes through ARouter with the extras and returns the Intent without launching it, so the
     * caller builds the activity itself. The test fails if the path has no registered screen,
     * because no Intent is then recorded.
     */
    private Intent navigate(String path, Bundle extras) {
        ARouter.getInstance().build(path).with(extras).navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue("no screen for " + path, intent != null);
        return intent;
    }

    private static void postFromPage(BridgeWebView webView, String json) throws Exception {
        // The object registered under BridgeWebView.NATIVE_NAME is what the page's JavaScript
        // would call, and the shadow hands it back directly.
        Object pageSide = shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        // The method is looked up by name through reflection because the interface object's class
        // isn't visible to this test. setAccessible lets the call reach it even if that class
        // isn't public.
        Method post = pageSide.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(pageSide, json);
    }

    @Test
    public void reportPageLoadsTheReportAndItsH5CanCloseIt() throws Exception {
        Bundle extras = new Bundle();
        // mReportCode, reportURL and isToBeConfirmed are the extras the test passes to the report
        // route; openReportPage repeats the same three.
        extras.putString("mReportCode", "RC01");
        extras.putString("reportURL", "https://h5.example/report/RC01");
        extras.putBoolean("isToBeConfirmed", true);
        Intent intent = navigate("/cloudcheckcommonWeb/CommBridge", extras);
        assertEquals(CommonCloudBridgeActivity.class.getName(), intent.getComponent().getClassName());

        CommonCloudBridgeActivity page = Robolectric.buildActivity(CommonCloudBridgeActivity.class, intent).setup().get();
        assertEquals("https://h5.example/report/RC01", shadowOf(page.JsBridgeWebView).getLastLoadedUrl());
        assertEquals("报告详情页", ((TextView) page.findViewById(R.id.toolbar_title_tv)).getText().toString());
        // the copy permission request fails (404): the page falls back to its default, confirm mode
        assertTrue(MainLooper.idleUntil(() -> page.reportBottomLl.getVisibility() == android.view.View.VISIBLE));

        // The message is JSON whose data field is itself a JSON string, hence the double escaping.
        // The handler appCommFun with type closeCwz is what the test expects to finish the page,
        // and callbackId gives the bridge an id to answer to.
        postFromPage(page.JsBridgeWebView, "{\"handlerName\":\"appCommFun\",\"data\":\"{\\\"type\\\":\\\"closeCwz\\\"}\",\"callbackId\":\"cb_1\"}");
        // The boolean returned here is ignored; the assertion on the next line reports the
        // outcome.
        MainLooper.idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    @Test
    public void reportPageConfirmAndDisputeGoToTheirPaths() throws Exception {
        // The list is copy-on-write because dispatch runs on the server's thread while the
        // assertions read it on the test thread.
        final List<String> posted = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Answers the dispute-reason request with a single label. The dispute dialog's
                // first child at the later click is therefore this label.
                if (path.equals("/reportApi/getConflictReportLabel")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"labelID\":\"L1\",\"labelName\":\"里程不符\"}]}");
                }
                // (screens of earlier tests still listen for the report's event and ask for their lists)
                if (request.getMethod().equals("POST") && path.startsWith("/reportApi/")) {
                    // Only POST paths are recorded, so the assertions compare the exact sequence
                    // of report actions that were sent.
                    posted.add(path);
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"\"}");
                }
                // Every other request, including the copy-permission one, gets a 404, just as in
                // reportPageLoadsTheReportAndItsH5CanCloseIt.
                return new MockResponse().setResponseCode(404);
            }
        });
        CommonCloudBridgeActivity page = openReportPage("RC03");
        TextView confirm = page.findViewById(R.id.report_comfirm);
        assertEquals("有争议", ((TextView) page.findViewById(R.id.report_putargue)).getText().toString());
        assertEquals("确认报告", confirm.getText().toString());
        confirm.performClick();
        // Confirming takes two steps: the button opens a dialog, and only its right-hand button
        // sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        assertTrue(MainLooper.idleUntil(page::isFinishing));
        // Exactly one entry, so confirming posted nothing else under /reportApi/.
        assertEquals(Arrays.asList("/reportApi/confirmReport"), posted);

        // The second page shares the same posted list, which is why the expected list at the end
        // still starts with the earlier confirmReport.
        CommonCloudBridgeActivity disputed = openReportPage("RC04");
        disputed.findViewById(R.id.report_putargue).performClick();
        // The reason dialog is only useful once its tag container exists, so the test waits for
        // that rather than for any dialog at all.
        assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.check_add_additional_tag) != null));
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ViewGroup) reasons.findViewById(R.id.check_add_additional_tag)).getChildAt(0).performClick();
        reasons.findViewById(R.id.dialog_tv_right).performClick();
        assertTrue(MainLooper.idleUntil(disputed::isFinishing));
        // Dispute adds saveConflictReport after the earlier confirm. No other POST to /reportApi/
        // is allowed, including any from the first page that is still alive.
        assertEquals(Arrays.asList("/reportApi/confirmReport", "/reportApi/saveConflictReport"), posted);
    }

    @Test
    public void reportConfirmAnsweredWithAnEmptyBodySaysItFailedAndStays() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/reportApi/confirmReport")) {
                    // A 200 with an empty body: the test expects the failure toast and the page to
                    // stay open rather than finish.
                    return new MockResponse().setBody("");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        CommonCloudBridgeActivity page = openReportPage("RC05");
        page.findViewById(R.id.report_comfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        assertTrue(MainLooper.idleUntil(() -> "确认报告失败，请稍候重试!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
    }

    /**
     * Opens a report page by route with confirm mode on, then waits until the bottom bar with the
     * confirm and dispute buttons is visible, so callers can click those buttons straight away.
     */
    private CommonCloudBridgeActivity openReportPage(String reportCode) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("mReportCode", reportCode);
        extras.putString("reportURL", "https://h5.example/report/" + reportCode);
        extras.putBoolean("isToBeConfirmed", true);
        CommonCloudBridgeActivity page = Robolectric.buildActivity(CommonCloudBridgeActivity.class,
                navigate("/cloudcheckcommonWeb/CommBridge", extras)).setup().get();
        assertTrue(MainLooper.idleUntil(() -> page.reportBottomLl.getVisibility() == android.view.View.VISIBLE));
        return page;
    }

    @Test
    public void businessLineStartShowsItsWebUrl() {
        // Starts the page the way a business line does, through a CloudBridgeBean rather than an
        // ARouter path.
        CloudBridgeBeanHolder.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CommonCloudBridgeActivity page = Robolectric.buildActivity(CommonCloudBridgeActivity.class, intent).setup().get();
        // The URL the test expects is the bean's webURL, which the holder sets to the report page
        // for RC02.
        assertEquals("https://h5.example/report/RC02", shadowOf(page.JsBridgeWebView).getLastLoadedUrl());
    }

    @Test
    public void ecuPageShowsItsTitleAndGoesBackFromTheToolbar() {
        Bundle extras = new Bundle();
        extras.putString("ecu_url", "https://ecu.example/data?report=RC01");
        extras.putString("web_title", "ECU数据");
        Intent intent = navigate("/cloudcheck/ecu", extras);

        EcuWebActivity page = Robolectric.buildActivity(EcuWebActivity.class, intent).setup().get();
        assertEquals("ECU数据", ((TextView) page.findViewById(R.id.toolbar_title_tv)).getText().toString());
        assertEquals("https://ecu.example/data?report=RC01", shadowOf(page.ecu_webview).getLastLoadedUrl());

        assertFalse(page.isFinishing());
        // The toolbar has no direct handle for its navigation button here, so every ImageButton
        // child is clicked. The test expects one of these clicks to finish the page.
        for (int i = 0; i < page.mToolbar.getChildCount(); i++) {
            if (page.mToolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                page.mToolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(page.isFinishing());
    }

    /** What a business line passes: a CloudBridgeBean through startCloudBridgeIntent. */
    private static final class CloudBridgeBeanHolder {
        /**
         * Builds a bean with only webURL and reportNo set and passes it with fixed flag arguments.
         * Tests only check the URL that ends up loaded.
         */
        static void start(Activity activity) {
            com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean bean =
                    new com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean();
            bean.setWebURL("https://h5.example/report/RC02");
            bean.setReportNo("RC02");
            CommonCloudBridgeActivity.startBridgeActivity(activity, bean, true, true, false, 0);
        }
    }
}
