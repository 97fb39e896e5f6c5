/*
 * Calls the module's static entry points the way a host app would, against a local MockWebServer
 * whose base URL reaches the module through a system property. Every entry that talks to the
 * server first trades the access token for a session token at /authApi/auth. So each test sees
 * that request first and its real call second, and takeRequest returns them in that order. The
 * dispatcher routes by path prefix, and tokenAnswer lets a test swap in a refusal. Outcomes are
 * read from started activities, toasts, shared preferences, and the callback passed to cancel,
 * confirm and delete.
 */
package com.velvimex.socialdetection.basecomponents.application;

import android.app.Activity;
import android.content.Intent;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.activity.SocialDetectionEntryActivity;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The module's entry as the host's CloudDetectionRouter calls it: a new report asks the inspection
 * server (a local one here) for a session token and a report number, then opens the detection page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class CheckSDKUtilsTest {
    private MockWebServer server;
    /**
     * setUp gives this an accepted token; tests that need a refusal replace it before calling in.
     */
    private String tokenAnswer;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/authApi/auth")) {
                    return new MockResponse().setBody(tokenAnswer);
                }
                if (path.startsWith("/detectOrderApi/copyReportForSdk")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"RC-COPY\"}");
                }
                if (path.startsWith("/detectOrderApi/undoDetectOrder") || path.startsWith("/reportApi/confirmReportForSDK")
                        || path.startsWith("/detectOrderApi/deleteDetectOrder")) {
                    // The message names the first path segment: /detectOrderApi/undoDetectOrder
                    // answers "done detectOrderApi" and /reportApi/confirmReportForSDK answers
                    // "done reportApi", which is how the tests tell the calls apart.
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"done " + path.substring(1, path.indexOf('/', 1)) + "\"}");
                }
                if (path.startsWith("/detectOrderApi/createDetectOrderForSdk")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"RC20261214001\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        tokenAnswer = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"token\":\"TK-1\"}}";
        // tearDown clears this so later tests do not reach a stopped server.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private void createNewReport(String accessToken) {
        // The caller details are the same every time; only the access token varies, and the last
        // argument is the car's JSON.
        CheckSDKUtils.cypCreateNewReport(host, accessToken, "SHOP01", "测试车行", "0", "U001", "",
                "张三", "", "", "CAR01", "0", "P01", "{\"vin\":\"LSVAM4187C2184123\"}");
    }

    @Test
    public void newReportGetsTokenAndReportNumberThenOpensTheDetectionPage() throws Exception {
        createNewReport("ACCESS-1");

        // The page opens after two server round trips, so the main looper is idled until an intent
        // appears; peek keeps that intent for the get below.
        assertTrue(MainLooper.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SocialDetectionEntryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("RC20261214001", opened.getStringExtra("mReportCode"));
        // vType 1 marks a new report; the draft and reject tests expect 4 and 2 instead.
        assertEquals("1", opened.getStringExtra("vType"));

        // Requests come out in arrival order: auth first, then the order creation.
        RecordedRequest auth = server.takeRequest();
        assertTrue(auth.getPath().startsWith("/authApi/auth"));
        JSONObject authBody = new JSONObject(auth.getBody().readUtf8());
        assertEquals("SHOP01", authBody.getString("shopCode"));
        assertEquals("U001", authBody.getString("userCode"));
        RecordedRequest report = server.takeRequest();
        JSONObject reportBody = new JSONObject(report.getBody().readUtf8());
        assertEquals("Standard", reportBody.getString("modelCode"));
        // Both tokens end up in shared preferences: the session token from the auth answer and the
        // caller's own access token.
        assertEquals("TK-1", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "token", ""));
        assertEquals("ACCESS-1", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "accessToken", ""));
    }

    @Test
    public void refusedTokenClearsTheSessionAndOpensNothing() throws Exception {
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "OLD");
        tokenAnswer = "{\"code\":\"401\",\"msg\":\"accessToken无效\",\"data\":null}";
        createNewReport("ACCESS-2");

        // The default x tells a removed key apart from one cleared to empty: the wait ends only
        // when the stored token is exactly the empty string.
        assertTrue(MainLooper.idleUntil(() -> "".equals(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "token", "x"))));
        assertEquals("accessToken无效", ShadowToast.getTextOfLatestToast());
        // Only the auth request reached the server, so the refusal stops the flow before any
        // report is created.
        assertEquals(1, server.getRequestCount());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void missingAccessTokenIsRefusedBeforeAnyRequest() {
        createNewReport("");
        // The looper is idled once so any posted toast is shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("accessToken不能为空！", ShadowToast.getTextOfLatestToast());
        // No request was made at all, and the empty access token was not saved.
        assertEquals(0, server.getRequestCount());
        assertFalse(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "accessToken", "").length() > 0);
    }

    @Test
    public void phoneIdentityIsTheDevicesOwnAndStable() {
        // this host has no Wi-Fi MAC: the device's Android id stands for it
        android.provider.Settings.Secure.putString(host.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String first = CheckSDKUtils.getPhoneUniqueIdentity(host, "检测SDK", "test");
        assertNotNull(first);
        assertFalse(first.isEmpty());
        // The identity must equal what GetDeviceIdUtils.getMac gives and come back the same on a
        // second call.
        assertEquals(GetDeviceIdUtils.getMac(host), first);
        assertEquals(first, CheckSDKUtils.getPhoneUniqueIdentity(host, "检测SDK", "test"));
    }

    private Intent nextScreen() throws InterruptedException {
        // Waits for the next started activity without consuming it, then takes it.
        assertTrue(MainLooper.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void draftReportReopensTheDraft() throws Exception {
        CheckSDKUtils.cypdraftReport(host, "ACCESS", "SHOP01", "测试车行", "0", "U001", "", "张三", "", "",
                "CAR01", "{}", "RC9");
        Intent opened = nextScreen();
        assertEquals(SocialDetectionEntryActivity.class.getName(), opened.getComponent().getClassName());
        // The draft's own report code comes back in the intent unchanged.
        assertEquals("RC9", opened.getStringExtra("mReportCode"));
        assertEquals("4", opened.getStringExtra("vType"));
    }

    @Test
    public void rejectedReportOpensForRework() throws Exception {
        CheckSDKUtils.cypRejectReport(host, "ACCESS", "SHOP01", "测试车行", "0", "U001", "", "张三", "", "",
                "CAR01", "{}", "RC9", "1");
        Intent opened = nextScreen();
        assertEquals("RC9", opened.getStringExtra("mReportCode"));
        assertEquals("2", opened.getStringExtra("vType"));
    }

    @Test
    public void controversialReportOpensTheReportPage() throws Exception {
        CheckSDKUtils.cypControversialReport(host, "ACCESS", "SHOP01", "测试车行", "0", "U001", "", "张三", "", "",
                "CAR01", "{}", "RC9", "https://h5.example/report/RC9", true);
        Intent opened = nextScreen();
        assertEquals(CommonCloudBridgeActivity.class.getName(), opened.getComponent().getClassName());
        // The report URL and the to-be-confirmed flag reach the bridge screen as they were passed.
        assertEquals("https://h5.example/report/RC9", opened.getStringExtra("reportURL"));
        assertTrue(opened.getBooleanExtra("isToBeConfirmed", false));
    }

    @Test
    public void copiedReportOpensTheCopy() throws Exception {
        CheckSDKUtils.cypCopyReport(host, "ACCESS", "SHOP01", "测试车行", "0", "U001", "", "张三", "", "",
                "CAR01", "P01", "1", "RC9", "1");
        Intent opened = nextScreen();
        // The page opens on the code the copy call returned, not on the source report RC9.
        assertEquals("RC-COPY", opened.getStringExtra("mReportCode"));
        // This skips the auth request; the next request is the copy, whose query names the source
        // report and the Fast model.
        server.takeRequest();
        String copyPath = server.takeRequest().getPath();
        assertTrue(copyPath, copyPath.contains("reportCode=RC9") && copyPath.contains("modelCode=Fast"));
    }

    private String answerOf(String job) throws InterruptedException {
        // A one-element array lets the anonymous callback return its message.
        final String[] answer = new String[1];
        InterfaceManage.ICallBack callBack = new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object o) {
                // cancel and confirm answer the plain response, delete the report bean
                answer[0] = o instanceof com.velvimex.socialdetection.checks.bean.SocialDetectionReportBean
                        ? ((com.velvimex.socialdetection.checks.bean.SocialDetectionReportBean) o).getMsg()
                        : ((com.velvimex.socialdetection.basecomponents.utils.DisguseResponse) o).getMsg();
            }

            @Override
            public void onCallBackFailure(String msg) {
                // Failures are prefixed so a test can tell them apart from success messages.
                answer[0] = "failed: " + msg;
            }
        };
        if (job.equals("cancel")) {
            CheckSDKUtils.cypCancelDetection(host, "ACCESS", "SHOP01", "测试车行", "0", "U001", "", "张三", "", "", "CAR01", "{}", "RC9", callBack);
        } else if (job.equals("confirm")) {
            CheckSDKUtils.cypConfirmReport(host, "ACCESS", "SHOP01", "测试车行", "0", "U001", "", "张三", "", "", "CAR01", "{}", "RC9", callBack);
        } else {
            CheckSDKUtils.cypDeleteReport(host, "ACCESS", "SHOP01", "测试车行", "0", "U001", "", "张三", "", "", "CAR01", "{}", "RC9", callBack);
        }
        // Idles the main looper until either callback method has written its result.
        assertTrue(MainLooper.idleUntil(() -> answer[0] != null));
        return answer[0];
    }

    @Test
    public void cancelWithdrawsTheOrder() throws Exception {
        assertEquals("done detectOrderApi", answerOf("cancel"));
        // Drops the auth request so the next one taken is the action itself.
        server.takeRequest();
        assertTrue(server.takeRequest().getPath().startsWith("/detectOrderApi/undoDetectOrder"));
    }

    @Test
    public void confirmConfirmsTheReport() throws Exception {
        assertEquals("done reportApi", answerOf("confirm"));
        server.takeRequest();
        assertTrue(server.takeRequest().getPath().startsWith("/reportApi/confirmReportForSDK"));
    }

    @Test
    public void deleteDeletesTheOrder() throws Exception {
        assertEquals("done detectOrderApi", answerOf("delete"));
        server.takeRequest();
        assertTrue(server.takeRequest().getPath().startsWith("/detectOrderApi/deleteDetectOrder"));
    }

    @Test
    public void deleteWithARefusedTokenTellsTheCaller() throws Exception {
        tokenAnswer = "{\"code\":\"401\",\"msg\":\"accessToken无效\",\"data\":null}";
        assertEquals("failed: accessToken无效", answerOf("delete"));
        // A refused token ends the call after auth, and the server's message reaches the caller as
        // a failure.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void checkCameraOpensTheBasicPhotoCamera() {
        CameraBean front = new CameraBean();
        front.setPhotoOnlyCode("P_FRONT");
        front.setPhotoDesc("左前45度");
        CheckSDKUtils.cypOpenCheckCamera(host, new java.util.ArrayList<>(java.util.Collections.singletonList(front)), 0, 1, "90", null);
        // The intent is read with no idling, because the camera is expected to start during the
        // call itself.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CameraImplActivity.class.getName(), opened.getComponent().getClassName());
        // The value 1 in fourth position is expected to give flag 31001, and the rotation argument
        // "90" is stored in preferences.
        assertEquals(31001, opened.getIntExtra("mCameraFlag", 0));
        assertEquals("90", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "social_detection_cameraRotation", ""));

        // An unknown value, 7, with a null list opens nothing and names the value in a toast.
        CheckSDKUtils.cypOpenCheckCamera(host, null, 0, 7, null, null);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("未检测到相机拍摄类型,传值为：7", ShadowToast.getTextOfLatestToast());
    }
}
